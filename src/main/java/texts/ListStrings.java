package texts;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ListStrings {
    private ListStrings() {
    }

    public static String secondListHeader() {
        return "Redeeming rewards";
    }

    public static String firstGroupSecondItem() {
        return "Points are added after your order is complete";
    }

    public static String secondGroupThirdItem() {
        return "Rewards are applied to your basket total";
    }

    public static String thirdGroupFifthItem() {
        return "Contact the store with any questions";
    }
}
