// Stands in for the stark SDK module's data binding mapper (SDK not served); the module has no layouts.
package stark.common.basic;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
