package tagstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TagStrings {
    private TagStrings() {
    }

    public static String basketCreateFromFavoriteTag() {
        return "basket_create_from_favorite_tag";
    }
}
