/*
 * Records a voice clip with the shared AudioRecorder, shows the running time while recording, and
 * lets the clip be played back. A state listener added in initData drives the screen. On RECORDING
 * it starts a 500 ms ticker, on PAUSE it does nothing, and on any other state it stops the ticker,
 * swaps the prompt for a play button and keeps the file's Uri. Tapping the prompt starts recording
 * once audio permission is granted, or stops it once at least 5000 ms are recorded. Either result
 * button stores a text and a colour in shared preferences and closes the screen.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.media.recorder.RecorderState;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityToolMkfBinding;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.UriUtil;

import tonghua.luyin.lanpu.R;

import recorder.AudioRecorder;
import audio.RecordStateListener;

public class ToolMkfActivity extends BaseAc<ActivityToolMkfBinding> {

    /**
     * Shared recorder whose state, recordedDuration, segmentStartTime, filePath and listeners
     * fields are read and changed directly by this screen.
     */
    private AudioRecorder mAudioRecorder;
    private MediaPlayer mPlayer;
    /**
     * Set only in the listener's final branch, from the recorder's file path; null before the
     * first recording ends.
     */
    private Uri recUri;
    private Handler mHandler = new Handler();
    /**
     * Reposts itself every 500 ms. Elapsed time is the stored duration plus, while recording, the
     * time since segmentStartTime: 3000 ms stored and started 1200 ms ago shows 4200 ms.
     */
    private Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            long nowTime = mAudioRecorder.recordedDuration;
            if (mAudioRecorder.state == RecorderState.RECORDING) {
                nowTime += System.currentTimeMillis() - mAudioRecorder.segmentStartTime;
            }
            String timeStr = TimeUtil.getHHmmss(nowTime);
            mDataBinding.tvToolMkfSpeak.setText(timeStr);
            // Reposting keeps the ticker alive until removeCallbacks runs. During PAUSE it keeps
            // running but shows only the stored duration.
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_tool_mkf;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvToolMkfSpeak.setOnClickListener(this);
        mDataBinding.ivToolMkfPlay.setOnClickListener(this);
        mDataBinding.ivToolMkfYc.setOnClickListener(this);
        mDataBinding.ivToolMkfZc.setOnClickListener(this);

        mAudioRecorder = AudioRecorder.getInstance();
    }

    @Override
    public void initData() {
        RecordStateListener listener = new RecordStateListener() {
            @Override
            public void onStateChanged(final RecorderState state) {
                if (state == RecorderState.RECORDING) {
                    mHandler.post(mTaskUpdateTime);
                } else if (state == RecorderState.PAUSE) {
                } else {
                    // Any other state ends the session: the ticker stops, the prompt is reset and
                    // hidden, and the play button appears.
                    mHandler.removeCallbacks(mTaskUpdateTime);
                    mDataBinding.tvToolMkfSpeak.setText(R.string.click_speak);
                    mDataBinding.tvToolMkfSpeak.setVisibility(View.GONE);
                    mDataBinding.ivToolMkfPlay.setVisibility(View.VISIBLE);
                    String path = mAudioRecorder.filePath;
                    recUri = UriUtil.path2Uri(mContext, path);
                }
            }
        };
        // Locks the recorder's listener list while checking and adding, so the check and the add
        // happen as one step.
        synchronized (mAudioRecorder.listeners) {
            if (!mAudioRecorder.listeners.contains(listener)) {
                mAudioRecorder.listeners.add(listener);
            }
        }
    }

    /**
     * True between play and closeMusic; checked before recording and on destroy so a running
     * player is stopped and released.
     */
    private boolean isOpenMusic = false;

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivToolMkfYc:
                // Both result buttons write the same two keys, Tool_Mkf_text and Tool_Mkf_color,
                // differing only in the string and colour.
                SPUtil.putString(mContext, "Tool_Mkf_text", getString(R.string.dialog_tip_left));
                SPUtil.putString(mContext, "Tool_Mkf_color", "#EB6A67");
                finish();
                break;
            case R.id.ivToolMkfZc:
                SPUtil.putString(mContext, "Tool_Mkf_text", getString(R.string.dialog_tip_right));
                SPUtil.putString(mContext, "Tool_Mkf_color", "#28C0DF");
                finish();
                break;
            case R.id.tvToolMkfSpeak:
                if (isOpenMusic) {
                    closeMusic();
                }
                mDataBinding.ivStop.setVisibility(View.GONE);
                // A fast repeat tap returns here, after playback is stopped and before any
                // recorder action.
                if (FastClickUtil.isFastClick()) return;
                // IDLE means nothing is in progress, so this tap starts recording; otherwise it
                // tries to stop.
                if (mAudioRecorder.state == RecorderState.IDLE) {
                    StkPermissionHelper.permission(Manifest.permission.RECORD_AUDIO)
                            .reqPermissionDesc(getString(R.string.get_audio_permission))
                            .callback(new StkPermissionHelper.ACallback() {
                                @Override
                                public void onGranted() {
                                    mAudioRecorder.start();
                                }
                            })
                            .request();
                } else {
                    boolean isValid = true;
                    if (mAudioRecorder.state != RecorderState.IDLE) {
                        long time = 0L;
                        if (mAudioRecorder.state == RecorderState.RECORDING) {
                            // Example: 3000 ms saved plus 2500 ms since segmentStartTime is 5500 ms, long
                            // enough to stop.
                            time = mAudioRecorder.recordedDuration + System.currentTimeMillis() - mAudioRecorder.segmentStartTime;
                        } else {
                            // When not recording, for example while paused, only the stored
                            // duration counts.
                            time = mAudioRecorder.recordedDuration;
                        }
                        // Under 5000 ms, for example 4200 ms, the recorder keeps going and a toast
                        // is shown with 5 placed between two strings.
                        isValid = time >= 5000;
                    }
                    if (isValid) {
                        mAudioRecorder.stop();
                    } else {
                        ToastUtils.showShort(getString(R.string.rec_text1) + 5 + getString(R.string.rec_text2));
                    }
                }
                break;
            case R.id.ivToolMkfPlay:
                // An empty Uri string leaves the screen unchanged.
                if (TextUtils.isEmpty(recUri.toString())) {
                    return;
                }
                play(recUri);
                // During playback the prompt is shown again so a new recording can start, which
                // also hides the stop icon.
                mDataBinding.tvToolMkfSpeak.setVisibility(View.VISIBLE);
                mDataBinding.ivToolMkfPlay.setVisibility(View.GONE);
                mDataBinding.ivStop.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAudioRecorder) {
            // Stops the recorder, clears its listeners and drops the static instance reference, so
            // this activity's listener is no longer held.
            mAudioRecorder.stop();
            mAudioRecorder.listeners.clear();
            AudioRecorder.instance = null;
        }

        if (isOpenMusic) {
            closeMusic();
        }
    }

    /**
     * Releases any earlier player first, so only one player exists, then plays the clip once
     * without looping.
     */
    private void play(Uri uri) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(mContext, uri);
        mPlayer.setLooping(false);
        mPlayer.start();
        isOpenMusic = true;
    }

    /**
     * Stops and releases the player and clears the flag.
     */
    private void closeMusic(){
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        isOpenMusic = false;
    }
}
