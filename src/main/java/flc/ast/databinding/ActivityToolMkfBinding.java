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
    public final ImageView ivPlay;
    public final ImageView ivStop;
    public final TextView ivStyleA;
    public final TextView ivStyleB;
    public final TextView tvTime;

    public ActivityToolMkfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        ivPlay = root.findViewById(R.id.ivToolMkfPlay);
        ivStop = root.findViewById(R.id.ivStop);
        ivStyleA = root.findViewById(R.id.ivToolMkfYc);
        ivStyleB = root.findViewById(R.id.ivToolMkfZc);
        tvTime = root.findViewById(R.id.tvToolMkfSpeak);
    }
}
