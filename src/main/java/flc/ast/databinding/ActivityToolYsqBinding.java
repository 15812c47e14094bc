/*
 * Holds back and play images and two TextViews named with an iv prefix, each found once by id in
 * the given root. An id the layout lacks leaves its field null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_ysq: the views the screen uses, looked up by id. */
public class ActivityToolYsqBinding extends ViewDataBinding {
    public final ImageView ivToolYsqBack;
    public final ImageView ivToolYsqPlay;
    public final TextView ivToolYsqYc;
    public final TextView ivToolYsqZc;

    public ActivityToolYsqBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivToolYsqBack = root.findViewById(R.id.ivToolYsqBack);
        ivToolYsqPlay = root.findViewById(R.id.ivToolYsqPlay);
        ivToolYsqYc = root.findViewById(R.id.ivToolYsqYc);
        ivToolYsqZc = root.findViewById(R.id.ivToolYsqZc);
    }
}
