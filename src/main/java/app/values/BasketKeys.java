package app.values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String activityNewRecentOrderTag() {
        return "layout/activity_new_recent_order_0";
    }

    public static String fovlistfragmentTagError() {
        return "The tag for fovlistfragment is invalid. Received: ";
    }

    public static String missingRootTagMessage() {
        return "view must have a tag";
    }
}
