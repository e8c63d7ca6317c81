package stringvault;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class VaultStrings {
    private VaultStrings() {
    }

    public static String vendorIdKey() {
        return "id";
    }

    public static String lastStoreLogPrefix() {
        return "Last store id: ";
    }

    public static String integerValueKey() {
        return "id";
    }

    public static String firstOrderType() {
        return "Pick Up";
    }

    public static String providerKey() {
        return "apiProviderType";
    }
}
