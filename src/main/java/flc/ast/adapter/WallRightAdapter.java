package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import stark.common.bean.StkResourceBean;
import tonghua.luyin.lanpu.R;

/**
 * Wallpaper grid: one thumbnail per resource.
 */
public class WallRightAdapter extends BaseQuickAdapter<StkResourceBean, BaseViewHolder> {

    public WallRightAdapter() {
        super(R.layout.item_wall_right);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StkResourceBean item) {
        ImageView iv = holder.getView(R.id.ivWallRightImg);
        Glide.with(iv).load(item.getThumbnail_url()).into(iv);
    }

    /**
     * The grid's resources in grid order, so that a grid position indexes the same item.
     */
    public List<StkResourceBean> getValidData() {
        return new ArrayList<>(getData());
    }
}
