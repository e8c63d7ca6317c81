package tags;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class RequestTags {
    private RequestTags() {
    }

    public static String deleteTag() {
        return "delete_billing_account_tag";
    }

    public static String restaurantsByIdTag() {
        return "get_restaurants_by_id_tag";
    }

    public static String getResponseTag() {
        return "get_payment_option_list_tag";
    }
}
