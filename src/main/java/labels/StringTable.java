/*
 * Returns fixed text for accessibility hints, log and error tags, field and resource-type names
 * and result codes, one literal per static method with no shared state. Several methods return
 * equal strings under different names, so changing one literal leaves its twins unchanged.
 */
package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    /**
     * Private and empty, so the class is used only through its static methods.
     */
    private StringTable() {
    }

    public static String cancelLabel() {
        return "Double Tap to Cancel";
    }

    public static String confirmLabel() {
        return "Double Tap to Confirm";
    }

    public static String customQuestionIdLogTag() {
        return "CustomQuestionId";
    }

    public static String customQuestionLogTag() {
        return "CustomQuestions";
    }

    /**
     * Three separate period characters, so appending it adds three characters rather than one.
     */
    public static String ellipsisSuffix() {
        return "...";
    }

    /**
     * Equals entryType(); callers of one do not see an edit made to the other.
     */
    public static String entryFieldType() {
        return "entry";
    }

    public static String entryType() {
        return "entry";
    }

    public static String errorCodeSeven() {
        return "GetEnrollmentConfig";
    }

    public static String errorCodeSix() {
        return "getLocationsForStateProvinceTag";
    }

    public static String errorCodeThree() {
        return "GetUserInformation";
    }

    public static String errorMessageKey() {
        return "errorMessage";
    }

    /**
     * Ends in an underscore so appended text joins it as one name; appending email gives tv_email.
     */
    public static String errorViewPrefix() {
        return "tv_";
    }

    public static String fingerprintEnabledKey() {
        return "isFingerPrintEnable";
    }

    public static String firstCustomQuestionField() {
        return "custom1";
    }

    public static String getActivityTitle() {
        return "Web";
    }

    public static String getDefaultButtonText() {
        return "Add to Order";
    }

    public static String getDirectFlowButtonText() {
        return "Update";
    }

    public static String getLogTag() {
        return "WebViewActivity";
    }

    public static String getYearPeriodKey() {
        return "year";
    }

    /**
     * Equals resourceTypeId(), which is kept as a separate method.
     */
    public static String idResourceType() {
        return "id";
    }

    public static String perksListTag() {
        return "perks";
    }

    public static String requiredSuffix() {
        return "*";
    }

    public static String resourceTypeId() {
        return "id";
    }

    public static String successCodeOne() {
        return "success";
    }

    public static String successCodeTwo() {
        return "cardCreatedSuccess";
    }
}
