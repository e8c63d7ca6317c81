package resources;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResourceTable {
    private ResourceTable() {
    }

    public static String lookupType() {
        return "id";
    }
}
