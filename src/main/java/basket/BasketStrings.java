package basket;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketStrings {
    private BasketStrings() {
    }

    public static String basketIdKey() {
        return "BasketID";
    }
}
