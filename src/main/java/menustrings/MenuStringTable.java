/*
 * Groups fixed string values for menu and pizza customization handling; every accessor returns the
 * same literal on each call, and the private constructor keeps the class from being instantiated,
 * so callers use the static methods directly.
 */
package menustrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MenuStringTable {
    private MenuStringTable() {
    }

    public static String loadAction() {
        return "2";
    }

    public static String detailGroupAltName() {
        return "CustomizePizza";
    }

    public static String gridFirstGroupAltName() {
        return "ChooseLeftHalfPizza";
    }

    public static String optionLogTag() {
        return "get_namee";
    }

    public static String removedOptionAltName() {
        return "Recipe:NoCustomizations";
    }

    public static String detailButtonSource() {
        return "1";
    }

    public static String expandableOptionLogTag() {
        return "get_namee0";
    }

    public static String autoContinueKey() {
        return "apps-auto-continue";
    }

    /**
     * Returns the same text as autoContinueKey, so either accessor matches the same entry.
     */
    public static String secondAutoContinueKey() {
        return "apps-auto-continue";
    }
}
