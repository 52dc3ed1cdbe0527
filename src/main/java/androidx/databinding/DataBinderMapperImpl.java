package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads: the app's mapper and, through it, the adapters
 * library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norlavan.screenmirroring.DataBinderMapperImpl());
    }
}
