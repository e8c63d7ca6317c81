package optionstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OptionStrings {
    private OptionStrings() {
    }

    public static String typeFourKeyFour() {
        return "ChooseLeftHalfPizza";
    }

    public static String removeKeyOne() {
        return "Recipe:NoCustomizations";
    }

    public static String removeKeyTwo() {
        return "NoCustomizations";
    }

    public static String optionNameLog() {
        return "get_namee";
    }
}
