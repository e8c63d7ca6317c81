package textpool;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextPool {
    private TextPool() {
    }

    public static String expirationDatePrefKey() {
        return "exDate";
    }

    public static String offerImageName3() {
        return "custom_offer_image_3";
    }

    public static String plainImageName0() {
        return "custom_horizontal_image_0";
    }

    public static String verticalImageResourceType() {
        return "drawable";
    }
}
