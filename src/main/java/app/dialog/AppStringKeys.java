package app.dialog;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String betuh() {
        return "Btn:";
    }

    public static String biqks() {
        return "head";
    }

    public static String bisbd() {
        return "content";
    }

    public static String czdzf() {
        return "actionButtonRigntText";
    }

    public static String mfgvq() {
        return "Btn2:";
    }

    public static String rtjpz() {
        return "actionButtonRigntText";
    }

    public static String yjnbm() {
        return "head";
    }
}
