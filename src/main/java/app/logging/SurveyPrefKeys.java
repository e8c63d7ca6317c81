package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SurveyPrefKeys {
    private SurveyPrefKeys() {
    }

    public static String messageCodeKey() {
        return "surveyMessageCode";
    }
}
