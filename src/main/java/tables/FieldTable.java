package tables;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FieldTable {
    private FieldTable() {
    }

    public static String getAccessTokenKey() {
        return "user_AccessToken";
    }

    public static String getAnniversaryKey() {
        return "Anniversarydate";
    }

    public static String getDateOfBirthKey() {
        return "dateOfBirth";
    }

    public static String getSecondPageKey() {
        return "2";
    }

    public static String getSpinnerFieldKey() {
        return "salutation";
    }
}
