/*
 * Binds by layout resource id: each app layout's binding constructor is registered in a static
 * SparseArray, and getDataBinder looks it up and applies it to the inflated root view. An id that
 * is not registered yields null, so the merged root mapper can ask the mappers returned by
 * collectDependencies instead.
 */
package flc.ast;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import flc.ast.databinding.*;
import tonghua.luyin.lanpu.R;

/**
 * Maps each of the app module's layouts to its binding class. Other layouts go to the mappers listed
 * by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout ids; each value builds a binding from a component and a root view.
     */
    public static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new SparseArray<>();

    static {
        BINDINGS.put(R.layout.activity_home, ActivityHomeBinding::new);
        BINDINGS.put(R.layout.activity_look_more, ActivityLookMoreBinding::new);
        BINDINGS.put(R.layout.activity_wall_look, ActivityWallLookBinding::new);
        BINDINGS.put(R.layout.activity_preview, ActivityPreviewBinding::new);
        // Each entry must have a constructor taking (DataBindingComponent, View); this one points
        // at the Impl class rather than the abstract binding.
        BINDINGS.put(R.layout.fragment_wallpaper, FragmentWallpaperBindingImpl::new);
        BINDINGS.put(R.layout.activity_tool_cmjc, ActivityToolCmjcBinding::new);
        BINDINGS.put(R.layout.activity_tool_gjjz, ActivityToolGjjzBinding::new);
        BINDINGS.put(R.layout.activity_tool_jyj, ActivityToolJyjBinding::new);
        BINDINGS.put(R.layout.activity_tool_ljd, ActivityToolLjdBinding::new);
        BINDINGS.put(R.layout.activity_tool_mkf, ActivityToolMkfBinding::new);
        BINDINGS.put(R.layout.activity_tool_pm, ActivityToolPmBinding::new);
        BINDINGS.put(R.layout.activity_tool_sdt, ActivityToolSdtBinding::new);
        BINDINGS.put(R.layout.activity_tool_sxt, ActivityToolSxtBinding::new);
        BINDINGS.put(R.layout.activity_tool_ylj, ActivityToolYljBinding::new);
        BINDINGS.put(R.layout.activity_tool_ysq, ActivityToolYsqBinding::new);
        BINDINGS.put(R.layout.activity_tool_znz, ActivityToolZnzBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        BiFunction<DataBindingComponent, View, ViewDataBinding> binding = BINDINGS.get(layoutId);
        // Null for an unregistered id, for example a layout of the call recording library, which
        // the merged mapper then tries elsewhere.
        return binding == null ? null : binding.apply(component, view);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        // The merged root mapper also adds each mapper listed here, so ids that return null above
        // can be answered by this one.
        result.add(new com.valtaza.callrec.lib.DataBinderMapperImpl());
        return result;
    }
}
