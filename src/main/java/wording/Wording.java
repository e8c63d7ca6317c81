package wording;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class Wording {
    private Wording() {
    }

    public static String editFlowType() {
        return "edit";
    }

    public static String separator() {
        return " ";
    }

    public static String spacePattern() {
        return "\\s";
    }
}
