package messages;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogMessages {
    private LogMessages() {
    }

    public static String geofenceErrorPrefix() {
        return "Geofence error: ";
    }
}
