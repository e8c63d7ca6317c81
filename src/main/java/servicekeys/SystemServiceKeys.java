package servicekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SystemServiceKeys {
    private SystemServiceKeys() {
    }

    public static String layoutInflaterService() {
        return "layout_inflater";
    }
}
