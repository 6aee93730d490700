// Stands in for the data binding adapters' generated mapper (androidx.databinding, not served by the
// registry): it maps no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
