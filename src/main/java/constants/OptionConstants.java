package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OptionConstants {
    private OptionConstants() {
    }

    public static String uncheckedValue() {
        return "false";
    }

    public static String maxCountPrefix() {
        return "Choose up to ";
    }

    public static String defaultCount() {
        return "1";
    }

    public static String preferenceKey() {
        return "isHideCustomlayouts";
    }
}
