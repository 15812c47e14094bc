/*
 * Holds a back image, an open image, an open LinearLayout, a TextView named ivTip and a title
 * text, each found once by id in the given root. An id the layout lacks leaves its field null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_sdt: the views the screen uses, looked up by id. */
public class ActivityToolSdtBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivToolSdtOpen;
    public final TextView ivTip;
    public final LinearLayout llToolSdtOpen;
    public final TextView tvTitle;

    public ActivityToolSdtBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        ivToolSdtOpen = root.findViewById(R.id.ivToolSdtOpen);
        ivTip = root.findViewById(R.id.ivTip);
        llToolSdtOpen = root.findViewById(R.id.llToolSdtOpen);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
