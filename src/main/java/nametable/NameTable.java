/*
 * Provides JSON key names for option availability, selection limits, fields, ids and calories,
 * plus a "true" default; each accessor returns the same literal on every call, and the class
 * cannot be instantiated.
 */
package nametable;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class NameTable {
    private NameTable() {
    }

    public static String availabilityKey() {
        return "availability";
    }

    public static String defaultCheckedValue() {
        return "true";
    }

    public static String feeNoteKey() {
        return "note";
    }

    public static String maxSelectsKey() {
        return "maxselects";
    }

    public static String optionFieldsArrayKey() {
        return "fields";
    }

    public static String optionIdKey() {
        return "id";
    }

    public static String optionMaxCaloriesKey() {
        return "maxcalories";
    }
}
