package pool;

/** No text data ships for this table: every key is unknown, so each lookup returns null. */
public final class TextPool {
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

    public static String getText(int key) {
        return null;
    }

    public static String getName(int key) {
        return null;
    }

    public static String getTitle(int key) {
        return null;
    }

    public static String getLabel(int key) {
        return null;
    }

    public static String getString(int key) {
        return null;
    }
}
