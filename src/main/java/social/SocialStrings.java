/*
 * Exposes fixed literals for contacts access and social login types; the accessors keep no state.
 */
package social;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SocialStrings {
    private SocialStrings() {
    }

    /**
     * Matches the platform's Manifest.permission.READ_CONTACTS value.
     */
    public static String contactPermission() {
        return "android.permission.READ_CONTACTS";
    }

    /**
     * Both column accessors return data1, the first generic data column of Android's contacts
     * provider.
     */
    public static String emailColumnName() {
        return "data1";
    }

    public static String emailDataColumn() {
        return "data1";
    }

    public static String facebookType() {
        return "fb";
    }

    public static String loginProgressMessage() {
        return "Loading please wait ...";
    }

    public static String removedPrefKey() {
        return "emails";
    }

    public static String twitterType() {
        return "twitter";
    }
}
