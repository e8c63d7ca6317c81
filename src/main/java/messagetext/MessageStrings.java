package messagetext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MessageStrings {
    private MessageStrings() {
    }

    public static String firstRunMarkerKey() {
        return "shouldShowAlert";
    }

    public static String logTag() {
        return "Balance";
    }

    public static String negativeButtonLabel() {
        return "Cancel";
    }

    public static String noEmailFieldsMessage() {
        return "url was null or empty. App was probably misconfigured. Loading blank page.";
    }

    public static String positiveButtonLabel() {
        return "OK";
    }
}
