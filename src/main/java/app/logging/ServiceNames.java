package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ServiceNames {
    private ServiceNames() {
    }

    public static String layoutInflaterService() {
        return "layout_inflater";
    }
}
