/*
 * Returns fixed month names, dob option values, date patterns and an opt-in field name, each as
 * one literal from a static method.
 */
package literals;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String dobOptionLabel02() {
        return "February";
    }

    public static String dobOptionLabel04() {
        return "April";
    }

    /**
     * Written in the year-month-day layout that dobPattern() describes, so parsing it with that
     * pattern succeeds.
     */
    public static String dobOptionValue04() {
        return "1924-03-31";
    }

    public static String dobOptionValue10() {
        return "1924-09-30";
    }

    public static String dobOptionValue11() {
        return "1924-10-31";
    }

    public static String dobOptionValue12() {
        return "1924-11-30";
    }

    public static String dobPattern() {
        return "yyyy-MM-dd";
    }

    public static String optInFieldName() {
        return "optIn";
    }

    /**
     * dd keeps only the two-digit day of month; the fifth day formats as 05.
     */
    public static String previousMonthOutputPattern() {
        return "dd";
    }
}
