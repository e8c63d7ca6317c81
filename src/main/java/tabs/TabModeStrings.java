package tabs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TabModeStrings {
    private TabModeStrings() {
    }

    public static String fingerprintTabRequest() {
        return "enableFinger";
    }
}
