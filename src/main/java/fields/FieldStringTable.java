package fields;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FieldStringTable {
    private FieldStringTable() {
    }

    public static String favoriteStoreFieldName() {
        return "favoriteStore";
    }

    public static String monthLabel4() {
        return "Apr";
    }

    public static String monthLabel8() {
        return "Aug";
    }

    public static String monthLabel9() {
        return "Sep";
    }

    public static String monthValue10() {
        return "1924-09-30";
    }

    public static String phoneFieldFirst() {
        return "phone";
    }
}
