/*
 * Static accessors return fixed view-name strings, and the private constructor blocks
 * instantiation. The names end in a number, except btnFourth, which spells its position as a word.
 */
package app.views;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ViewIdNames {
    private ViewIdNames() {
    }

    public static String amountButtonName4() {
        return "btnFourth";
    }

    public static String belowTextName3() {
        return "autoRechargeBalanceBelowAmountTextView3";
    }

    public static String circleAmountButtonName2() {
        return "autoRechargeAmountButton2";
    }

    public static String savedThresholdButtonName3() {
        return "autoRechargeBalanceBelowAmountButton3";
    }

    public static String savedThresholdButtonName4() {
        return "autoRechargeBalanceBelowAmountButton4";
    }
}
