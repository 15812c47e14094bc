/*
 * Builds a recording control panel once from the application context and shows it as an overlay
 * window in the top-end corner. show adds the root view to the WindowManager and hide removes it.
 * mShowing keeps the two calls balanced, so repeated calls do nothing. The buttons forward to the
 * inherited mCallRecListener, then swap pause and resume.
 */
package floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.Utils;
import com.valtaza.callrec.lib.BaseRecFloatView;
import com.valtaza.callrec.lib.databinding.LayoutPrPhoneRecBinding;

import tonghua.luyin.lanpu.R;

/**
 * The float view CallRecService shows over other apps while a call is recorded. Pause swaps itself
 * for resume and back; stop ends the recording.
 */
public class DefaultRecFloatView extends BaseRecFloatView {

    private final WindowManager mWindowManager;
    private final LayoutPrPhoneRecBinding mBinding;
    /**
     * True exactly while the root is attached; WindowManager throws if a view is added twice or if
     * a view that is not attached is removed.
     */
    private boolean mShowing;

    public DefaultRecFloatView() {
        Context context = Utils.getApp();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The parent is null because the window manager, not a view group, hosts the root.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_pr_phone_rec, null, false);
        mBinding.tvPrPause.setOnClickListener(v -> {
            // mCallRecListener is read when a button is clicked, so it must be set before the
            // first tap rather than before construction.
            mCallRecListener.onPauseRec();
            showPaused(true);
        });
        mBinding.tvPrResume.setOnClickListener(v -> {
            mCallRecListener.onResumeRec();
            showPaused(false);
        });
        mBinding.tvPrStop.setOnClickListener(v -> mCallRecListener.onStopRec());
    }

    private void showPaused(boolean paused) {
        mBinding.tvPrPause.setVisibility(paused ? View.GONE : View.VISIBLE);
        mBinding.tvPrResume.setVisibility(paused ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        if (mShowing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O onward; earlier releases use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.END;
        // Each show starts in the running state, so a panel hidden while paused comes back with
        // pause visible.
        showPaused(false);
        mWindowManager.addView(mBinding.getRoot(), params);
        // Set only after addView returns, so mShowing stays false if addView throws.
        mShowing = true;
    }

    @Override
    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mBinding.getRoot());
            mShowing = false;
        }
    }
}
