package pickerstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PickerKeys {
    private PickerKeys() {
    }

    public static String aaxhm() {
        return "year";
    }

    public static String dljtg() {
        return "minute";
    }

    public static String fupdt() {
        return "%02d";
    }

    public static String jzmjw() {
        return "com.android.internal.R$id";
    }

    public static String mpasd() {
        return "day";
    }

    public static String msktq() {
        return "0";
    }

    public static String olkjz() {
        return "id";
    }

    public static String ovteu() {
        return "ismanualfire";
    }

    public static String qceen() {
        return "current minute: ";
    }
}
