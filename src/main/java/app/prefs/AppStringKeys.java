package app.prefs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String ssoFromFingerprintPrefKey() {
        return "loginssoFromFinger";
    }

    public static String webPauseLogTag() {
        return "EmbeddedBrowser.onResume";
    }
}
