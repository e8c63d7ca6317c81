/*
 * Supplies fixed field keys through static accessors that callers use instead of writing the
 * literals themselves. No state is kept, and each call returns the same value.
 */
package fieldkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FieldKeys {
    private FieldKeys() {
    }

    public static String accountRemovableKey() {
        return "removable";
    }

    /**
     * accountTypeKey and billingAccountTypeKey both return "accounttype", so changing one without
     * the other makes the two stop matching the same field.
     */
    public static String accountTypeKey() {
        return "accounttype";
    }

    public static String addressIdKey() {
        return "id";
    }

    public static String billingAccountTypeKey() {
        return "accounttype";
    }

    public static String billingCardTypeKey() {
        return "cardtype";
    }

    public static String billingDescriptionKey() {
        return "description";
    }

    public static String choiceCostKey() {
        return "cost";
    }

    /**
     * Returns the digit "1" as a String, not an int, so callers that need a number must parse it.
     */
    public static String firstPageTarget() {
        return "1";
    }

    public static String orderGuideIdKey() {
        return "orderGuideId";
    }

    public static String orderGuideNameKey() {
        return "orderGuideName";
    }

    public static String schemeAccountsKey() {
        return "accounts";
    }

    public static String specialInstructionsKey() {
        return "specialinstructions";
    }

    public static String supportsFullAddressCollectionKey() {
        return "supportsfulladdresscollection";
    }

    public static String usernameField() {
        return "username";
    }

    public static String valueKey() {
        return "value";
    }
}
