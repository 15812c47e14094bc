/*
 * Holds a back image, a cover image, a start image and a LinearLayout background, each found once
 * by id in the given root. A layout without one of these ids leaves the matching field null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

/** Binding of activity_tool_pm: the views the screen uses, looked up by id. */
public class ActivityToolPmBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivTestScreenCover;
    public final ImageView ivTestScreenStart;
    public final LinearLayout llTestScreenBG;

    public ActivityToolPmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        ivTestScreenCover = root.findViewById(R.id.ivTestScreenCover);
        ivTestScreenStart = root.findViewById(R.id.ivTestScreenStart);
        llTestScreenBG = root.findViewById(R.id.llTestScreenBG);
    }
}
