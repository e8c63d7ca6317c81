package grouptext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class GroupText {
    private GroupText() {
    }

    public static String minimumNameSeparator() {
        return " for ";
    }

    public static String rangeSeparator() {
        return " and ";
    }

    public static String groupNameSeparator() {
        return " for ";
    }

    public static String quantityInputType() {
        return "group quantity";
    }
}
