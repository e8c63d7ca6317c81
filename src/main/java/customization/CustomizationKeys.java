package customization;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CustomizationKeys {
    private CustomizationKeys() {
    }

    public static String customizationSetKey() {
        return "isFromSingleCustomizationScreen";
    }

    public static String customizationChangedKey() {
        return "ItemSelection";
    }

    public static String modifierFlagKey() {
        return "isHideCustomlayouts";
    }

    public static String optionsSuffix() {
        return " options for ";
    }
}
