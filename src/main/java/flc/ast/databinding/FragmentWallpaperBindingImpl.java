/*
 * Binds the wallpaper fragment's layout to typed view fields and carries no data variables. The
 * static table maps five view ids to slots in the bindings array, and the constructor passes those
 * views to the superclass. A single dirty bit tracks whether a rebind is pending: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 * Since there is nothing to bind, setVariable returns true for any id and field changes are
 * ignored.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tonghua.luyin.lanpu.R;

public class FragmentWallpaperBindingImpl extends FragmentWallpaperBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The numbers are slots in the array that mapBindings fills; slot 0 is left for the root
        // layout, so the mapped views use 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llWallpaperData, 1);
        sViewsWithIds.put(R.id.rvWallLeftList, 2);
        sViewsWithIds.put(R.id.refreshWallpaper, 3);
        sViewsWithIds.put(R.id.rvWallRightList, 4);
        sViewsWithIds.put(R.id.ivWallpaperNoNet, 5);
    }

    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    public long mDirtyFlags = -1;

    public FragmentWallpaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 covers the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (stark.common.basic.view.container.StkLinearLayout) bindings[1]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
                , (stark.common.basic.view.container.StkRecycleView) bindings[2]
                , (stark.common.basic.view.container.StkRecycleView) bindings[4]
        );
        ((stark.common.basic.view.container.StkLinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, once the superclass fields and root tag are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
