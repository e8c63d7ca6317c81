package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppConstants {
    private AppConstants() {
    }

    public static String restaurantLogTag() {
        return "RecentOrdersActivity";
    }
}
