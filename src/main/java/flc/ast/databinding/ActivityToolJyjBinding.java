/*
 * Holds a back ImageView and two TextViews, found once by id in the given root. Despite the iv
 * prefix, ivToolJyjYc and ivToolJyjZc are TextViews, so only TextView methods apply to them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_jyj: the views the screen uses, looked up by id. */
public class ActivityToolJyjBinding extends ViewDataBinding {
    public final ImageView ivToolJyjBack;
    public final TextView ivToolJyjYc;
    public final TextView ivToolJyjZc;

    public ActivityToolJyjBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivToolJyjBack = root.findViewById(R.id.ivToolJyjBack);
        ivToolJyjYc = root.findViewById(R.id.ivToolJyjYc);
        ivToolJyjZc = root.findViewById(R.id.ivToolJyjZc);
    }
}
