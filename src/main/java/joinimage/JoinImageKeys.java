package joinimage;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class JoinImageKeys {
    private JoinImageKeys() {
    }

    public static String getJoinImageKey() {
        return "add_card_button_image";
    }
}
