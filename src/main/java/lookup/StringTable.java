package lookup;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String idResourceType() {
        return "id";
    }

    public static String parseErrorLogTag() {
        return "CustomQuestions";
    }
}
