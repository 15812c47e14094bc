/*
 * Reports the ringer state. A receiver registered in initData and unregistered in onDestroy shows
 * a toast for silent, vibrate or normal mode whenever the ringer mode changes, and any key press
 * shows the silent toast while the music stream volume is 0. Tapping either of two buttons stores
 * a text and colour under the Tool_Jyj_text and Tool_Jyj_color keys in SPUtil and finishes the
 * screen.
 */
package flc.ast.activity.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolJyjBinding;

import stark.common.basic.utils.SPUtil;

import tonghua.luyin.lanpu.R;

public class ToolJyjActivity extends BaseAc<ActivityToolJyjBinding> {

    /**
     * Holds the ringer-mode-changed broadcast action, which both the receiver filter and the check
     * in onReceive use.
     */
    public static final String ACTION_VOLUME = AudioManager.RINGER_MODE_CHANGED_ACTION;
    private AudioManager audioManager;

    @Override
    public int onCreate() {
        return R.layout.activity_tool_jyj;
    }

    @Override
    public void initData() {
        registerReceiver();
    }

    @Override
    public void initView() {
        mDataBinding.ivToolJyjBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivToolJyjYc.setOnClickListener(this);
        mDataBinding.ivToolJyjZc.setOnClickListener(this);
        // Set in initView; onKeyDown skips its volume check while this is still null.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            // Stores the same text and colour pairs as the tip dialog on the other tool screen,
            // but under this screen's own keys.
            case R.id.ivToolJyjYc:
                SPUtil.putString(mContext, "Tool_Jyj_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Jyj_color", "#EB6A67");
                finish();
                break;
            case R.id.ivToolJyjZc:
                SPUtil.putString(mContext, "Tool_Jyj_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Jyj_color", "#28C0DF");
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //不要忘记取消注册
        mContext.unregisterReceiver(mReceiver);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VOLUME);
        mContext.registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the current mode from AudioManager rather than from the intent, and any other
            // mode value shows nothing.
            if (intent.getAction().equals(ACTION_VOLUME)) {
                AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
                switch (manager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT://静音模式
                        ToastUtils.showShort(R.string.silent);
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE://震动模式
                        ToastUtils.showShort(R.string.vibrate);
                        break;
                    case AudioManager.RINGER_MODE_NORMAL://普通模式
                        ToastUtils.showShort(R.string.normal);
                        break;
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (audioManager != null) {
            // Runs for every key, not only the volume keys, and always passes the event on to
            // super so normal key handling continues.
            int streamvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (streamvolume == 0) {
                ToastUtils.showShort(R.string.silent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
