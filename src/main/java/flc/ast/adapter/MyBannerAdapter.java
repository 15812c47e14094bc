/*
 * Adapts a list of WallItem to the banner. Each page is a full-size ImageView built in code
 * without a layout file, and binding loads the item's img into it with Glide.
 */
package flc.ast.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import wallpaper.model.WallItem;

/**
 * Banner pages of the wallpaper viewer: each page shows one wallpaper image.
 */
public class MyBannerAdapter extends BannerAdapter<WallItem, MyBannerAdapter.Holder> {

    private final Context mContext;

    public MyBannerAdapter(List<WallItem> list, Context context) {
        super(list);
        // This context is used for Glide requests, which follow its lifecycle.
        mContext = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and crops whatever does not fit the page's aspect ratio.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(iv);
    }

    @Override
    public void onBindView(Holder holder, WallItem data, int position, int size) {
        // Glide clears any earlier load on a reused holder's view before it starts this one.
        Glide.with(mContext).load(data.img).into(holder.iv);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv;

        Holder(@NonNull ImageView iv) {
            super(iv);
            this.iv = iv;
        }
    }
}
