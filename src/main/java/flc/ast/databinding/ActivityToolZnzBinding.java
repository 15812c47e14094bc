/*
 * Holds a back image, a compass image, and four texts for angle, direction, latitude and
 * longitude, each found once by id in the given root. The fields are final and set only here, so
 * every later access reaches the views found at construction. A missing id leaves its field null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_znz: the views the screen uses, looked up by id. */
public class ActivityToolZnzBinding extends ViewDataBinding {
    public final ImageView ivToolZnzBack;
    public final ImageView ivToolZnzCompass;
    public final TextView tvToolZnzAngle;
    public final TextView tvToolZnzDirection;
    public final TextView tvToolZnzLatitude;
    public final TextView tvToolZnzLongitude;

    public ActivityToolZnzBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivToolZnzBack = root.findViewById(R.id.ivToolZnzBack);
        ivToolZnzCompass = root.findViewById(R.id.ivToolZnzCompass);
        tvToolZnzAngle = root.findViewById(R.id.tvToolZnzAngle);
        tvToolZnzDirection = root.findViewById(R.id.tvToolZnzDirection);
        tvToolZnzLatitude = root.findViewById(R.id.tvToolZnzLatitude);
        tvToolZnzLongitude = root.findViewById(R.id.tvToolZnzLongitude);
    }
}
