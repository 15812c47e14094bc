/*
 * Holds a Banner, a title text, and four images for back, download, like and preview, each found
 * once by id in the given root. If a view under one of these ids has a different type from its
 * field, the implicit cast fails when the constructor runs.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

import tonghua.luyin.lanpu.R;

public class ActivityWallLookBinding extends ViewDataBinding {
    public final Banner bannerWallLook;
    public final TextView tvWallLookTitle;
    public final ImageView ivWallLookBack;
    public final ImageView ivWallLookDownLoad;
    public final ImageView ivWallLookLike;
    public final ImageView ivWallLookPreview;

    public ActivityWallLookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bannerWallLook = root.findViewById(R.id.bannerWallLook);
        tvWallLookTitle = root.findViewById(R.id.tvWallLookTitle);
        ivWallLookBack = root.findViewById(R.id.ivWallLookBack);
        ivWallLookDownLoad = root.findViewById(R.id.ivWallLookDownLoad);
        ivWallLookLike = root.findViewById(R.id.ivWallLookLike);
        ivWallLookPreview = root.findViewById(R.id.ivWallLookPreview);
    }
}
