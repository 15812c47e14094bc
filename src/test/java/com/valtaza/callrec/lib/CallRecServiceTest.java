/*
 * Drives CallRecService through phone-state and outgoing-call broadcasts under Robolectric and
 * checks what lands in the database. Answered calls are checked for type, number, duration and
 * file; missed calls and switched-off preferences must save nothing; and the float window's pause,
 * resume and stop buttons are exercised. Time is moved with ShadowSystemClock between broadcasts.
 * Each broadcast or click is followed by idling the main looper, so the service's receivers and
 * posted work have run before the next step.
 */
package com.valtaza.callrec.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.valtaza.callrec.lib.db.CallRecBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import calldb.CallRecDbRule;
import tonghua.luyin.lanpu.R;

// Instrumented so that their System.currentTimeMillis() follows the advanced SystemClock; the float
// window's frames move that clock on by a few ms, hence the 100 ms slack on durations.
@Config(instrumentedPackages = {"com.valtaza.callrec.lib", "recorder"})
@RunWith(RobolectricTestRunner.class)
public class CallRecServiceTest {
    @Rule
    public CallRecDbRule db = new CallRecDbRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CallRecService> controller;

    @Before
    public void setUp() {
        // As CallRecService.start does: startService creates the service and sends one command.
        controller = Robolectric.buildService(CallRecService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    // Idling the main looper after sendBroadcast delivers the intent to registered receivers
    // before send returns.
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The number travels in the incoming_number extra; off-hook and idle pass null.
    private void state(String state, String number) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number));
    }

    /** Rings (incoming) or dials (outgoing) the number, talks talkMs, hangs up. */
    private void call(boolean incoming, String number, long talkMs) {
        if (incoming) {
            state(EXTRA_STATE_RINGING, number);
        } else {
            send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        }
        state(EXTRA_STATE_OFFHOOK, null);
        // Only the clock advance between off-hook and idle counts as talk time, so the saved
        // duration is about talkMs.
        ShadowSystemClock.advanceBy(Duration.ofMillis(talkMs));
        state(EXTRA_STATE_IDLE, null);
    }

    // commit writes synchronously, so the new value is stored before the next call starts.
    private void pref(String key, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, on).commit();
    }

    // Returns the first view added to the window manager, taken to be the float window, or null
    // when none is attached.
    private View floatView() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        return views.isEmpty() ? null : views.get(0);
    }

    private void click(int id) {
        floatView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answeredIncomingCallIsSaved() {
        // The foreground notification sets no small icon: Android shows the application's instead.
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        assertTrue(app.getApplicationInfo().icon != 0);
        call(true, "13800000000", 4000);

        CallRecBean row = db.dao().getPage(0, 10).get(0);
        assertEquals(CallType.CALL_IN, row.callType);
        assertEquals("13800000000", row.number);
        assertEquals(4000, row.duration, 100);
        assertTrue(row.filePath.startsWith(app.getFilesDir().getPath()) && row.filePath.endsWith(".amr"));
        // Hanging up removes the float window.
        assertNull(floatView());
    }

    @Test
    public void floatViewPauseLeavesOutPausedTimeAndStopSaves() {
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        state(EXTRA_STATE_OFFHOOK, null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Traced: 3 s recorded, then pause, 5 s paused, resume, and 2 s more, so the expected
        // duration is 3000 + 2000 = 5000 ms.
        click(R.id.tvPrPause);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        click(R.id.tvPrResume);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(R.id.tvPrStop);
        // Stop removes the float window at once, and the later idle broadcast adds no second row.
        assertNull(floatView());
        state(EXTRA_STATE_IDLE, null);

        List<CallRecBean> rows = db.dao().getPage(0, 10);
        assertEquals(1, rows.size());
        assertEquals("10086", rows.get(0).number);
        assertEquals(5000, rows.get(0).duration, 100);
    }

    @Test
    public void missedCallSavesNothing() {
        // Ringing followed by idle with no off-hook is a missed call.
        state(EXTRA_STATE_RINGING, "13900000000");
        state(EXTRA_STATE_IDLE, null);

        assertTrue(db.dao().getPage(0, 10).isEmpty());
    }

    @Test
    public void switchesOffSaveNothing() {
        // With incoming off, the first call is dropped and the outgoing one is saved, so the
        // newest row is CALL_OUT.
        pref("key_rec_incoming", false);
        call(true, "13800000000", 1000);
        call(false, "10086", 1000);
        assertEquals(CallType.CALL_OUT, db.dao().getPage(0, 10).get(0).callType);

        pref("key_rec_outgoing", false);
        call(false, "10010", 1000);
        // With outgoing off, the 10010 call is dropped; with key_rec_switch off, even an enabled
        // incoming call is dropped, so one row remains.
        pref("key_rec_incoming", true);
        pref("key_rec_switch", false);
        call(true, "13800000000", 1000);
        assertEquals(1, db.dao().getPage(0, 10).size());
    }

    @Test
    public void goesForegroundOnce() {
        CallRecService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // After stopForeground, a second start command must not post the foreground notification
        // again.
        service.stopForeground(true);
        controller.startCommand(0, 2);

        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
