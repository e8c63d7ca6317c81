package resultkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResultStringKeys {
    private ResultStringKeys() {
    }

    public static String getItemDetailResult() {
        return "normal";
    }

    public static String getSecondaryErrorTag() {
        return "put_update_basket_tag";
    }
}
