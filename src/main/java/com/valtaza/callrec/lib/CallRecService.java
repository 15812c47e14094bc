/*
 * Records audio during phone calls to AMR files and saves each recording's details to the
 * database. Once created, the service configures the shared AudioRecorder and registers a
 * PhoneStateReceiver. The receiver calls startRecord when an incoming call is answered or an
 * outgoing call starts, and stopRecord when the call ends. startRecord checks the stored on/off
 * switches, starts the recorder only when it is idle and creates a CallRecBean. stopRecord fills
 * in the path, number, name and duration and inserts the bean. While recording, a floating view
 * lets the user pause, resume or stop through mCallRecListener, and onStartCommand moves the
 * service to the foreground once.
 */
package com.valtaza.callrec.lib;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.valtaza.callrec.lib.db.CallRecBean;
import com.valtaza.callrec.lib.db.CallRecDbHelper;
import com.valtaza.media.recorder.RecorderState;

import prefs.PreferenceStore;

import floatview.DefaultRecFloatView;

import settings.CallRecSettings;

import stark.common.basic.utils.ContactUtil;
import stark.common.basic.utils.NotifyIdCreator;

import tonghua.luyin.lanpu.R;

import recorder.AudioRecorder;
import recorder.RecordConfig;

/**
 * 通话录音服务
 * 此服务必须手动打开，在打开手机设置->无障碍里面，会搜到此服务，我们需要手动启用它 !
 */
@Keep
public class CallRecService extends AccessibilityService implements PhoneStateReceiver.CallStateListener {

    private static final String TAG = CallRecService.class.getSimpleName();

    private PhoneStateReceiver mPhoneStateReceiver;

    /**
     * Floating view shown while recording. onCreate takes it from sFloatView; if that is null,
     * showFloatView creates a DefaultRecFloatView on first use.
     */
    private BaseRecFloatView mFloatView;

    /**
     * Custom view handed over by startWithCustomFloatView; it is static so the service instance
     * created by startService can read it in onCreate.
     */
    private static BaseRecFloatView sFloatView;

    /**
     * Details of the current recording: created in startRecord, then completed and inserted in
     * stopRecord.
     */
    private CallRecBean mCallRecBean;

    private AudioRecorder mAudioRecorder;

    /**
     * Static so isIsServiceConnected can be queried without a service reference; true between
     * onServiceConnected and onUnbind.
     */
    private static boolean isServiceConnected = false;

    /**
     * Makes setServiceToForeground call startForeground only once per service instance; onDestroy
     * resets it.
     */
    private boolean haveBeenForeground = false;

    private int notifyIdForForeground = NotifyIdCreator.createNotifyId();

    /**
     * Pause, resume and stop callbacks from the floating view. Pause and resume act only on API 24
     * and above, where MediaRecorder supports them; otherwise they do nothing.
     */
    private ICallRecListener mCallRecListener = new ICallRecListener() {
        @Override
        public void onPauseRec() {
            if (mAudioRecorder != null) {
                // MediaRecorder pause/resume needs API 24
                if (mAudioRecorder.mediaRecorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (mAudioRecorder.state == RecorderState.RECORDING) {
                        // Adds the segment that just ended to the total. For example, a segment
                        // started at 10,000 ms and paused at 25,000 ms, with 5,000 ms already
                        // recorded, gives 20,000 ms.
                        mAudioRecorder.recordedDuration = System.currentTimeMillis() - mAudioRecorder.segmentStartTime + mAudioRecorder.recordedDuration;
                        mAudioRecorder.dispatchState(RecorderState.PAUSE);
                    }
                    mAudioRecorder.mediaRecorder.pause();
                    mAudioRecorder.state = RecorderState.PAUSE;
                }
            }
        }

        @Override
        public void onResumeRec() {
            if (mAudioRecorder != null) {
                if (mAudioRecorder.mediaRecorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (mAudioRecorder.state == RecorderState.PAUSE) {
                        // Restarts the segment clock, so the next pause or stop counts only the
                        // time since this resume.
                        mAudioRecorder.segmentStartTime = System.currentTimeMillis();
                        mAudioRecorder.dispatchState(RecorderState.RECORDING);
                    }
                    mAudioRecorder.mediaRecorder.resume();
                    mAudioRecorder.state = RecorderState.RECORDING;
                }
            }
        }

        @Override
        public void onStopRec() {
            // The floating view has no call context, so the number last seen by the receiver is
            // used.
            stopRecord(mPhoneStateReceiver.phoneNumber);
        }
    };

    /**
     * Returns false if the master switch is off or the switch for this direction is off; all three
     * keys read as true when unset. Any type other than CALL_IN is checked against the outgoing
     * key.
     */
    private boolean canRec(CallType type) {
        PreferenceStore settings = CallRecSettings.preferenceStore;
        if (!settings.sharedPreferences.getBoolean("key_rec_switch", true)) {
            return false;
        }
        if (type == CallType.CALL_IN) {
            if (!settings.sharedPreferences.getBoolean("key_rec_incoming", true)) {
                return false;
            }
        } else {
            if (!settings.sharedPreferences.getBoolean("key_rec_outgoing", true)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The contact name is looked up only for a non-empty number; otherwise name stays unset until
     * stopRecord may fill it.
     */
    private CallRecBean createCallRecBean(CallType callType, String number) {
        CallRecBean bean = new CallRecBean();
        bean.createTime = System.currentTimeMillis();
        bean.callType = callType;
        bean.number = number;
        if (!TextUtils.isEmpty(number)) {
            bean.name = ContactUtil.getDisplayNameByPhoneNumber(number);
        }
        return bean;
    }

    private void hideFloatView() {
        if (mFloatView != null) {
            mFloatView.hide();
        }
    }

    /**
     * The default view is created on first use, and mCallRecListener is attached so its buttons
     * control this recorder.
     */
    private void showFloatView() {
        if (mFloatView == null) {
            mFloatView = new DefaultRecFloatView();
            mFloatView.setCallRecListener(mCallRecListener);
        }
        mFloatView.show();
    }

    /**
     * A non-null receiver means registration has already happened, so repeated calls do nothing.
     * Phone state broadcasts drive the call events, and new outgoing call broadcasts carry the
     * dialed number.
     */
    private void registerPhoneStateListener() {
        if (mPhoneStateReceiver == null) {
            mPhoneStateReceiver = new PhoneStateReceiver();
            if (!mPhoneStateReceiver.registered) {
                mPhoneStateReceiver.listener = this;
                IntentFilter filter = new IntentFilter();
                filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                registerReceiver(mPhoneStateReceiver, filter);
                mPhoneStateReceiver.registered = true;
            }
        }
    }

    private void unregisterPhoneStateListener() {
        if (mPhoneStateReceiver != null) {
            if (mPhoneStateReceiver.registered) {
                unregisterReceiver(mPhoneStateReceiver);
                mPhoneStateReceiver.registered = false;
            }
            mPhoneStateReceiver = null;
        }
    }

    /**
     * If the recorder is not idle, the running recording and its bean are kept and only the
     * floating view is shown again.
     */
    private void startRecord(CallType callType, String number) {
        if (!canRec(callType)) {
            return;
        }
        if (mAudioRecorder.state == RecorderState.IDLE) {
            mAudioRecorder.start();
            mCallRecBean = createCallRecBean(callType, number);
        }
        showFloatView();
    }

    /**
     * When the recorder is idle, nothing is stopped or stored, but the floating view is still
     * hidden.
     */
    private void stopRecord(String number) {
        if (mAudioRecorder.state != RecorderState.IDLE) {
            mAudioRecorder.stop();
            if (mCallRecBean != null) {
                mCallRecBean.filePath = mAudioRecorder.filePath;
                // If the bean was created without a number, the number passed in at stop time is
                // used, and its contact name is looked up.
                if (TextUtils.isEmpty(mCallRecBean.number)) {
                    mCallRecBean.number = number;
                    if (!TextUtils.isEmpty(number)) {
                        mCallRecBean.name = ContactUtil.getDisplayNameByPhoneNumber(number);
                    }
                }
                // include the running segment while still recording
                mCallRecBean.duration = mAudioRecorder.state == RecorderState.RECORDING
                        ? mAudioRecorder.recordedDuration + (System.currentTimeMillis() - mAudioRecorder.segmentStartTime)
                        : mAudioRecorder.recordedDuration;
                // A row is inserted only when startRecord created a bean in this service instance.
                CallRecDbHelper.insert(mCallRecBean);
            }
        }
        hideFloatView();
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        isServiceConnected = true;
        Log.i(TAG, "onServiceConnected");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isServiceConnected = false;
        Log.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null custom view means a default view will be created when the first recording starts.
        mFloatView = sFloatView;
        if (mFloatView != null) {
            mFloatView.setCallRecListener(mCallRecListener);
        }
        mAudioRecorder = AudioRecorder.getInstance();
        // Sets up the shared recorder to capture 8 kHz AMR-NB from the voice-recognition source
        // and save .amr files.
        RecordConfig callRecConfig = new RecordConfig();
        callRecConfig.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        callRecConfig.sampleRate = 8000;
        callRecConfig.outputFormat = MediaRecorder.OutputFormat.AMR_NB;
        callRecConfig.audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
        callRecConfig.fileSuffix = ".amr";
        mAudioRecorder.config = callRecConfig;
        registerPhoneStateListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPhoneStateListener();
        // Stops any recording, drops its listeners and clears the static instance field along with
        // this reference.
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
            mAudioRecorder.listeners.clear();
            AudioRecorder.instance = null;
            mAudioRecorder = null;
        }
        haveBeenForeground = false;
    }

    public static void start(Context context) {
        startWithCustomFloatView(context, null);
    }

    /**
     * The view is stored before startService so that onCreate can pick it up; null selects the
     * default view.
     */
    public static void startWithCustomFloatView(Context context, @Nullable BaseRecFloatView customFloatView) {
        Intent intent = new Intent(context, CallRecService.class);
        sFloatView = customFloatView;
        context.startService(intent);
    }

    /**
     * Ringing alone does not start a recording; recording begins in onIncomingCallAnswered.
     */
    @Override
    public void onIncomingCallReceived(final Context ctx, String number) {

    }

    @Override
    public void onIncomingCallAnswered(Context ctx, String number) {
        startRecord(CallType.CALL_IN, number);
    }

    @Override
    public void onIncomingCallEnded(Context ctx, String number) {
        stopRecord(number);
    }

    @Override
    public void onOutgoingCallStarted(Context ctx, String number) {
        startRecord(CallType.CALL_OUT, number);
    }

    @Override
    public void onOutgoingCallEnded(Context ctx, String number) {
        stopRecord(number);
    }

    /**
     * A missed call never reaches off-hook, so there is no recording to stop.
     */
    @Override
    public void onMissedCall(Context ctx, String number) {

    }

    public static boolean isIsServiceConnected() {
        return isServiceConnected;
    }

    /**
     * Builds an empty notification with the default sound. On API 26 and above it is posted on a
     * high-importance channel, and createNotificationChannel does nothing if the channel already
     * exists.
     */
    private void setServiceToForeground() {
        if (!haveBeenForeground) {
            Context context = getApplicationContext();
            Notification.Builder builder = new Notification.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String channelName = getString(R.string.foreground_service);
                NotificationChannel notificationChannel = new NotificationChannel("channel_call_rec", channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(notificationChannel.getId());
            }
            Notification notification = builder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
            startForeground(notifyIdForForeground, notification);
            haveBeenForeground = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setServiceToForeground();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
