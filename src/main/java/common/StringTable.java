package common;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String alternateSurveyScreen() {
        return "survey";
    }

    public static String measureLogMessage() {
        return "onMeasure";
    }
}
