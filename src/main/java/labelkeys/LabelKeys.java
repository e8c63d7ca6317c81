/*
 * Gives static accessors for form field keys, a sheet title, a required-field marker and a log
 * suffix, all constant literals.
 */
package labelkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LabelKeys {
    private LabelKeys() {
    }

    /**
     * Prefix without a number; appending 3 gives "custom3".
     */
    public static String customQuestionKeyPrefix() {
        return "custom";
    }

    public static String favoriteStoreField() {
        return "favoriteStore";
    }

    public static String favoriteStoreSheetTitle() {
        return "Favorite Store";
    }

    public static String keyFieldKey() {
        return "key";
    }

    public static String qualificationCriteriaKey() {
        return "qualificationcriteria";
    }

    public static String requiredMarker() {
        return "*";
    }

    public static String textViewLogSuffix() {
        return " TextView";
    }
}
