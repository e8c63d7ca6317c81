package titlekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TitleExtraKey {
    private TitleExtraKey() {
    }

    public static String value() {
        return "Title";
    }
}
