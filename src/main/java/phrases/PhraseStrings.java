/*
 * Holds fixed strings for item, menu and birthday screens: each static accessor returns one
 * constant literal, so callers get the same value on every call and equal keys compare equal by
 * content. Several values are keys for intent extras, preferences or JSON bodies, so code that
 * writes an entry and code that reads it must use accessors that yield the same text.
 */
package phrases;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PhraseStrings {
    /**
     * The private constructor keeps the class from being instantiated, so only the static
     * accessors are used.
     */
    private PhraseStrings() {
    }

    public static String dobOptionLabel01() {
        return "January";
    }

    /**
     * A fixed date string in year-month-day form; callers receive "1924-06-30" as plain text, not
     * as a parsed date.
     */
    public static String dobOptionValue07() {
        return "1924-06-30";
    }

    public static String dobOptionLabel08() {
        return "August";
    }

    public static String dobOptionValue09() {
        return "1924-08-31";
    }

    public static String secondToppingGroupName() {
        return "Toppings";
    }

    public static String headerMatchDescription() {
        return "Customize";
    }

    /**
     * The trailing space lets a number be appended directly, so "Choose up to " + "3" reads
     * "Choose up to 3".
     */
    public static String maxSelectLabel() {
        return "Choose up to ";
    }

    public static String backgroundImageExtraKey() {
        return "BackgroundImageUrl";
    }

    /**
     * The leading space separates the suffix from a label, so "Pizza" + this gives "Pizza open
     * menu".
     */
    public static String slideMenuLabelSuffix() {
        return " open menu";
    }

    public static String menuNamePrefKey() {
        return "mainMenu";
    }

    public static String continueMenuNameExtraKey() {
        return "MenuName";
    }

    public static String continueItemPriceExtraKey() {
        return "itemprice";
    }

    public static String continueItemCaloriesExtraKey() {
        return "itemcalories";
    }

    public static String continueEditItemForOloResetExtraKey() {
        return "isEditItemForOLOReset";
    }

    public static String continueEditProductIdForResetExtraKey() {
        return "editProductIdForReset";
    }

    /**
     * The trailing space lets an action word follow, so this + "Add" gives "Double Tap to Add".
     */
    public static String dialogButtonLabelPrefix() {
        return "Double Tap to ";
    }

    public static String backPrefKey() {
        return "isDoneCustomizationClicked";
    }

    public static String infoMenuDescriptionExtraKey() {
        return "MenuDescription";
    }

    public static String infoFlagExtraKey() {
        return "fromActionIntent";
    }

    /**
     * Same text as quantityJsonKey, but the two are separate methods, so changing one leaves the
     * other as "quantity".
     */
    public static String quantityPrefKey() {
        return "quantity";
    }

    public static String recipientPrefKey() {
        return "recipient";
    }

    /**
     * Lowercase "store" differs from the "Store" of placeOrderStoreExtraKey; string keys compare
     * case-sensitively, so these are two distinct keys.
     */
    public static String basketStoreExtraKey() {
        return "store";
    }

    public static String placeOrderStoreExtraKey() {
        return "Store";
    }

    public static String quantityJsonKey() {
        return "quantity";
    }

    public static String optionsJsonKey() {
        return "options";
    }
}
