/*
 * Holds a back ImageView and two TextViews, found once by id in the given root. Despite the iv
 * prefix, ivToolYljYc and ivToolYljZc are TextViews, so only TextView methods apply to them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_ylj: the views the screen uses, looked up by id. */
public class ActivityToolYljBinding extends ViewDataBinding {
    public final ImageView ivToolYljBack;
    public final TextView ivToolYljYc;
    public final TextView ivToolYljZc;

    public ActivityToolYljBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivToolYljBack = root.findViewById(R.id.ivToolYljBack);
        ivToolYljYc = root.findViewById(R.id.ivToolYljYc);
        ivToolYljZc = root.findViewById(R.id.ivToolYljZc);
    }
}
