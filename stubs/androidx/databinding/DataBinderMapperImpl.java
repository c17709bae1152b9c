// Stand-in for the data-binding compiler's generated app mapper: merges the mappers of the modules that use data binding.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lib.mztiam.DataBinderMapperImpl());
        addMapper("com.kl.saic");
    }
}
