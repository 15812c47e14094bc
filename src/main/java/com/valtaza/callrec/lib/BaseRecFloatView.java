package com.valtaza.callrec.lib;

/**
 * A view shown while a call is recorded; its buttons report to the listener the service sets.
 */
public abstract class BaseRecFloatView {

    protected ICallRecListener mCallRecListener;

    public void setCallRecListener(ICallRecListener listener) {
        mCallRecListener = listener;
    }

    public abstract void show();

    public abstract void hide();
}
