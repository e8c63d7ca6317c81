// A stand-in for the loyalty server, which can't be had here: the date and money formats the
// loopback server writes and reads.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Fmt {
    private Fmt() {
    }

    /** "yyyy-MM-dd HH:mm:ss" (recharge history, transactions, messages). */
    public static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss Z" (check-in expiry, the app's check-in date pattern). */
    public static String zoned(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss z" (the survey opt-in time the message screens read). */
    public static String zoneNamed(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").format(new Date(millis));
    }

    /** "yyyy-MM-dd" (java.sql.Date.valueOf and the paid-check screens read it). */
    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** A date in any of the patterns the app may send, or null. */
    public static Long parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd", "MM/dd/yyyy", "yyyyMMdd", "dd-MM-yyyy"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    public static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** A decimal from text, or null. */
    public static BigDecimal decimal(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
