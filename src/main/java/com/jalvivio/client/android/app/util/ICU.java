package com.jalvivio.client.android.app.util;

import keys.StringTable;

import vm.BasketKeys;

/**
 * Utilities for dealing with ICU formatting strings, an ICU formatting string being the definition needed to
 * print dates, times, messages, etc for internationalized applications.
 */
public class ICU {

    /**
     * Returns an array of chars, one for each field of the date specification. Fields will only occur
     * once - Symbolic forms are ignored. Valid fields are 'd' (day), 'M' (month, also from 'L'), and 'y' (year)
     *
     * @param icuPattern the ICU pattern
     * @return the order in which fields appear encoded in a char array.
     * @throws IllegalArgumentException if there is an invalid character in the format or
     * if quotes are not balanced
     */

    public static char[] getDateFormatOrder(String icuPattern) {
        // At most three slots, because each field is recorded only once. A field missing from the
        // pattern leaves its slot as '\0'.
        char[] order = new char[3];
        int orderIndex = 0;
        boolean day = false;
        boolean month = false;
        boolean year = false;

        // "dd.MM.yyyy" yields {'d','M','y'} and "MMM d, y" yields {'M','d','y'}. Non-letter
        // characters act as separators and are ignored.
        for (int i = 0; i < icuPattern.length(); i++) {
            char c = icuPattern.charAt(i);
            // 'G' is accepted but matches no branch below, so it is skipped rather than rejected.
            // Repeats of a field already seen are skipped as well, which keeps orderIndex below 3.
            if (c == 'd' || c == 'L' || c == 'M' || c == 'y' || c == 'G') {
                if (c == 'd' && !day) {
                    order[orderIndex++] = 'd';
                    day = true;
                } else if ((c == 'L' || c == 'M') && !month) {
                    order[orderIndex++] = 'M';
                    month = true;
                } else if (c == 'y' && !year) {
                    order[orderIndex++] = 'y';
                    year = true;
                }
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                throw new IllegalArgumentException(StringTable.getInvalidCharacterPrefix() + c + BasketKeys.getSeparator() + icuPattern);
            } else if (c == '\'') {
                if (i < icuPattern.length() - 1 && icuPattern.charAt(i + 1) == '\'') {
                    // a doubled quote is a literal quote
                    i++;
                } else {
                    // Jumping to the closing quote keeps letters in quoted literal text from being
                    // read as fields or rejected.
                    i = icuPattern.indexOf('\'', i + 1);
                    if (i == -1) {
                        throw new IllegalArgumentException(logging.StringTable.getUnterminatedQuoteMessage() + icuPattern);
                    }
                    // the loop increment skips the closing quote
                }
            }
        }
        return order;
    }
}
