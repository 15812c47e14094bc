/*
 * Turns phone state broadcasts into call events for a CallStateListener. Outgoing call broadcasts
 * only store the dialed number. State broadcasts are mapped to idle, ringing or off-hook and
 * compared with lastState: ringing reports an incoming call, and off-hook after idle means an
 * outgoing call started, while off-hook after ringing means an incoming call was answered. Idle
 * after ringing is a missed call; otherwise incomingAnswered chooses between incoming and outgoing
 * end.
 */
package com.valtaza.callrec.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver {

  public static final String TAG = PhoneStateReceiver.class.getSimpleName();
  /**
   * Starts at idle, so the first off-hook seen is treated as an outgoing call.
   */
  public int lastState = TelephonyManager.CALL_STATE_IDLE;
  public CallStateListener listener;
  /**
   * Set when a ringing call goes off-hook and cleared when that call ends; it decides which end
   * callback fires at idle.
   */
  public boolean incomingAnswered = false;

  /**
   * Set and cleared by the owner that registers the receiver; onReceive never changes it.
   */
  public boolean registered = false;
  /**
   * Last known number. It persists across broadcasts until idle clears it, and CallRecService
   * reads it when the floating view's stop is pressed.
   */
  public String phoneNumber;

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Log.i(TAG, "onReceive: action = " + action);
    if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
      this.phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
    } else {
      String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
      String phoneNumber = intent.getStringExtra("incoming_number");
      Log.i(TAG, "onReceive : stateStr = " + phoneState + ", phoneNumber = " + phoneNumber);
      // An empty extra does not overwrite a number taken from an earlier broadcast.
      if (!TextUtils.isEmpty(phoneNumber)) {
        this.phoneNumber = phoneNumber;
      }
      // Without a state string the broadcast is ignored, and lastState stays as it was.
      if (TextUtils.isEmpty(phoneState)) {
        return;
      }
      // Any state string other than offhook or ringing counts as idle.
      int state = TelephonyManager.CALL_STATE_IDLE;
      if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
        state = TelephonyManager.CALL_STATE_OFFHOOK;
      } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {
        state = TelephonyManager.CALL_STATE_RINGING;
      }
      // A repeated state, such as two ringing broadcasts for one call, fires no callback.
      if (state != lastState) {
        if (listener != null) {
          switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
              listener.onIncomingCallReceived(context, this.phoneNumber);
              break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
              // For example, idle then off-hook reports an outgoing start, while ringing then
              // off-hook reports an answered incoming call.
              if (lastState == TelephonyManager.CALL_STATE_IDLE) {
                //Started outgoing call.
                listener.onOutgoingCallStarted(context, this.phoneNumber);
              } else if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                //Answered incoming call.
                incomingAnswered = true;
                listener.onIncomingCallAnswered(context, this.phoneNumber);
              }
              break;
            case TelephonyManager.CALL_STATE_IDLE:
              if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                //Missed call.
                listener.onMissedCall(context, this.phoneNumber);
              } else {
                if (incomingAnswered) {
                  //Ended incoming call.
                  incomingAnswered = false;
                  listener.onIncomingCallEnded(context, this.phoneNumber);
                } else {
                  //Ended outgoing call.
                  listener.onOutgoingCallEnded(context, this.phoneNumber);
                }
              }
              // Cleared after any end or missed call so the next call does not inherit this
              // number.
              this.phoneNumber = null;
              break;
          }
        }
      }
      // Updated even when no listener is set, so transitions are still tracked.
      lastState = state;
    }
  }

  public interface CallStateListener {
    void onIncomingCallReceived(Context ctx, String number);

    void onIncomingCallAnswered(Context ctx, String number);

    void onIncomingCallEnded(Context ctx, String number);

    void onOutgoingCallStarted(Context ctx, String number);

    void onOutgoingCallEnded(Context ctx, String number);

    void onMissedCall(Context ctx, String number);
  }
}
