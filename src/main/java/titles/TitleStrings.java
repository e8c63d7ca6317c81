package titles;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TitleStrings {
    private TitleStrings() {
    }

    public static String getDefaultTitle() {
        return "Customize";
    }
}
