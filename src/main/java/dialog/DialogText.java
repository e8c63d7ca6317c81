package dialog;

/** No text data ships for this table: every key is unknown, so each lookup returns null. */
public final class DialogText {
    public static String getText(int key) {
        return null;
    }

    public static String getMessage(int key) {
        return null;
    }
}
