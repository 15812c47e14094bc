/*
 * Offers two result buttons that each save a text and a color under the Tool_Ylj_ preference keys
 * and close the screen, plus a back button that closes without saving. While this screen is in
 * front, volume up and volume down presses show a short toast.
 */
package flc.ast.activity.tool;

import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolYljBinding;

import stark.common.basic.utils.SPUtil;

import tonghua.luyin.lanpu.R;

public class ToolYljActivity extends BaseAc<ActivityToolYljBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_tool_ylj;
    }

    @Override
    public void initView() {
        mDataBinding.ivToolYljBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivToolYljYc.setOnClickListener(this);
        mDataBinding.ivToolYljZc.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivToolYljYc:
                // The left tip string goes with one color and the right tip with another, and text
                // and color are always written together so the two keys stay in step.
                SPUtil.putString(mContext, "Tool_Ylj_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Ylj_color", "#EB6A67");
                finish();
                break;
            case R.id.ivToolYljZc:
                SPUtil.putString(mContext, "Tool_Ylj_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Ylj_color", "#28C0DF");
                finish();
                break;
        }
    }

    /**
     * Volume keys show a toast naming the direction and return false, which reports the key as not
     * handled instead of consuming it. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                ToastUtils.showShort("音量+");
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ToastUtils.showShort("音量-");
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
