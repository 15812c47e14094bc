/*
 * Holds the three button views of the recording float view so code can wire their clicks by field.
 * The fields are final and set once by the constructor, which LayoutPrPhoneRecBindingImpl calls
 * after it has found the views in the inflated layout.
 */
package com.valtaza.callrec.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_pr_phone_rec: the float view's pause, resume and stop buttons.
 */
public abstract class LayoutPrPhoneRecBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPrPause;
    @NonNull
    public final TextView tvPrResume;
    @NonNull
    public final TextView tvPrStop;

    protected LayoutPrPhoneRecBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      TextView tvPrPause, TextView tvPrResume, TextView tvPrStop) {
        super(bindingComponent, root, localFieldCount);
        this.tvPrPause = tvPrPause;
        this.tvPrResume = tvPrResume;
        this.tvPrStop = tvPrStop;
    }
}
