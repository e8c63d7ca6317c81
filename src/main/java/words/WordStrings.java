/*
 * Holds string constants behind static accessors: intent extra keys, preference keys, a JSON key,
 * on-screen labels, a flow type and a split pattern. Callers get each value by calling its method
 * rather than by reading a field. Every accessor returns a string literal, so repeated calls yield
 * the same interned String.
 */
package words;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class WordStrings {
    /**
     * The private constructor keeps the class from being instantiated; it only holds the static
     * accessors.
     */
    private WordStrings() {
    }

    public static String firstToppingGroupName() {
        return "Left/Right";
    }

    public static String mandatorySubHeaderText() {
        return "Choose only 1";
    }

    public static String titleExtraKey() {
        return "title";
    }

    public static String itemCaloriesExtraKey() {
        return "itemcalories";
    }

    public static String editItemExtraKey() {
        return "isEditItem";
    }

    public static String infoCustomizationExtraKey() {
        return "infocustomizationlist";
    }

    public static String showContinuePrefKey() {
        return "isFromSingleCustomizationScreen";
    }

    public static String confirmButtonLabel() {
        return "Double Tap to Confirm";
    }

    public static String quantityResetInputType() {
        return "quantity";
    }

    public static String continueEditItemForOloExtraKey() {
        return "isEditItemForOLO";
    }

    /**
     * The value is two commas, and a comma has no special meaning in a regular expression, so this
     * string matches the same text whether a caller treats it as a literal or as a regex.
     */
    public static String itemSplitPattern() {
        return ",,";
    }

    public static String resumeResetPrefKey() {
        return "isResetClicked";
    }

    public static String specialInstructionPrefKey() {
        return "SpecialInstruction";
    }

    public static String basketFlagExtraKey() {
        return "IsItemQuantityScreen";
    }

    public static String basketCostOverrideExtraKey() {
        return "CostOverrideLabel";
    }

    public static String basketIdPrefKey() {
        return "BasketID";
    }

    public static String emptyListJsonKey() {
        return "choicecustomfields";
    }

    public static String menuFlagExtraKey() {
        return "IsEnableReviewBasketButton";
    }

    public static String menuTotalExtraKey() {
        return "Price";
    }
}
