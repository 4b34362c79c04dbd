/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served):
 * the app-level mapper the build generates, joining this app's mapper. Own code.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.qualevel.converter.jpgtopdf.filemaker.DataBinderMapperImpl());
    }
}
