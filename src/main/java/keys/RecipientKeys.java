package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class RecipientKeys {
    private RecipientKeys() {
    }

    public static String recipientSeparator() {
        return " - ";
    }
}
