/*
 * Returns fixed strings from static methods: form field names, log tags, Android permission and
 * service names, date patterns and preference keys; nothing is stored. Some values repeat, such as
 * ScreenWidth from screenWidthKey and widthKey, and anniversaryDate from two methods.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String anniversaryDateFieldKey() {
        return "anniversaryDate";
    }

    public static String basketRequestLogTag() {
        return "RecentAndFovListScreen";
    }

    public static String dateOfBirthFieldKey() {
        return "dateOfBirth";
    }

    public static String dateOfBirthFieldName() {
        return "dateOfBirth";
    }

    public static String dobOptionValue01() {
        return "1923-12-31";
    }

    public static String dobOptionValue02() {
        return "1924-01-31";
    }

    public static String dobOptionValue06() {
        return "1924-05-31";
    }

    public static String entryLogMessage() {
        return "EntryField field";
    }

    public static String errorViewPrefix() {
        return "tv_";
    }

    public static String fieldDelimiter() {
        return ",";
    }

    public static String firstPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String fourthCustomQuestionField() {
        return "custom4";
    }

    public static String getDateSuffix() {
        // Appended to a year-month string in yyyy-MM form, it completes a yyyy-MM-dd date naming
        // the first day of that month.
        return "-01";
    }

    public static String getDefaultStoreType() {
        return "getStoreByStoreTag";
    }

    public static String getDeliveryModeName() {
        return "delivery";
    }

    public static String getDollarsSuffix() {
        return " dollars";
    }

    public static String getLineSeparator() {
        // A single line feed character, not the platform line separator that System.lineSeparator
        // returns.
        return "\n";
    }

    public static String getStoreIdKey() {
        return "StoreId";
    }

    public static String gpsProviderName() {
        // Equal to LocationManager.GPS_PROVIDER, the provider name the location service accepts.
        return "gps";
    }

    public static String messageKey() {
        return "message";
    }

    public static String modifierSeparator() {
        return ": ";
    }

    public static String perksAdapterLabel() {
        return "perks";
    }

    public static String previousMonthPattern() {
        // Month first, then day, then four-digit year, with hyphens; text in this form cannot be
        // parsed with a yyyy-MM-dd pattern.
        return "MM-dd-yyyy";
    }

    public static String rangesPrefix() {
        return "RangesItem{";
    }

    public static String screenHeightKey() {
        return "ScreenHeight";
    }

    public static String screenWidthKey() {
        return "ScreenWidth";
    }

    public static String secondCustomQuestionField() {
        return "custom2";
    }

    public static String secondPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String secondPhoneField() {
        return "fax";
    }

    public static String secondWrapperField() {
        return "anniversaryDate";
    }

    public static String selectedTabSuffix() {
        return " tab selected";
    }

    public static String selectionFieldType() {
        return "selection";
    }

    public static String selectionLogTag() {
        return "CustomQuestions";
    }

    public static String sixthCustomQuestionField() {
        return "custom6";
    }

    public static String systemServiceName() {
        // Equal to Context.INPUT_METHOD_SERVICE, the name getSystemService takes to return an
        // InputMethodManager.
        return "input_method";
    }

    public static String widthKey() {
        // Returns the same string as screenWidthKey, so a value stored under one key is read back
        // under the other.
        return "ScreenWidth";
    }
}
