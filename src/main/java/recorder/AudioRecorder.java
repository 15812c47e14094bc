package recorder;

import android.media.MediaRecorder;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.valtaza.media.recorder.RecorderState;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import audio.RecordStateListener;

/**
 * The shared MediaRecorder. recordedDuration holds the length of the segments already ended;
 * while RECORDING the running segment began at segmentStartTime.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    public static AudioRecorder instance;

    public RecordConfig config = new RecordConfig();
    public MediaRecorder mediaRecorder;
    public RecorderState state = RecorderState.IDLE;
    public long recordedDuration;
    public long segmentStartTime;
    public String filePath;
    public final List<RecordStateListener> listeners = new ArrayList<>();

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * Records into a new time-stamped file under the app's files dir. A recorder that cannot be
     * prepared is released and the state stays IDLE.
     */
    public void start() {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        filePath = new File(Utils.getApp().getFilesDir(), name + config.fileSuffix).getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(config.audioSource);
        recorder.setOutputFormat(config.outputFormat);
        recorder.setAudioEncoder(config.audioEncoder);
        recorder.setAudioSamplingRate(config.sampleRate);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "prepare failed", e);
            recorder.release();
            return;
        }
        recorder.start();
        mediaRecorder = recorder;
        segmentStartTime = System.currentTimeMillis();
        recordedDuration = 0;
        state = RecorderState.RECORDING;
        dispatchState(state);
    }

    /**
     * Ends the recording: a running segment is added to recordedDuration before going IDLE.
     */
    public void stop() {
        if (state == RecorderState.IDLE) {
            return;
        }
        if (state == RecorderState.RECORDING) {
            recordedDuration += System.currentTimeMillis() - segmentStartTime;
        }
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        state = RecorderState.IDLE;
        dispatchState(state);
    }

    public void dispatchState(RecorderState state) {
        List<RecordStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (RecordStateListener listener : copy) {
            listener.onStateChanged(state);
        }
    }
}
