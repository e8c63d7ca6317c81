package selection;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ClickStates {
    private ClickStates() {
    }

    public static String getClickBlockedValue() {
        return "true";
    }
}
