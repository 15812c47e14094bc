/*
 * Runs a screen colour test. A cover image hides the test area until the start button is tapped,
 * which paints the area white and enables taps on it. Each following tap shows the next of four
 * colours, and the fifth opens a result dialog. The dialog is built once in initView and cannot be
 * cancelled. Its two buttons store a result text and colour under Tool_Pm_text and Tool_Pm_color,
 * then close the screen.
 */
package flc.ast.activity.tool;

import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolPmBinding;

import stark.common.basic.utils.SPUtil;

import tonghua.luyin.lanpu.R;

public class ToolPmActivity extends BaseAc<ActivityToolPmBinding> {

    /**
     * Counts taps on the test area; 1 to 4 pick a colour, and 5 resets it to 0 and opens the
     * dialog.
     */
    private int testNum = 0;
    private Dialog myTipDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_tool_pm;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivTestScreenStart.setOnClickListener(this);
        mDataBinding.llTestScreenBG.setOnClickListener(this);
        // Disabled so taps before start do not count.
        mDataBinding.llTestScreenBG.setEnabled(false);

        // Built now but shown only after the fifth tap.
        tipDialog(R.drawable.aapmxssfzc);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivTestScreenStart:
                mDataBinding.ivTestScreenCover.setVisibility(View.GONE);
                mDataBinding.llTestScreenBG.setBackgroundColor(Color.WHITE);
                mDataBinding.llTestScreenBG.setEnabled(true);
                break;
            case R.id.llTestScreenBG:
                // Example: taps 1 to 4 change the colour in order; tap 5 keeps the fourth colour
                // and resets the count to 0.
                testNum++;
                if (testNum == 1) {
                    mDataBinding.llTestScreenBG
                            .setBackgroundColor(Color.parseColor("#000000"));
                } else if (testNum == 2) {
                    mDataBinding.llTestScreenBG
                            .setBackgroundColor(Color.parseColor("#FDFF55"));
                } else if (testNum == 3) {
                    mDataBinding.llTestScreenBG
                            .setBackgroundColor(Color.parseColor("#E93423"));
                } else if (testNum == 4) {
                    mDataBinding.llTestScreenBG
                            .setBackgroundColor(Color.parseColor("#75FB4C"));
                } else if (testNum == 5) {
                    testNum = 0;
                    myTipDialog.show();
                }
                break;
            // The dialog's buttons route here because tipDialog registers this activity as their
            // listener.
            case R.id.tvDialogTipLeft:
                SPUtil.putString(mContext, "Tool_Pm_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Pm_color", "#EB6A67");
                myTipDialog.dismiss();
                finish();
                break;
            case R.id.tvDialogTipRight:
                SPUtil.putString(mContext, "Tool_Pm_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Pm_color", "#28C0DF");
                myTipDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * Builds the result dialog from dialog_tip with the given image, centred, as wide as the
     * screen.
     */
    private void tipDialog(int img) {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(inflate);
        // Back and outside taps do not dismiss it; only the two buttons close it.
        myTipDialog.setCancelable(false);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // A factor of 1.00 gives full width: 1080 px on a 1080 px display.
        p.width = (int) (metrics.widthPixels * 1.00);
        window.setAttributes(p);
        ImageView ivDialogTipImgBg = inflate.findViewById(R.id.ivDialogTipImgBg);
        ivDialogTipImgBg.setImageResource(img);
        TextView tvDialogTipLeft = inflate.findViewById(R.id.tvDialogTipLeft);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);
        tvDialogTipLeft.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }
}
