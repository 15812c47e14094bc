/*
 * Holds the views of the preview screen: the image, a back button, a lock group with time and date
 * texts, and a home group. Each is found once by id in the root given to the constructor and stays
 * null if that layout lacks the id.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

public class ActivityPreviewBinding extends ViewDataBinding {
    public final ImageView ivPreviewImg;
    public final ImageView ivPreviewBack;
    public final LinearLayout llPreviewLock;
    public final TextView tvPreviewTime;
    public final TextView tvPreviewDate;
    public final LinearLayout llPreviewHome;

    public ActivityPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivPreviewImg = root.findViewById(R.id.ivPreviewImg);
        ivPreviewBack = root.findViewById(R.id.ivPreviewBack);
        llPreviewLock = root.findViewById(R.id.llPreviewLock);
        tvPreviewTime = root.findViewById(R.id.tvPreviewTime);
        tvPreviewDate = root.findViewById(R.id.tvPreviewDate);
        llPreviewHome = root.findViewById(R.id.llPreviewHome);
    }
}
