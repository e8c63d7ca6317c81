package com.jalvivio.client.android.app.common;

import com.jalvivio.client.android.api.Transactions;

import java.util.Comparator;

/**
 * Orders transactions newest first by their "yyyy-MM-dd HH:mm:ss" date time; those without one
 * go last.
 */
public class ListDateComparator implements Comparator<Transactions> {

    @Override
    public int compare(Transactions first, Transactions second) {
        String a = first.getDatetime();
        String b = second.getDatetime();
        if (a == null) {
            return b == null ? 0 : 1;
        }
        if (b == null) {
            return -1;
        }
        return b.compareTo(a);
    }
}
