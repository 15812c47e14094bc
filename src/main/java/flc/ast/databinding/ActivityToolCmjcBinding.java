package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_cmjc: the views the screen uses, looked up by id. */
public class ActivityToolCmjcBinding extends ViewDataBinding {
    public final ImageView ivToolCmjcBack;

    public ActivityToolCmjcBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivToolCmjcBack = root.findViewById(R.id.ivToolCmjcBack);
    }
}
