package filters;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MetadataFilters {
    private MetadataFilters() {
    }

    public static String getExcludedValue() {
        return "None";
    }
}
