package services;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ServiceNames {
    private ServiceNames() {
    }

    public static String getInflaterServiceName() {
        return "layout_inflater";
    }
}
