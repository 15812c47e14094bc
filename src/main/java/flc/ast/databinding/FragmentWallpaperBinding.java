/*
 * Declares the wallpaper fragment's views as final fields: a no-network image, the data container,
 * a SmartRefreshLayout and two StkRecycleView lists. Unlike the other bindings it looks nothing up
 * itself. The views passed in are stored exactly as given, nulls included.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import stark.common.basic.view.container.StkLinearLayout;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Views of fragment_wallpaper; FragmentWallpaperBindingImpl finds them.
 */
public abstract class FragmentWallpaperBinding extends ViewDataBinding {
    public final ImageView ivWallpaperNoNet;
    public final StkLinearLayout llWallpaperData;
    public final SmartRefreshLayout refreshWallpaper;
    public final StkRecycleView rvWallLeftList;
    public final StkRecycleView rvWallRightList;

    protected FragmentWallpaperBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       ImageView ivWallpaperNoNet, StkLinearLayout llWallpaperData,
                                       SmartRefreshLayout refreshWallpaper, StkRecycleView rvWallLeftList,
                                       StkRecycleView rvWallRightList) {
        // localFieldCount is passed through unchanged; ViewDataBinding uses it as the number of
        // observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.ivWallpaperNoNet = ivWallpaperNoNet;
        this.llWallpaperData = llWallpaperData;
        this.refreshWallpaper = refreshWallpaper;
        this.rvWallLeftList = rvWallLeftList;
        this.rvWallRightList = rvWallRightList;
    }
}
