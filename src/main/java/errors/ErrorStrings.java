package errors;

/** No text data ships for this table: every key is unknown, so each lookup returns null. */
public final class ErrorStrings {
    public static String get(int key) {
        return null;
    }

    public static String lookup(int key) {
        return null;
    }

    public static String resolve(int key) {
        return null;
    }

    public static String decode(int key) {
        return null;
    }

    public static String fetch(int key) {
        return null;
    }

    public static String getInfoText(int key) {
        return null;
    }

    public static String getDetailText(int key) {
        return null;
    }
}
