/*
 * Shows a screen that can be left only through a non-cancellable tip dialog: both the layout's
 * back button and the system back key open the dialog instead of closing the screen. Choosing
 * either option stores a text and a matching colour under the Tool_Cmjc_text and Tool_Cmjc_color
 * keys in SPUtil, then dismisses the dialog and finishes the activity.
 */
package flc.ast.activity.tool;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolCmjcBinding;

import stark.common.basic.utils.SPUtil;

import tonghua.luyin.lanpu.R;

public class ToolCmjcActivity extends BaseAc<ActivityToolCmjcBinding> {

    private Dialog myTipDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_tool_cmjc;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mDataBinding.ivToolCmjcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.show();
            }
        });
        // The dialog must exist before any back press, because both back paths call show on it.
        tipDialog(R.drawable.aacmjcsfzc);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            // Left stores the left-option text with #EB6A67 and right stores the right-option text
            // with #28C0DF; the text and colour are always written together.
            case R.id.tvDialogTipLeft:
                SPUtil.putString(mContext, "Tool_Cmjc_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Cmjc_color", "#EB6A67");
                myTipDialog.dismiss();
                finish();
                break;
            case R.id.tvDialogTipRight:
                SPUtil.putString(mContext, "Tool_Cmjc_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Cmjc_color", "#28C0DF");
                myTipDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * Does not call super, so the system back key never closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        myTipDialog.show();
    }

    /**
     * Centred, full-width dialog; setCancelable(false) keeps back presses and outside touches from
     * dismissing it, which leaves the two options as the way out.
     */
    private void tipDialog(int img) {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(inflate);
        myTipDialog.setCancelable(false);

        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 1f);
        window.setAttributes(params);

        ImageView ivDialogTipImgBg = inflate.findViewById(R.id.ivDialogTipImgBg);
        ivDialogTipImgBg.setImageResource(img);
        TextView tvDialogTipLeft = inflate.findViewById(R.id.tvDialogTipLeft);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);

        tvDialogTipLeft.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }
}
