package tags;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResponseTags {
    private ResponseTags() {
    }

    public static String editProductTag() {
        return "put_update_basket_tag";
    }

    public static String modifiersTag() {
        return "get_modifiers";
    }
}
