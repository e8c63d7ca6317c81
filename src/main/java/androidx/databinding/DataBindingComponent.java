package androidx.databinding;

/**
 * AGP's data binding compiler generates this interface in every app, with one getter per class of
 * instance binding adapters. The databinding-runtime AAR does not ship it; this app has no
 * instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
