/*
 * Exercises LookMoreActivity against a Room database from CallRecDbRule and against
 * ShadowMediaPlayer. Rows inserted through CallRecDbHelper appear newest first, tapping a row
 * opens and plays it, and pausing holds the play time. Leaving the screen closes the row, and the
 * more dialog renames or deletes a recording. Each recording is an empty .amr file whose duration
 * is registered with ShadowMediaPlayer, and main-looper time is advanced with idleFor to drive
 * playback.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.callrec.lib.CallType;
import com.valtaza.callrec.lib.db.CallRecBean;
import com.valtaza.callrec.lib.db.CallRecDbHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import calldb.CallRecDbRule;
import flc.ast.adapter.RecordAdapter;
import tonghua.luyin.lanpu.R;

@RunWith(RobolectricTestRunner.class)
public class LookMoreActivityTest {
    @Rule
    public CallRecDbRule db = new CallRecDbRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LookMoreActivity> controller;
    private LookMoreActivity activity;

    /**
     * The file is created empty; registering its data source with ShadowMediaPlayer gives the
     * player a length of duration ms.
     */
    private CallRecBean insert(String name, long duration) throws IOException {
        File file = new File(app.getFilesDir(), name + ".amr");
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        CallRecBean bean = new CallRecBean();
        bean.name = name;
        bean.callType = CallType.CALL_IN;
        bean.duration = duration;
        bean.filePath = file.getPath();
        CallRecDbHelper.insert(bean);
        return bean;
    }

    private RecordAdapter open() {
        controller = Robolectric.buildActivity(LookMoreActivity.class).setup();
        activity = controller.get();
        // setup runs create through resume, so the list and its adapter exist when this returns.
        return (RecordAdapter) list().getAdapter();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * idle(0) runs pending layout first; findViewHolderForAdapterPosition returns null for a row
     * not yet laid out.
     */
    private View row(int position, int id) {
        idle(0);
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        idle(0);
    }

    private Dialog clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
        return dialog;
    }

    private ShadowMediaPlayer player() {
        // Reads the activity's private mPlayer field by reflection, so renaming that field breaks
        // these tests.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "mPlayer"));
    }

    @Test
    public void listsRowsNewestFirstOrEmptyView() throws IOException {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list().getVisibility());

        // Rows inserted while the screen is open show up without reopening it; 乙, inserted last,
        // is at position 0.
        insert("甲", 1000);
        insert("乙", 1000);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals("乙", ((TextView) row(0, R.id.tvRecordItemName)).getText().toString());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void rowOpensPlaysPausesAndCloses() throws IOException {
        insert("甲", 3000);
        RecordAdapter adapter = open();

        click(row(0, R.id.llRecordItemTop));
        assertTrue(adapter.getItem(0).isOpen);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        idle(1);
        // playTime counts down what is left: after 1 s of the 3000 ms clip it is 3000 - 1000 =
        // 2000.
        assertEquals(2000, adapter.playTime);

        click(row(0, R.id.ivRecordItemPlay));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        // While paused, five seconds pass without playTime changing.
        idle(5);
        assertEquals(2000, adapter.playTime);

        click(row(0, R.id.ivRecordItemPlay));
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        // Two more seconds reach the end, which sets isPlayEnd, marks the row paused and resets
        // playTime to 0.
        idle(2);
        assertTrue(adapter.isPlayEnd && adapter.getItem(0).isPause);
        assertEquals(0, adapter.playTime);

        click(row(0, R.id.llRecordItemTop));
        assertFalse(adapter.getItem(0).isOpen);
        // Closing the row releases the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, player().getState());
    }

    @Test
    public void leavingClosesThePlayingRowAndItPlaysAgainOnReturn() throws IOException {
        insert("甲", 3000);
        RecordAdapter adapter = open();
        click(row(0, R.id.llRecordItemTop));
        // A full pause-to-resume cycle closes the open row; tapping it again starts a new
        // playback.
        controller.pause().stop().restart().start().resume();

        assertFalse(adapter.getItem(0).isOpen);
        click(row(0, R.id.llRecordItemTop));
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void renameNeedsANameThenSavesIt() throws IOException {
        insert("甲", 1000);
        RecordAdapter adapter = open();
        click(row(0, R.id.ivRecordItemMore));
        clickInDialog(R.id.tvDialogMoreRename);

        // Saving with the name field empty shows the please_input_new_name toast and keeps the
        // dialog open.
        Dialog rename = clickInDialog(R.id.tvDialogRenameRight);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.please_input_new_name), toast.getText().toString());
        assertTrue(rename.isShowing());

        ((EditText) rename.findViewById(R.id.etDialogRename)).setText("老板");
        clickInDialog(R.id.tvDialogRenameRight);
        assertFalse(rename.isShowing());
        // The new name reaches both the adapter's item and the stored row.
        assertEquals("老板", adapter.getItem(0).name);
        assertEquals("老板", db.dao().getPage(0, 1).get(0).name);
    }

    @Test
    public void deleteRemovesRowRecordAndFile() throws IOException {
        CallRecBean bean = insert("甲", 1000);
        open();
        click(row(0, R.id.ivRecordItemMore));
        clickInDialog(R.id.tvDialogMoreDelete);

        assertTrue(db.dao().getPage(0, 10).isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertFalse(new File(bean.filePath).exists());
    }
}
