package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String accountCodeKey() {
        return "user_ID";
    }

    public static String accountInfoTag() {
        return "GetAccountInformation";
    }

    public static String errorMessageKey() {
        return "error";
    }

    public static String externalAccountCard() {
        return "card";
    }

    public static String facebookKeyFifth() {
        return "user_Lastname";
    }

    public static String facebookKeyFirst() {
        return "user_Email";
    }

    public static String facebookKeySecond() {
        return "user_externalIdentifier";
    }

    public static String facebookKeySeventh() {
        return "user_Location";
    }

    public static String fingerprintStatusKey() {
        return "isFingerPrintEnable";
    }

    public static String fingerprintUnlinkedKey() {
        return "switchaccountenable";
    }

    public static String getBlockingOptionName() {
        return "NoCustomizations";
    }

    public static String getCardNumberPrefix() {
        return "fbId_usercard-";
    }

    public static String getHomeActionSuffix() {
        return ".HomeActivity";
    }

    public static String getLogTag() {
        return "ToastSubModifierMenuAdapter";
    }

    public static String getPrefLogLabel() {
        return "pref: ";
    }

    public static String getStateExtraKey() {
        return "state";
    }

    public static String inputMethodService() {
        return "input_method";
    }

    public static String layoutHeightLogLabel() {
        return " height: ";
    }

    public static String loginDataKeyEighth() {
        return "user_Address";
    }

    public static String loginDataKeyFourth() {
        return "user_Name";
    }

    public static String mainActionSuffix() {
        return ".HomeActivity";
    }

    public static String orderType() {
        return "pickup";
    }

    public static String peekHeightLogPrefix() {
        return "peekHeight: ";
    }

    public static String postLoginKeyThird() {
        return "corporate_checkin";
    }

    public static String ssoRedirectSchema() {
        return "null";
    }

    public static String usernameKey() {
        return "UserNameRetrieveApi";
    }

    public static String windowService() {
        return "window";
    }
}
