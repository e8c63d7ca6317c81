package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LabelTable {
    private LabelTable() {
    }

    public static String excludedRegion1() {
        return "AA";
    }

    public static String excludedRegion12() {
        return "UM";
    }

    public static String excludedRegion18() {
        return "NB";
    }

    public static String logTag() {
        return "CardSettingActivityDesign1";
    }
}
