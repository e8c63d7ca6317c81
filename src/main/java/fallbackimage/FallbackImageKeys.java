package fallbackimage;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FallbackImageKeys {
    private FallbackImageKeys() {
    }

    public static String getFallbackImageKey() {
        return "generic_button_image";
    }
}
