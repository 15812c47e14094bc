/*
 * Plays a looping raw audio clip on demand and saves a text and a color under the Tool_Ysq_ keys
 * from either of two result buttons before closing. The isOpenMusic flag links these parts: play
 * sets it, the play button ignores taps once it is set, and onDestroy checks it to decide whether
 * a player needs stopping and releasing.
 */
package flc.ast.activity.tool;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolYsqBinding;

import stark.common.basic.utils.SPUtil;

import tonghua.luyin.lanpu.R;

public class ToolYsqActivity extends BaseAc<ActivityToolYsqBinding> {

    /**
     * Stays null until the first play tap, and is released by play or by closeMusic.
     */
    private MediaPlayer mPlayer;
    private boolean isOpenMusic = false;

    @Override
    public int onCreate() {
        return R.layout.activity_tool_ysq;
    }

    @Override
    public void initView() {
        mDataBinding.ivToolYsqBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivToolYsqPlay.setOnClickListener(this);
        mDataBinding.ivToolYsqYc.setOnClickListener(this);
        mDataBinding.ivToolYsqZc.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void play(Uri uri) {
        // Any earlier player is released before its reference is replaced, so no old player is
        // left holding resources.
        if (mPlayer != null) {
            mPlayer.release();
        }

        mPlayer = MediaPlayer.create(mContext, uri);
        // Looping keeps the clip repeating until closeMusic stops it when the activity is
        // destroyed.
        mPlayer.setLooping(true);
        mPlayer.start();

        isOpenMusic = true;
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivToolYsqPlay:
                // Once music is on, further taps do nothing, and because the flag is never reset,
                // only one player is ever started.
                if (isOpenMusic) return;
                play(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.music1));
                break;
            case R.id.ivToolYsqYc:
                SPUtil.putString(mContext, "Tool_Ysq_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Ysq_color", "#EB6A67");
                finish();
                break;
            case R.id.ivToolYsqZc:
                SPUtil.putString(mContext, "Tool_Ysq_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Ysq_color", "#28C0DF");
                finish();
                break;
        }
    }

    private void closeMusic() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when play never ran, because then there is no player to stop.
        if (isOpenMusic) {
            closeMusic();
        }
    }
}
