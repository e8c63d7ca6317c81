package cachelog;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CacheMessages {
    private CacheMessages() {
    }

    public static String getHitMessagePrefix() {
        return "Cache hit: ";
    }

    public static String getHitTag() {
        return "LRUBitmapCache";
    }

    public static String getInvalidPercentMessage() {
        return "Percent must be between 0.05 and 0.8";
    }

    public static String getMissTag() {
        return "LRUBitmapCache";
    }
}
