/*
 * Shows a swipeable gallery of wallpapers from the static listRight, with like, download and
 * preview actions for the page in view. Page changes and the first selection both update the id
 * and img fields and refresh the like icon through isLike, so every action works on the current
 * page. Likes are a List<WallItem> and downloads a List<RecordEntry>, each read from SPUtil by its
 * generic type and written back whole. The download button stays disabled from the tap until a
 * download callback or a permission denial re-enables it, and the preview dialog built in initView
 * sends its button clicks back into onClickCallback.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.valtaza.downloader.Downloader;
import com.valtaza.downloader.FailCause;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

import wallpaper.model.RecordEntry;
import wallpaper.model.WallItem;

import flc.ast.BaseAc;
import flc.ast.adapter.MyBannerAdapter;
import flc.ast.databinding.ActivityWallLookBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StkPermissionHelper;

import tonghua.luyin.lanpu.R;

public class WallLookActivity extends BaseAc<ActivityWallLookBinding> {

    /**
     * Static list the banner shows; initData builds the banner only when it holds at least one
     * item, so with a null or empty list nothing is shown, id stays 0 and img stays empty.
     */
    public static List<WallItem> listRight = new ArrayList<>();
    /**
     * When true, a finished download is not added to the stored download records; only onComplete
     * reads it.
     */
    public static boolean isDownload = false;
    /**
     * id and img describe the page in view, and like, download and preview all act on them.
     */
    private long id;
    private String img = "";
    private Dialog myPreviewDialog;
    /**
     * Mirrors whether the current id is among the stored favourites, and decides whether the like
     * button adds or removes.
     */
    private boolean isLike = false;

    @Override
    public int onCreate() {
        return R.layout.activity_wall_look;
    }

    /**
     * Resets to the unliked icon first, then scans the stored favourites, and any entry with a
     * matching id switches to the liked icon; a null or empty stored list leaves the page unliked.
     */
    private void isLike(long id) {
        isLike = false;
        mDataBinding.ivWallLookLike.setImageResource(R.drawable.aaxihuan);
        List<WallItem> list = (List<WallItem>) SPUtil.getObject(mContext, new TypeToken<List<WallItem>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (WallItem item : list) {
                if (item.id == id) {
                    isLike = true;
                    mDataBinding.ivWallLookLike.setImageResource(R.drawable.aaxihuans);
                }
            }
        }
    }

    @Override
    public void initData() {
        if (listRight != null && listRight.size() > 0) {
            setBanner(listRight);
        }
    }

    /**
     * Builds a non-looping gallery banner over the list, then selects the page given by the selPos
     * extra and loads that page's state.
     */
    private void setBanner(List<WallItem> list) {
        MyBannerAdapter adapter = new MyBannerAdapter(list, mContext);
        mDataBinding.bannerWallLook.setAdapter(adapter, false);
        mDataBinding.bannerWallLook.setBannerGalleryEffect(25, 20);
        mDataBinding.bannerWallLook.isAutoLoop(false);
        mDataBinding.bannerWallLook.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        mDataBinding.bannerWallLook.start();
        // Keeps id, img and the like state in step with the page the user swipes to.
        mDataBinding.bannerWallLook.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                id = list.get(position).id;
                img = list.get(position).img;
                isLike(list.get(position).id);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String selName = getIntent().getStringExtra("selName");
        mDataBinding.tvWallLookTitle.setText(selName);
        // selPos defaults to 0 and must be a valid index into list, or list.get below throws
        // IndexOutOfBoundsException; for example, selPos 3 with a five-item list shows the fourth
        // wallpaper.
        int selPos = getIntent().getIntExtra("selPos", 0);
        mDataBinding.bannerWallLook.setCurrentItem(selPos);
        // The fields are set directly here, so the first page's state does not depend on whether
        // selecting it fires onPageSelected.
        id = list.get(selPos).id;
        img = list.get(selPos).img;
        isLike(list.get(selPos).id);
    }

    @Override
    public void initView() {
        mDataBinding.ivWallLookBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These clicks reach onClickCallback through this activity.
        mDataBinding.ivWallLookDownLoad.setOnClickListener(this);
        mDataBinding.ivWallLookLike.setOnClickListener(this);
        mDataBinding.ivWallLookPreview.setOnClickListener(this);
        // Built once here, so the dialog, whose buttons also call back into onClickCallback,
        // exists before the preview button can be tapped.
        previewDialog();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivWallLookDownLoad:
                // Disabled here and re-enabled in both download callbacks or on a denied
                // permission, so a second tap cannot start another download while one is running.
                mDataBinding.ivWallLookDownLoad.setEnabled(false);
                downImg();
                break;
            case R.id.ivWallLookLike:
                // Toggles on the cached flag instead of reading storage again.
                if (isLike){
                    delColl(id);
                }else {
                    addColl(id,img);
                }
                break;
            case R.id.ivWallLookPreview:
                myPreviewDialog.show();
                break;
            case R.id.tvDialogPreviewStyle1:
                gotoPreview(false);
                break;
            case R.id.tvDialogPreviewStyle2:
                gotoPreview(true);
                break;
            case R.id.tvDialogPreviewCancel:
                myPreviewDialog.dismiss();
                break;
        }
    }

    /**
     * After a 500 ms delay behind a progress dialog, reads the stored favourites, appends a
     * WallItem for this id and img, and writes the whole list back; when nothing is stored yet,
     * the one-item list becomes the stored list. The icon and isLike change only after the write.
     */
    private void addColl(long id,String img) {
        showDialog(getString(R.string.add_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<WallItem> wallItems = new ArrayList<>();
                wallItems.add(new WallItem(id,img,false));
                List<WallItem> list = (List<WallItem>) SPUtil.getObject(mContext, new TypeToken<List<WallItem>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    list.addAll(wallItems);
                    SPUtil.putObject(mContext, list, new TypeToken<List<WallItem>>() {
                    }.getType());
                } else {
                    SPUtil.putObject(mContext, wallItems, new TypeToken<List<WallItem>>() {
                    }.getType());
                }
                dismissDialog();
                mDataBinding.ivWallLookLike.setImageResource(R.drawable.aaxihuans);
                isLike = true;
            }
        }, 500);
    }

    /**
     * Uses the same read, append and write steps as addColl, but for RecordEntry records and with
     * no delay; onComplete is its only caller.
     */
    private void addDownload() {
        List<RecordEntry> recordEntries = new ArrayList<>();
        recordEntries.add(new RecordEntry(id,img,false));
        List<RecordEntry> list = (List<RecordEntry>) SPUtil.getObject(mContext, new TypeToken<List<RecordEntry>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            list.addAll(recordEntries);
            SPUtil.putObject(mContext, list, new TypeToken<List<RecordEntry>>() {
            }.getType());
        } else {
            SPUtil.putObject(mContext, recordEntries, new TypeToken<List<RecordEntry>>() {
            }.getType());
        }
    }

    /**
     * After a 500 ms delay, removes every stored favourite with this id and writes the list back.
     * A null or empty stored list is not written, but the icon and isLike are still reset.
     */
    private void delColl(long id) {
        showDialog(getString(R.string.cancel_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<WallItem> list = (List<WallItem>) SPUtil.getObject(mContext, new TypeToken<List<WallItem>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id == id) {
                            // Decrementing i after the removal makes the loop check the element
                            // that shifted into slot i, so adjacent matches are all removed; for
                            // example, ids [5, 5, 7] with id 5 end as [7].
                            list.remove(i--);
                        }
                    }
                    SPUtil.putObject(mContext, list, new TypeToken<List<WallItem>>() {
                    }.getType());
                }
                dismissDialog();
                mDataBinding.ivWallLookLike.setImageResource(R.drawable.aaxihuan);
                isLike = false;
            }
        }, 500);
    }

    /**
     * Asks for the storage access permission first, and only on grant downloads img to public
     * storage under a file name made from the current time in milliseconds plus .png.
     */
    private void downImg() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_storage_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        showDialog(getString(R.string.download_ing));
                        Downloader.newTask(mContext)
                                .url(img)
                                .saveToPublic(true)
                                .fileName(System.currentTimeMillis() + ".png")
                                .start(mCallback);
                    }

                    @Override
                    public void onDenied() {
                        mDataBinding.ivWallLookDownLoad.setEnabled(true);
                    }
                })
                .request();
    }

    /**
     * Both end callbacks dismiss the progress dialog and re-enable the download button, while
     * onStart and onProgress do nothing.
     */
    private final Downloader.ICallback mCallback = new Downloader.ICallback() {
        @Override
        public void onStart(int total) {

        }

        @Override
        public void onProgress(long processed, long total, int percentage) {

        }

        @Override
        public void onComplete(@NonNull Uri uri) {
            dismissDialog();
            mDataBinding.ivWallLookDownLoad.setEnabled(true);
            ToastUtils.showShort(R.string.download_suc);
            // A download record is written only on success and only while isDownload is false.
            if (!isDownload) {
                addDownload();
            }
        }

        @Override
        public void onFail(FailCause cause) {
            dismissDialog();
            mDataBinding.ivWallLookDownLoad.setEnabled(true);
            ToastUtils.showShort(R.string.download_def);
        }
    };

    /**
     * Hands the image and the lock flag to PreviewActivity through its static fields, so they must
     * be set before startActivity.
     */
    private void gotoPreview(boolean isLock) {
        PreviewActivity.isLock = isLock;
        PreviewActivity.imgPath = img;
        startActivity(PreviewActivity.class);
        myPreviewDialog.dismiss();
    }

    /**
     * Builds a bottom-anchored dialog at 90% of the screen width, offset 80 px from the bottom
     * edge; for example, a 1080 px wide screen gives 972 px.
     */
    private void previewDialog() {
        myPreviewDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_preview, null);
        myPreviewDialog.setContentView(inflate);
        myPreviewDialog.setCancelable(true);

        Window window = myPreviewDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        params.y = 80;
        window.setAttributes(params);

        TextView tvDialogPreviewStyle1 = inflate.findViewById(R.id.tvDialogPreviewStyle1);
        TextView tvDialogPreviewStyle2 = inflate.findViewById(R.id.tvDialogPreviewStyle2);
        TextView tvDialogPreviewCancel = inflate.findViewById(R.id.tvDialogPreviewCancel);

        tvDialogPreviewStyle1.setOnClickListener(this);
        tvDialogPreviewStyle2.setOnClickListener(this);
        tvDialogPreviewCancel.setOnClickListener(this);
    }
}
