/*
 * Holds a CameraView, a back button, two further images named dial and pendant, and a tip text.
 * The constructor finds each once by id in the given root, and a missing id leaves that field
 * null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_gjjz: the views the screen uses, looked up by id. */
public class ActivityToolGjjzBinding extends ViewDataBinding {
    public final CameraView cameraView;
    public final ImageView ivToolGjjzBack;
    public final ImageView ivToolGjjzDial;
    public final ImageView ivToolGjjzPendant;
    public final TextView tvToolGjjzTip;

    public ActivityToolGjjzBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        cameraView = root.findViewById(R.id.cameraView);
        ivToolGjjzBack = root.findViewById(R.id.ivToolGjjzBack);
        ivToolGjjzDial = root.findViewById(R.id.ivToolGjjzDial);
        ivToolGjjzPendant = root.findViewById(R.id.ivToolGjjzPendant);
        tvToolGjjzTip = root.findViewById(R.id.tvToolGjjzTip);
    }
}
