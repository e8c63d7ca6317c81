package notice;

/** No text data ships for this table: every key is unknown, so each lookup returns null. */
public final class NoticeText {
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

    public static String getMessage(int key) {
        return null;
    }
}
