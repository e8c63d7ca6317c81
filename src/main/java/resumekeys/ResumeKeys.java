package resumekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResumeKeys {
    private ResumeKeys() {
    }

    public static String inputMethodService() {
        return "input_method";
    }

    public static String resumePrefKey() {
        return "rateUsPopNavigation";
    }
}
