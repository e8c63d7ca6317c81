/*
 * Holds fixed string literals behind static accessors; nothing is computed and no state is shared,
 * so each call returns the same interned string instance.
 */
package sharedstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SharedStrings {
    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private SharedStrings() {
    }

    public static String basketCartLabel() {
        return "Cart, items in basket";
    }

    public static String clearablePrefKey1() {
        return "user_Email";
    }

    public static String clearablePrefKey2() {
        return "user_externalIdentifier";
    }

    /**
     * FirstName has a capital N but user_Lastname below has a lowercase n; keys are matched
     * case-sensitively, so each casing must be kept exactly.
     */
    public static String clearablePrefKey3() {
        return "user_FirstName";
    }

    public static String clearablePrefKey4() {
        return "user_Lastname";
    }

    public static String clearablePrefKey5() {
        return "user_Birthday";
    }

    public static String clearablePrefKey6() {
        return "user_Location";
    }

    public static String errorCallbackName() {
        return "GetAccountInformation";
    }

    public static String inputMethodServiceName() {
        return "input_method";
    }

    public static String peekLayoutSeparator() {
        return " height: ";
    }

    public static String startOrderExtraValue() {
        return "StartOrder";
    }

    public static String unregisteredDeviceMode() {
        return "enableFinger";
    }
}
