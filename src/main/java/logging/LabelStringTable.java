/*
 * Returns fixed accessibility labels, preference keys and values, and response and log tags, each
 * as a literal from its own static method.
 */
package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LabelStringTable {
    private LabelStringTable() {
    }

    public static String getHomeButtonLabel() {
        return "Home button";
    }

    public static String getRewardBannerLabel() {
        return "Rewards banner";
    }

    public static String getPrefKey() {
        return "rateUsPopNavigation";
    }

    /**
     * The text true, so a stored preference string equals it only when it holds exactly these four
     * letters.
     */
    public static String getPrefValue() {
        return "true";
    }

    public static String getSelectedRewardsKey() {
        return "references";
    }

    public static String getLoyaltyResponseName() {
        return "get_loyalty_schemes_tag";
    }

    public static String getValidateLogTag() {
        return "RewardSelectedItemActivity";
    }

    public static String getValidateKey() {
        return "checkupsell";
    }
}
