package yeslabel;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class YesLabelStrings {
    private YesLabelStrings() {
    }

    public static String yesLabel() {
        return "Yes";
    }
}
