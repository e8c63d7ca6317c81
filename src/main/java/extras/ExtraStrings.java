package extras;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ExtraStrings {
    private ExtraStrings() {
    }

    public static String chatReferralPrefKey() {
        return "pressed";
    }

    public static String messageExtraKey() {
        return "sms_body";
    }

    public static String noDefaultCardPrefKey() {
        return "isShowDeleteCard";
    }

    public static String visaImageCardType() {
        return "VISA";
    }
}
