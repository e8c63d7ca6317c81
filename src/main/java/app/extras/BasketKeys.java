package app.extras;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String urlExtraKey() {
        return "url";
    }
}
