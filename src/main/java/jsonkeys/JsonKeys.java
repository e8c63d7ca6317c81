/*
 * Returns fixed JSON field names from static methods and holds no state. Some methods return equal
 * strings: getIdKey and getOdIdKey both give id, and the images and optiongroups keys each come
 * from two methods.
 */
package jsonkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class JsonKeys {
    private JsonKeys() {
    }

    public static String getCategoriesKey() {
        return "categories";
    }

    public static String getIdKey() {
        return "id";
    }

    public static String getImagesKey() {
        return "images";
    }

    public static String getIsActiveKey() {
        return "isactive";
    }

    public static String getIsEnabledKey() {
        return "isenabled";
    }

    public static String getModifierGroupsKey() {
        return "optiongroups";
    }

    public static String getModifierImagesKey() {
        return "images";
    }

    public static String getOdIdKey() {
        return "id";
    }

    public static String getOptionGroupsKey() {
        return "optiongroups";
    }

    /**
     * Capitalised, unlike getPriceKey, so a case-sensitive field lookup treats Price and price as
     * different names.
     */
    public static String getPriceDescription() {
        return "Price";
    }

    public static String getPriceKey() {
        return "price";
    }
}
