/*
 * A static holder of fixed key and label literals; a private constructor blocks instances. Each
 * accessor returns one literal, and none depends on another or on call order.
 */
package tables;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyTable {
    private KeyTable() {
    }

    public static String autoIntervalExtra() {
        return "auto_interval";
    }

    public static String checkinCardNumberKey() {
        return "printed_card_number";
    }

    public static String defaultLocationCode() {
        return "corp";
    }

    public static String errorMessageExtra() {
        return "ErrorMessage";
    }

    public static String expiredCheckinKey() {
        return "checkin";
    }

    public static String locationDateKey() {
        return "location_date";
    }

    public static String mobileNumberKey() {
        return "mobile_number";
    }

    public static String nameKey() {
        return "name";
    }

    public static String productsKey() {
        return "products";
    }

    /**
     * Returns "restaurants", so its value matches the restaurant array key defined elsewhere in
     * the project.
     */
    public static String restaurantsKey() {
        return "restaurants";
    }

    public static String storeInfoCheckinExtra() {
        return "IsStoreInfoCheckin";
    }

    public static String takeoutServiceType() {
        return "Takeout";
    }
}
