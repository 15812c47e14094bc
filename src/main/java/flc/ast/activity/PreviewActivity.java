package flc.ast.activity;

import android.view.View;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPreviewBinding;
import tonghua.luyin.lanpu.R;

/**
 * Shows imgPath full screen as a lock screen (time and date) when isLock, else as a home screen
 * (a row of app icons).
 */
public class PreviewActivity extends BaseAc<ActivityPreviewBinding> {

    /** Set by the caller before starting. */
    public static boolean isLock;
    public static String imgPath;

    @Override
    public int onCreate() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView() {
        mDataBinding.ivPreviewBack.setOnClickListener(this);
        mDataBinding.llPreviewLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
        mDataBinding.llPreviewHome.setVisibility(isLock ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        Glide.with(this).load(imgPath).into(mDataBinding.ivPreviewImg);
        Date now = new Date();
        mDataBinding.tvPreviewTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        mDataBinding.tvPreviewDate.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPreviewBack) {
            finish();
        }
    }
}
