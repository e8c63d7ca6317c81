/*
 * Returns fixed image names, log-message prefixes, a preference key, a permission name and a split
 * pattern. Each comes from a static method that returns a literal.
 */
package textsource;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextSource {
    private TextSource() {
    }

    /**
     * String.split treats this as a regular expression, and a lone hyphen is literal there.
     * "aa-bb-cc" splits into three parts, while text without a hyphen stays one part.
     */
    public static String expirationDateSplitRegex() {
        return "-";
    }

    public static String expirationDayPrefKey() {
        return "exDay";
    }

    public static String horizontalImageErrorPrefix() {
        return "Horizontal image error: ";
    }

    public static String horizontalProgressImageName() {
        return "progress_horizontal";
    }

    public static String offerFontErrorPrefix() {
        return "Font error: ";
    }

    public static String offerImageName1() {
        return "custom_offer_image_1";
    }

    public static String plainImageName1() {
        return "custom_horizontal_image_1";
    }

    public static String plainImageName4() {
        return "custom_horizontal_image_4";
    }

    public static String secondRequiredPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String verticalImageErrorPrefix() {
        return "Vertical image error: ";
    }
}
