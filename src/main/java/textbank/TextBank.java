/*
 * A static holder of preference keys, image names and separators; a private constructor blocks
 * instances. Each accessor returns one fixed literal.
 */
package textbank;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextBank {
    private TextBank() {
    }

    public static String checkInTimePrefKey() {
        return "checkintime";
    }

    /**
     * Equals the resource type name Android uses for drawable resources.
     */
    public static String horizontalImageResourceType() {
        return "drawable";
    }

    /**
     * Offer and horizontal image names differ only in their base and trailing digit.
     */
    public static String offerImageName5() {
        return "custom_offer_image_5";
    }

    public static String offerTextFirstSeparator() {
        return " ";
    }

    public static String plainImageName2() {
        return "custom_horizontal_image_2";
    }

    public static String plainImageName5() {
        return "custom_horizontal_image_5";
    }

    public static String pointsPrefKey() {
        return "last_update_value";
    }

    public static String verticalImageLogTag() {
        return "DashboardScreen";
    }
}
