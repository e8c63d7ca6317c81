package pointspattern;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PointsPattern {
    private PointsPattern() {
    }

    public static String removalRegex() {
        return "[^0-9.]";
    }
}
