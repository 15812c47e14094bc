package com.valtaza.media.recorder;

/**
 * State of recorder.AudioRecorder.
 */
public enum RecorderState {
    IDLE,
    RECORDING,
    PAUSE
}
