/*
 * Returns fixed keys and result codes for reading response data, each as one literal from a static
 * method without shared state.
 */
package literals;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringResources {
    private StringResources() {
    }

    public static String cardNumberKey() {
        return "printedCardNumber";
    }

    public static String clientIdKey() {
        return "client_id";
    }

    public static String editErrorKey() {
        return "error";
    }

    public static String editIntegrationSecretKey() {
        return "secret";
    }

    /**
     * Equals invalidInputsResult(); the two are separate methods, so editing one makes them
     * differ.
     */
    public static String editInvalidInputsResult() {
        return "invalidInputs";
    }

    public static String editResultKey() {
        return "result";
    }

    /**
     * Equals tokensKey(), which is also a separate method.
     */
    public static String editTokensKey() {
        return "oauthTokens";
    }

    public static String editUserFieldsKey() {
        return "setUserFields";
    }

    public static String errorsByFieldKey() {
        return "errorsByField";
    }

    public static String invalidInputsResult() {
        return "invalidInputs";
    }

    public static String responseMessageKey() {
        return "responseMessage";
    }

    public static String tokensKey() {
        return "oauthTokens";
    }

    /**
     * A camel-case literal; an exact equals check against it is case sensitive.
     */
    public static String uniquenessConflictResult() {
        return "uniquenessConflict";
    }
}
