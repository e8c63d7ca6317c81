package keytable;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyStrings {
    private KeyStrings() {
    }

    public static String balanceKey() {
        return "balance";
    }

    public static String counterPrefKey() {
        return "runcount";
    }

    public static String editAccountExtraKey() {
        return "ENF";
    }

    public static String pointsBalanceKey() {
        return "balance";
    }

    public static String tagSuffix() {
        return ".LoadURL.onPostExecute";
    }
}
