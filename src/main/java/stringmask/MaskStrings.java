package stringmask;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MaskStrings {
    private MaskStrings() {
    }

    public static String storeCodeKey() {
        return "extref";
    }

    public static String secondOrderType() {
        return "Drive Thru";
    }

    public static String secondOrderMode() {
        return "drivethru";
    }

    public static String basketOrderType() {
        return "Pick Up";
    }
}
