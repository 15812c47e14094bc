/*
 * Robolectric tests that open six tool screens and drive them with synthetic multi-touch events,
 * key events, a broadcast, clicks or a shifted clock. They then check the toasts, colours, dialogs
 * and media player states that follow. Every test ends with ToolTests.answer, which clicks one
 * answer view, checks the stored result pair and checks that the screen is finishing. The two
 * media tests install a ShadowMediaPlayer create listener before the screen makes a player, so
 * every player is captured. They also register media info for each data source before it is
 * played, because the shadow player only knows sources given to it.
 */
package flc.ast.activity.tool;

import static flc.ast.activity.tool.ToolTests.answer;
import static flc.ast.activity.tool.ToolTests.open;
import static flc.ast.activity.tool.ToolTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaza.media.recorder.RecorderState;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import flc.ast.view.FingerTurnView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import recorder.AudioRecorder;
import stark.common.basic.utils.StkColorUtil;
import tonghua.luyin.lanpu.R;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /** An event with fingers 0..n-1 down. */
    private static MotionEvent touch(int action, int fingers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Fingers sit 40 px apart on one row, so finger 2 is at x = 90, y = 50, and each
            // pointer has its own coordinates.
            coords[i].x = 10 + 40 * i;
            coords[i].y = 50;
        }
        // The pointer count passed to obtain is the number of fingers, so a POINTER_UP event must
        // still count the finger being lifted, as the callers do by passing pool.size().
        return MotionEvent.obtain(0, 0, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pointer(int action, int index) {
        // Packs the pointer index into the action's index bits; shift binds tighter than OR, so
        // ACTION_POINTER_DOWN (5) with index 2 gives 5 | 2 << 8 = 517.
        return action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    /**
     * Reads the circles in the view's own list order; the reuse check below relies on that order
     * to find the newest circle last.
     */
    private static List<Integer> colors(FingerTurnView view) {
        List<Integer> list = new ArrayList<>();
        for (FingerTurnView.TouchCircle c : view.mTouchCircleList) {
            list.add(c.color);
        }
        return list;
    }

    @Test
    public void cmjcGivesEachFingerAPoolColourAndBackAsksForTheAnswer() {
        ToolCmjcActivity a = open(ToolCmjcActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        FingerTurnView ftv = (FingerTurnView) root.getChildAt(0);
        // The expected pool is the ftvDefColors array parsed through StkColorUtil, and the test
        // puts down exactly one finger per entry.
        List<Integer> pool = StkColorUtil.getColors(a.getResources().getTextArray(R.array.ftvDefColors));

        // The first finger arrives as ACTION_DOWN and each later one as POINTER_DOWN at index i
        // with i + 1 fingers in the event.
        ftv.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        for (int i = 1; i < pool.size(); i++) {
            ftv.dispatchTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, i), i + 1));
        }
        // Equal sets plus equal sizes show that the circles carry exactly the pool's colours, one
        // circle per finger.
        assertEquals(new HashSet<>(pool), new HashSet<>(colors(ftv)));
        assertEquals(pool.size(), colors(ftv).size());

        // A lifted finger gives its colour back; the pool is otherwise used up, so the next gets it.
        int freed = colors(ftv).get(2);
        ftv.dispatchTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 2), pool.size()));
        assertFalse(colors(ftv).contains(freed));
        // A new finger at the freed index comes with the full count again, and the test expects
        // the freed colour on the last circle in the list.
        ftv.dispatchTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 2), pool.size()));
        assertEquals(freed, (int) colors(ftv).get(pool.size() - 1));

        // Back is expected to open a confirm dialog rather than finish; its left answer is the one
        // stored as not normal.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer(a, ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTipLeft), "Cmjc", false);
    }

    @Test
    public void jyjToastsRingerModeAndSilentKeys() {
        ToolJyjActivity a = open(ToolJyjActivity.class);
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // The ringer mode is set before the broadcast, so the toast sent for ACTION_VOLUME is
        // expected to name vibrate mode.
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ToolJyjActivity.ACTION_VOLUME));
        assertEquals(a.getString(R.string.vibrate), toast());

        // With the music stream at 0, even a non-volume key such as A is expected to toast the
        // silent string.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        a.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(a.getString(R.string.silent), toast());

        answer(a, a.findViewById(R.id.ivToolJyjZc), "Jyj", true);
    }

    @Test
    public void yljToastsVolumeKeysWithoutConsumingThem() {
        ToolYljActivity a = open(ToolYljActivity.class);
        // A false return means the volume keys are not consumed and still reach the system after
        // the toast.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("音量+", toast());
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals("音量-", toast());
        answer(a, a.findViewById(R.id.ivToolYljYc), "Ylj", false);
    }

    @Test
    public void pmStepsColoursAndTheFifthTapAsks() {
        ToolPmActivity a = open(ToolPmActivity.class);
        View bg = a.findViewById(R.id.llTestScreenBG);
        // Start hides the cover, and from then on each tap on the background steps it to the next
        // colour.
        a.findViewById(R.id.ivTestScreenStart).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ivTestScreenCover).getVisibility());
        int[] steps = {Color.WHITE, Color.BLACK, 0xFFFDFF55, 0xFFE93423, 0xFF75FB4C};
        // Each pass checks the colour before its tap and that no dialog exists yet. So four taps
        // only step the colour, and the fifth, made on the last colour, is expected to keep that
        // colour and open the dialog.
        for (int color : steps) {
            assertEquals(color, ((ColorDrawable) bg.getBackground()).getColor());
            assertNull(ShadowDialog.getLatestDialog());
            bg.performClick();
        }
        assertEquals(0xFF75FB4C, ((ColorDrawable) bg.getBackground()).getColor());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer(a, ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTipRight), "Pm", true);
    }

    @Test
    public void ysqLoopsMusicOnceWhateverTheTaps() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, including the one the screen makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Context app = RuntimeEnvironment.getApplication();
        Uri music = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.music1);
        // The raw resource URI gets 1000 ms of media with no preparation delay before the screen
        // creates its player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ToolYsqActivity a = open(ToolYsqActivity.class);
        // Two taps, yet the test expects one player that is looping and started, so the second tap
        // neither makes another player nor stops it.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.ivToolYsqPlay).performClick();
        }
        assertEquals(1, players.size());
        assertTrue(players.get(0).isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        answer(a, a.findViewById(R.id.ivToolYsqZc), "Ysq", true);
    }

    @Test
    public void mkfRefusesShortRecordingsThenPlaysTheFile() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ToolMkfActivity a = open(ToolMkfActivity.class, Manifest.permission.RECORD_AUDIO);
        TextView speak = a.findViewById(R.id.tvToolMkfSpeak);
        View play = a.findViewById(R.id.ivToolMkfPlay);
        // The recorder is a shared instance whose state and segmentStartTime fields the test reads
        // and edits directly.
        AudioRecorder rec = AudioRecorder.getInstance();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        speak.performClick();
        assertEquals(RecorderState.RECORDING, rec.state);

        // One second into the recording, stopping is refused with a toast and the recorder stays
        // in RECORDING.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        speak.performClick();
        assertEquals("录音时长不能少于5秒", toast());
        assertEquals(RecorderState.RECORDING, rec.state);

        // Moving the segment start 6000 ms back makes the elapsed time at the next tap 1 s + 6 s +
        // 1 s = 8 s, long enough for the stop to be accepted.
        rec.segmentStartTime -= 6000;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        speak.performClick();
        // Idling the main looper runs the work posted after stopping before the state and
        // visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecorderState.IDLE, rec.state);
        assertEquals(View.GONE, speak.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());

        // The recorded file gets 6000 ms of media info before play, since the shadow player
        // rejects sources it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.fromFile(new File(rec.filePath))),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        play.performClick();
        // Play is expected to start the first captured player, show the stop icon and hide the
        // play icon.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivStop).getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        answer(a, a.findViewById(R.id.ivToolMkfYc), "Mkf", false);
    }
}
