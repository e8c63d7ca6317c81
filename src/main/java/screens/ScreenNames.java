package screens;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ScreenNames {
    private ScreenNames() {
    }

    public static String rechargeScreen() {
        return "recharge";
    }
}
