package fragments;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FragmentTags {
    private FragmentTags() {
    }

    public static String getDefaultFragmentTag() {
        return "RetainFragment";
    }
}
