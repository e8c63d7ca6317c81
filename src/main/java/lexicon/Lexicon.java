package lexicon;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class Lexicon {
    private Lexicon() {
    }

    public static String calorieSuffix() {
        return " Cal";
    }

    public static String costLabelPrefix() {
        return " ";
    }

    public static String editOptionName() {
        return "Edit";
    }
}
