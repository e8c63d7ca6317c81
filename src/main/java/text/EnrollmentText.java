package text;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class EnrollmentText {
    private EnrollmentText() {
    }

    public static String separator() {
        return ",";
    }

    public static String sheetType() {
        return "favoriteStore";
    }
}
