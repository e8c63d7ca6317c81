package imagekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ImageExtraKey {
    private ImageExtraKey() {
    }

    public static String value() {
        return "BackgroundImageUrl";
    }
}
