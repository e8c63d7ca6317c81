package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResourceKeys {
    private ResourceKeys() {
    }

    public static String backgroundResourceType() {
        return "drawable";
    }

    public static String homeBackgroundName() {
        return "pbm_image";
    }

    public static String userExternalIdentifierKey() {
        return "user_externalIdentifier";
    }

    public static String userFirstNameKey() {
        return "user_FirstName";
    }
}
