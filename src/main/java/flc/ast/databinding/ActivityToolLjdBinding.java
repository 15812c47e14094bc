/*
 * Holds a calibrate Button, a GaugeView whose setAngle moves its needle, a back image, a
 * CameraView kept in the field titleBar, and angle and degree texts. Each is found once by id in
 * the given root. A missing id leaves its field null, and a view of another type under that id
 * fails the cast when the constructor runs.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import flc.ast.view.GaugeView;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_ljd: the views the screen uses, looked up by id. */
public class ActivityToolLjdBinding extends ViewDataBinding {
    public final Button btnCalibrate;
    public final GaugeView gauge;
    public final ImageView ivBack;
    public final CameraView titleBar;
    public final TextView tvAngle;
    public final TextView tvDegree;

    public ActivityToolLjdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnCalibrate = root.findViewById(R.id.btnCalibrate);
        gauge = root.findViewById(R.id.gauge);
        ivBack = root.findViewById(R.id.ivBack);
        titleBar = root.findViewById(R.id.titleBar);
        tvAngle = root.findViewById(R.id.tvAngle);
        tvDegree = root.findViewById(R.id.tvDegree);
    }
}
