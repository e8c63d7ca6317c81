package androidx.databinding;

/**
 * AGP's data binding compiler generates this class in every app; DataBindingUtil instantiates it.
 * The databinding-runtime AAR does not ship it, so without AGP the app writes it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalvivio.client.android.app.orderahead.DataBinderMapperImpl());
    }
}
