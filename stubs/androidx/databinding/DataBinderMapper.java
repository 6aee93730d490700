// Stands in for the data binding runtime's DataBinderMapper (androidx.databinding, not served by the
// registry): the mapper base class with the dependency list that a generated mapper extends.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
