/*
 * Finds the root and the three button views of the float view layout and hands them to the base
 * binding. The layout has no variables or observed fields, so the dirty flag only records whether
 * a bind is pending.
 */
package com.valtaza.callrec.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tonghua.luyin.lanpu.R;

public class LayoutPrPhoneRecBindingImpl extends LayoutPrPhoneRecBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvPrPause, 1);
        sViewsWithIds.put(R.id.tvPrResume, 2);
        sViewsWithIds.put(R.id.tvPrStop, 3);
    }

    /**
     * Starts as all bits set, so the binding counts as pending until executeBindings first runs.
     */
    public long mDirtyFlags = -1;

    public LayoutPrPhoneRecBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 4 slots, root plus the three ids, using
        // the slot numbers from sViewsWithIds; the private constructor then reads those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutPrPhoneRecBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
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
        // This layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False, because no observable fields are tracked and no change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a bind does here; hasPendingBindings returns false until
            // invalidateAll sets them again.
            mDirtyFlags = 0;
        }
    }
}
