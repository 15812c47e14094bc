// Stand-in for androidx.databinding's DataBinderMapper: maps a layout id to its binding class. A
// mapper answers null or 0 for the layouts and tags it does not hold.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * BR id 0 is "_all", the id that stands for every bindable property.
     */
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    /**
     * Mappers of the modules this one depends on; they are asked for the layouts this one lacks.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
