package androidx.databinding.library.baseAdapters;

/**
 * The base-adapters module's bindable property ids, which AGP generates with the app's own ids;
 * the same values as com.jalvivio.client.android.app.orderahead.BR.
 */
public class BR {
    public static final int _all = 0;
    public static final int primaryFont = 10;
    public static final int secondaryFont = 12;
}
