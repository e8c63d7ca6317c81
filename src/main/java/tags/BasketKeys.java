/*
 * A static holder of log tags and reward text lines; a private constructor blocks instances. Each
 * accessor returns a fixed literal.
 */
package tags;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    /**
     * Returns "getCurrentDate", whatever the method name suggests.
     */
    public static String getLogTag() {
        return "getCurrentDate";
    }

    public static String gifLogTag() {
        return "RewardActivity";
    }

    /**
     * Returns the same tag as gifLogTag.
     */
    public static String cardLogTag() {
        return "RewardActivity";
    }

    public static String firstGroupFirstItem() {
        return "Earn points with every order";
    }

    public static String secondGroupSecondItem() {
        return "Choose a reward at checkout";
    }

    public static String thirdGroupFourthItem() {
        return "Rewards cannot be exchanged for cash";
    }
}
