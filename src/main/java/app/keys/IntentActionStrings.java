package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class IntentActionStrings {
    private IntentActionStrings() {
    }

    public static String getRewardActivitySuffix() {
        return ".RewapMySliceRewardActivity";
    }
}
