package imagehost;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ImageHost {
    private ImageHost() {
    }

    public static String baseUrl() {
        return "http://127.0.0.1:18080";
    }
}
