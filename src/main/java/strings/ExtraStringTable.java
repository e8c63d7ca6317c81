package strings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ExtraStringTable {
    private ExtraStringTable() {
    }

    public static String rewardLabelKey() {
        return "rewardLabel";
    }

    public static String createOrderInputKey() {
        return "createOrderInput";
    }
}
