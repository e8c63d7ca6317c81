package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class UiStrings {
    private UiStrings() {
    }

    public static String inflaterServiceName() {
        return "layout_inflater";
    }

    public static String requiredSelectionText() {
        return "Required";
    }
}
