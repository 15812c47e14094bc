package audio;

import com.valtaza.media.recorder.RecorderState;

/**
 * Told by recorder.AudioRecorder of each state it enters.
 */
public interface RecordStateListener {
    void onStateChanged(RecorderState state);
}
