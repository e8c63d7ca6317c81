package bundle;

/** No text data ships for this table: every key is unknown, so each lookup returns null. */
public final class TextBundle {
    public static String get(int key) {
        return null;
    }

    public static String lookup(int key) {
        return null;
    }
}
