package pointslabel;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PointsLabel {
    private PointsLabel() {
    }

    public static String suffix() {
        return " pts";
    }
}
