package nolabel;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class NoLabelStrings {
    private NoLabelStrings() {
    }

    public static String noLabel() {
        return "No";
    }
}
