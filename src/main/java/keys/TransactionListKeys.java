package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TransactionListKeys {
    private TransactionListKeys() {
    }

    public static String inflaterService() {
        return "layout_inflater";
    }

    public static String titleExtra() {
        return "title";
    }
}
