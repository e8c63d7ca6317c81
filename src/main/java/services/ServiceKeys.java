/*
 * Intent extra keys and service tags, each returned as a fixed literal.
 */
package services;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ServiceKeys {
    private ServiceKeys() {
    }

    public static String getIsFromModifierExtraKey() {
        return "IsEnableReviewBasketButton";
    }

    public static String getPositionExtraKey() {
        return "order_or_store_id";
    }

    public static String getAddProductKey() {
        return "get_modifiers";
    }

    /**
     * Returns the same tag as getServiceErrorKey, so both identify one operation by text.
     */
    public static String getCreateBasketKey() {
        return "post_create_basket_tag";
    }

    /**
     * Same text as resultkeys.ResultStringKeys.getSecondaryErrorTag.
     */
    public static String getEditProductKey() {
        return "put_update_basket_tag";
    }

    public static String getServiceErrorKey() {
        return "post_create_basket_tag";
    }
}
