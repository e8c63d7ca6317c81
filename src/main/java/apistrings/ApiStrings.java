/*
 * Supplies fixed request keys and values for account and authentication calls, each from its own
 * static accessor that returns a string literal. The private constructor leaves no way to create
 * an instance, so callers reach every value through the class name.
 */
package apistrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ApiStrings {
    private ApiStrings() {
    }

    public static String accessTokenKey() {
        return "access_token";
    }

    public static String accountTypeKey() {
        return "accountType";
    }

    public static String accountsKey() {
        return "accounts";
    }

    public static String cardNumberKey() {
        return "printedCardNumber";
    }

    public static String firstAccountType() {
        return "add";
    }

    /**
     * Ends with a colon and a space so a type can follow directly: this prefix plus "gift" reads
     * "Invalid account type: gift".
     */
    public static String invalidAccountTypePrefix() {
        return "Invalid account type: ";
    }

    public static String lastAccountType() {
        return "card";
    }

    public static String merchantIdKey() {
        return "merchantId";
    }

    public static String parentKey() {
        return "client_id";
    }

    public static String referralRequestTypeValue() {
        return "oauth";
    }

    public static String requestTypeKey() {
        return "authentication";
    }

    public static String requestTypeValue() {
        return "oauth";
    }
}
