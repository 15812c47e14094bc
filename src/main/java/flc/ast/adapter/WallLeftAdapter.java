/*
 * Binds each ChildTag of the tag list to one text row that shows its name.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tonghua.luyin.lanpu.R;
import wallpaper.model.ChildTag;

/**
 * Tag list of the wallpaper screen; the checked tag is drawn highlighted.
 */
public class WallLeftAdapter extends BaseQuickAdapter<ChildTag, BaseViewHolder> {

    public WallLeftAdapter() {
        super(R.layout.item_wall_left);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChildTag item) {
        TextView tv = holder.getView(R.id.tvWallLeftName);
        tv.setText(item.name);
        tv.setTextColor(item.checked ? Color.WHITE : Color.DKGRAY);
        // Colour and background are set in both branches because a recycled row would otherwise
        // keep the previous tag's highlight.
        tv.setBackgroundColor(item.checked ? Color.parseColor("#28C0DF") : Color.TRANSPARENT);
    }
}
