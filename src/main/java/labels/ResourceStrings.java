package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String alternateBarcodeFeature() {
        return "barcheckin";
    }

    public static String errorHomeExtra() {
        return "errorhome";
    }

    public static String locationService() {
        return "location";
    }

    public static String qrCodeFeature() {
        return "qrcode";
    }

    public static String titleExtra() {
        return "title";
    }

    public static String windowService() {
        return "window";
    }
}
