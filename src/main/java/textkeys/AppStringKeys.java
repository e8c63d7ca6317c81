/*
 * Returns fixed extra keys, preference keys, request tags and message fragments from static
 * methods. Each method returns the same string literal on every call, and no state is kept, so
 * callers may use them in any order.
 */
package textkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    /**
     * The only constructor is private and the class is final, so no instance can exist and every
     * use goes through the static methods.
     */
    private AppStringKeys() {
    }

    public static String editItemExtra() {
        return "isEditItem";
    }

    public static String ignoredMinSelectsValue() {
        return "0";
    }

    public static String selectionErrorPrefix() {
        return "Please select minimum ";
    }

    public static String rangeSeparator() {
        return " and ";
    }

    /**
     * minMessagePrefix, a count, groupNameSeparator and a group name join as "Please select 2 item
     * for Sauces". The singular "item" stays as written whatever the count, and each fragment
     * carries its own spaces.
     */
    public static String minMessagePrefix() {
        return "Please select ";
    }

    public static String groupNameSeparator() {
        return " item for ";
    }

    public static String quantityNameSeparator() {
        return " of ";
    }

    public static String frontEndDescriptionExtra() {
        return "front_end_description";
    }

    public static String countedItemInputType() {
        return "group quantity";
    }

    public static String storeIdExtra() {
        return "storeId";
    }

    public static String storeExtra() {
        return "store";
    }

    public static String basketErrorTag() {
        return "delete_basket_item_tag";
    }

    public static String modifiersErrorTag() {
        return "post_orders_list_tag";
    }

    public static String createBasketErrorTag() {
        return "put_update_basket_tag";
    }

    public static String orderListErrorTag() {
        return "get_menu";
    }

    public static String calorieSeparator() {
        return " | ";
    }

    /**
     * Returns the same "BasketID" text as basketIdKey, so a value written under one accessor is
     * read under the other. Editing only one literal would point the two at different entries.
     */
    public static String createdBasketIdKey() {
        return "BasketID";
    }

    public static String cateringItemRequestKey() {
        return "catering_item_request";
    }

    public static String selectedGroupItemExtra() {
        return "selection_group_items";
    }

    public static String selectedItemPrefKey() {
        return "SelectedItem";
    }

    public static String selectionQuantityPrefKey() {
        return "quantity";
    }

    public static String basketIdKey() {
        return "BasketID";
    }

    public static String itemNamePrefKey() {
        return "item_name";
    }

    public static String countLogSeparator() {
        return " , ";
    }

    public static String currentCountPrefix() {
        return "current quantity: ";
    }
}
