/*
 * Holds back, play and stop images, two TextViews named with an iv prefix, and a speak text. The
 * constructor looks each one up once by id in the given root. Because the fields are final, a view
 * added to the layout later under one of these ids is not picked up.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_mkf: the views the screen uses, looked up by id. */
public class ActivityToolMkfBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivToolMkfPlay;
    public final ImageView ivStop;
    public final TextView ivToolMkfYc;
    public final TextView ivToolMkfZc;
    public final TextView tvToolMkfSpeak;

    public ActivityToolMkfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        ivToolMkfPlay = root.findViewById(R.id.ivToolMkfPlay);
        ivStop = root.findViewById(R.id.ivStop);
        ivToolMkfYc = root.findViewById(R.id.ivToolMkfYc);
        ivToolMkfZc = root.findViewById(R.id.ivToolMkfZc);
        tvToolMkfSpeak = root.findViewById(R.id.tvToolMkfSpeak);
    }
}
