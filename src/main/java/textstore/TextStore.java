/*
 * Returns constant strings for a permission, an offer flag key, a font asset, a log tag and image
 * names. offerFlagKey and rewardOfferFlagKey return the same text.
 */
package textstore;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextStore {
    private TextStore() {
    }

    public static String firstRequiredPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String offerFlagKey() {
        return "five_days_of_offer";
    }

    /**
     * This is an asset path relative to the assets folder root, and it is matched
     * case-sensitively.
     */
    public static String offerFontAsset() {
        return "custom_font.ttf";
    }

    public static String offerFontLogTag() {
        return "DashboardScreen";
    }

    public static String offerImageName4() {
        return "custom_offer_image_4";
    }

    public static String rewardOfferFlagKey() {
        return "five_days_of_offer";
    }

    public static String verticalProgressImageName() {
        return "progress_vertical";
    }
}
