/*
 * Holds a CameraView, a back image, three TextViews with an iv prefix, and two texts named front
 * and after, all found once by id in the given root. The fields are final and set only in the
 * constructor, so a view inflated later under the same id is not picked up. An id missing from the
 * layout leaves its field null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_sxt: the views the screen uses, looked up by id. */
public class ActivityToolSxtBinding extends ViewDataBinding {
    public final CameraView cameraView;
    public final ImageView ivToolSxtBack;
    public final TextView ivToolSxtYc1;
    public final TextView ivToolSxtYc2;
    public final TextView ivToolSxtZc;
    public final TextView tvToolSxtAfter;
    public final TextView tvToolSxtFront;

    public ActivityToolSxtBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        cameraView = root.findViewById(R.id.cameraView);
        ivToolSxtBack = root.findViewById(R.id.ivToolSxtBack);
        ivToolSxtYc1 = root.findViewById(R.id.ivToolSxtYc1);
        ivToolSxtYc2 = root.findViewById(R.id.ivToolSxtYc2);
        ivToolSxtZc = root.findViewById(R.id.ivToolSxtZc);
        tvToolSxtAfter = root.findViewById(R.id.tvToolSxtAfter);
        tvToolSxtFront = root.findViewById(R.id.tvToolSxtFront);
    }
}
