package com.valtaza.callrec.lib;

/**
 * Receives the float view's pause, resume and stop buttons.
 */
public interface ICallRecListener {
    void onPauseRec();

    void onResumeRec();

    void onStopRec();
}
