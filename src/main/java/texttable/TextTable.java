/*
 * Returns constant strings for a log tag, two offer image names, a resource type and a separator.
 * Each comes from a static method with no state.
 */
package texttable;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextTable {
    private TextTable() {
    }

    public static String horizontalImageLogTag() {
        return "DashboardScreen";
    }

    public static String offerImageName0() {
        return "custom_offer_image_0";
    }

    public static String offerImageName2() {
        return "custom_offer_image_2";
    }

    /**
     * "drawable" is the type name that Resources.getIdentifier expects for drawable resources.
     */
    public static String offerImageResourceType() {
        return "drawable";
    }

    public static String offerTextSecondSeparator() {
        return " ";
    }

    public static String plainImageName3() {
        return "custom_horizontal_image_3";
    }
}
