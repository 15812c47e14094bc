// Stand-in for the data binding library's baseAdapters mapper: the library ships no layouts, so
// every lookup misses.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
