/*
 * Shows a two-pane wallpaper browser. The left list holds category tags, loaded once from a remote
 * tag list, and the right grid shows the resources of the selected tag, requested page by page.
 * The selected tag's hashid and the current page are shared state: tag clicks, pull-to-refresh and
 * load-more all set page and then call getData, whose callback replaces the grid on page 1 and
 * appends to it otherwise. The adapters created in initView must exist before either network
 * callback runs. Clicking a grid item copies all loaded resources into static fields of
 * WallLookActivity and opens that screen at the clicked position.
 */
package flc.ast.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import wallpaper.model.ChildTag;
import wallpaper.model.WallItem;

import app.callback.ResultCallback;

import flc.ast.activity.WallLookActivity;
import flc.ast.adapter.WallLeftAdapter;
import flc.ast.adapter.WallRightAdapter;
import flc.ast.databinding.FragmentWallpaperBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import stark.common.api.StkApi;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.bean.StkChildResourceBean;
import stark.common.bean.StkResourceBean;

import tonghua.luyin.lanpu.R;

public class WallpaperFragment extends BaseNoModelFragment<FragmentWallpaperBinding> {

    /**
     * Index of the tag currently checked in the left list; 0 matches the first tag, which initData
     * checks.
     */
    private int oldPosition = 0;
    private WallLeftAdapter leftAdapter;
    private WallRightAdapter rightAdapter;
    /**
     * Empty until the tag list arrives; getData does nothing while it is empty.
     */
    private String hashid = "";
    /**
     * Delay in milliseconds passed to finishRefresh and finishLoadMore.
     */
    private int refreshTime = 200;
    /**
     * One-based page number; page 1 means the grid is replaced rather than extended.
     */
    private int page = 1;

    @Override
    public int onCreate() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The old tag is unchecked before the new one is checked, so one tag stays marked;
        // clicking the checked tag again just reloads its first page.
        if (adapter == leftAdapter) {
            leftAdapter.getItem(oldPosition).checked = false;
            oldPosition = position;
            leftAdapter.getItem(position).checked = true;
            leftAdapter.notifyDataSetChanged();
            hashid = leftAdapter.getItem(position).hashid;
            // The loading dialog is dismissed in getData's callback, whether the request succeeds
            // or fails.
            showDialog(getString(R.string.load_ing));
            page = 1;
            getData();
        } else if (adapter == rightAdapter) {
            // Rebuilds the adapter's items as WallItem objects, each with false as its third
            // argument.
            ArrayList<WallItem> list = new ArrayList<>();
            for (StkResourceBean bean : rightAdapter.getValidData()) {
                list.add(new WallItem(bean.getId(), bean.getThumbnail_url(), false));
            }
            // The list and flag go through static fields rather than the intent, and they are set
            // before startActivity.
            WallLookActivity.isDownload = false;
            WallLookActivity.listRight = list;
            Intent intent = new Intent(mContext, WallLookActivity.class);
            intent.putExtra("selName", rightAdapter.getItem(position).getTag_name());
            intent.putExtra("selPos", position);
            startActivity(intent);
        }
    }

    @Override
    public void initView() {
        //left
        mDataBinding.rvWallLeftList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        leftAdapter = new WallLeftAdapter();
        mDataBinding.rvWallLeftList.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(this);
        //right
        mDataBinding.rvWallRightList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rightAdapter = new WallRightAdapter();
        mDataBinding.rvWallRightList.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        StkApi.getChildTagResourceList(null, "https://api.example/resource/getChildTagList/gnUzSJuSSC0",
                StkApi.createParamMap(0, 10), new ResultCallback<List<StkChildResourceBean>>() {
                    @Override
                    public void onResult(boolean ok, String msg, @Nullable List<StkChildResourceBean> list) {
                        // On a failed or empty response, the data area is hidden and the
                        // no-network image is shown instead.
                        if (ok && list != null && list.size() > 0) {
                            List<ChildTag> childTags = new ArrayList<>();
                            for (StkChildResourceBean resourceBean : list) {
                                childTags.add(new ChildTag(resourceBean.getName(), resourceBean.getHashid(), false));
                            }
                            // Checks the first tag to match oldPosition's starting value of 0,
                            // then loads that tag's resources.
                            childTags.get(0).checked = true;
                            leftAdapter.setList(childTags);
                            mDataBinding.llWallpaperData.setVisibility(View.VISIBLE);
                            mDataBinding.ivWallpaperNoNet.setVisibility(View.GONE);
                            hashid = childTags.get(0).hashid;
                            getData();
                        } else {
                            mDataBinding.llWallpaperData.setVisibility(View.GONE);
                            mDataBinding.ivWallpaperNoNet.setVisibility(View.VISIBLE);
                        }
                    }
                });

        mDataBinding.refreshWallpaper.setRefreshFooter(new ClassicsFooter(mContext));
        mDataBinding.refreshWallpaper.setRefreshHeader(new ClassicsHeader(mContext));
        // one listener handles both pull-to-refresh and load-more
        mDataBinding.refreshWallpaper.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the callback replace the grid.
                page = 1;
                getData();
                // Called right after the request is sent, not when it finishes, so the header
                // closes after refreshTime whether or not data has arrived.
                mDataBinding.refreshWallpaper.finishRefresh(refreshTime);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the callback sees page > 1 and
                // appends.
                page++;
                getData();
                mDataBinding.refreshWallpaper.finishLoadMore(refreshTime);
            }
        });
    }

    private void getData() {
        // Without a selected tag there is no URL to request.
        if (TextUtils.isEmpty(hashid)) {
            return;
        }
        StkApi.getTagResourceList(null, "https://api.example/resource/getTagResourceList/" + hashid,
                StkApi.createParamMap(page, 15), new ResultCallback<List<StkResourceBean>>() {
                    @Override
                    public void onResult(boolean ok, String msg, @Nullable List<StkResourceBean> list) {
                        dismissDialog();
                        // Failures and empty pages leave the grid as it is.
                        if (ok) {
                            if (list != null && list.size() > 0) {
                                // Reads page when the response arrives, not when the request was
                                // sent.
                                if (page == 1) {
                                    rightAdapter.setList(list);
                                } else {
                                    rightAdapter.addData(list);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public int getPageType() {
        return 3;
    }
}
