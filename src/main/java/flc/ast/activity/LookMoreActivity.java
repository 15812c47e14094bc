/*
 * Observes the call-recording table, turns each record into a RecordItem row for RecordAdapter,
 * and drives inline playback from row taps. Playback state is spread across the isOpen and isPause
 * flags on each item, one shared MediaPlayer, and a Handler tick that copies playTime into the
 * adapter every second. The adapter's isPlayEnd flag is cleared here when playback starts and is
 * read by the tick. The two dialogs are built once in initView and reused; selPosition, set when a
 * row's more icon is tapped, tells them which row to rename or delete.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.callrec.lib.db.CallRecBean;
import com.valtaza.callrec.lib.db.CallRecDbHelper;

import wallpaper.model.RecordItem;

import flc.ast.BaseAc;
import flc.ast.adapter.RecordAdapter;
import flc.ast.databinding.ActivityLookMoreBinding;

import util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import tonghua.luyin.lanpu.R;

/**
 * Lists call recordings with inline playback; at most one row is open and playing, timed by
 * playTime in milliseconds.
 */
public class LookMoreActivity extends BaseAc<ActivityLookMoreBinding> {
    /**
     * One player serves every row; play replaces it and closeMusic stops and releases it.
     */
    private MediaPlayer mPlayer;
    private RecordAdapter recordAdapter;
    private EditText rename;
    private Dialog myMoreDialog;
    private Dialog myRenameDialog;
    /**
     * Set when playback starts and cleared by closeMusic; onStop and the row-collapse branch only
     * call closeMusic while it is true.
     */
    private boolean isOpenMusic = false;
    private int playTime = 0;
    /**
     * Elapsed time saved on pause and restored on resume. Pausing at 5000 saves 5000; resuming
     * restores it, and the immediate first tick shows 6000.
     */
    private int oldPlayTime = 0;
    /**
     * Adapter position of the row whose more icon was tapped last; both dialog actions act on this
     * row.
     */
    private int selPosition = 0;
    private Handler mHandler = new Handler();
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second, so three ticks give playTime 3000.
            playTime += 1000;
            recordAdapter.playTime = playTime;
            // The tick reposts itself before checking for the end. Because of that, stopTime below
            // removes this very repost and the timer halts; checking first would leave a tick
            // running.
            mHandler.postDelayed(this, 1000L);
            // At the end of playback, the timer stops and both counters and the adapter's copy
            // return to 0.
            if (recordAdapter.isPlayEnd) {
                stopTime();
                playTime = 0;
                oldPlayTime = 0;
                recordAdapter.playTime = playTime;
            }
            // Every tick redraws all rows so the open row shows the new time.
            recordAdapter.notifyDataSetChanged();
        }
    };

    private void closeMusic() {
        if (this.mPlayer != null) {
            // stop comes before release; once released the player cannot be started again, so a
            // new playback needs play.
            this.mPlayer.stop();
            this.mPlayer.release();
        }
        this.isOpenMusic = false;
    }

    /**
     * Builds the bottom action sheet once. Its three buttons use this activity as click listener,
     * and their ids match the cases handled in onClickCallback.
     */
    private void moreDialog() {
        this.myMoreDialog = new Dialog(this.mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_more, null);
        this.myMoreDialog.setContentView(inflate);
        this.myMoreDialog.setCancelable(true);
        Window window = this.myMoreDialog.getWindow();
        // y lifts the dialog 80 px off the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 90% of the screen width; on a 1080 px wide screen this gives 972 px.
        attributes.width = (int) (displayMetrics.widthPixels * 0.9d);
        attributes.y = 80;
        window.setAttributes(attributes);
        TextView tvDialogMoreRename = inflate.findViewById(R.id.tvDialogMoreRename);
        TextView tvDialogMoreDelete = inflate.findViewById(R.id.tvDialogMoreDelete);
        TextView tvDialogMoreCancel = inflate.findViewById(R.id.tvDialogMoreCancel);
        tvDialogMoreRename.setOnClickListener(this);
        tvDialogMoreDelete.setOnClickListener(this);
        tvDialogMoreCancel.setOnClickListener(this);
    }

    private void play(Uri uri) {
        if (this.mPlayer != null) {
            // Frees the previous player before a new one replaces it, so only one player exists at
            // a time.
            this.mPlayer.release();
        }
        this.mPlayer = MediaPlayer.create(this.mContext, uri);
        // Looping is off, so each recording plays through once.
        this.mPlayer.setLooping(false);
        this.mPlayer.start();
        this.isOpenMusic = true;
    }

    /**
     * Builds the rename dialog once. The text field is kept in rename so the confirm button can
     * read it later.
     */
    private void renameDialog() {
        this.myRenameDialog = new Dialog(this.mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_rename, null);
        this.myRenameDialog.setContentView(inflate);
        this.myRenameDialog.setCancelable(true);
        Window window = this.myRenameDialog.getWindow();
        // Centred, at the full screen width.
        window.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = displayMetrics.widthPixels;
        window.setAttributes(attributes);
        TextView tvDialogRenameCancel = inflate.findViewById(R.id.tvDialogRenameCancel);
        TextView tvDialogRenameRight = inflate.findViewById(R.id.tvDialogRenameRight);
        this.rename = inflate.findViewById(R.id.etDialogRename);
        tvDialogRenameCancel.setOnClickListener(this);
        tvDialogRenameRight.setOnClickListener(this);
        this.rename.setOnClickListener(this);
    }

    private void startTime() {
        // post runs the first tick at once, so playTime reads 1000 right after starting from 0.
        this.mHandler.post(this.mTaskUpdateTime);
    }

    private void stopTime() {
        // Only cancels pending ticks; playTime is kept.
        this.mHandler.removeCallbacks(this.mTaskUpdateTime);
    }

    @Override
    public void initData() {
        // Each emission of the live list rebuilds every row from scratch. Any open or paused state
        // on the old rows is dropped.
        CallRecDbHelper.getAll().observe(this, new Observer<List<CallRecBean>>() {
            @Override
            public void onChanged(List<CallRecBean> list) {
                // An empty result hides the list and shows the empty view.
                if (list.size() <= 0) {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                List<RecordItem> items = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // All four boolean flags start false, and the database bean itself is kept on
                    // the item so rename and delete can write back to it.
                    RecordItem item = new RecordItem(list.get(i).id, list.get(i).name, list.get(i).number, list.get(i).callType, list.get(i).createTime, list.get(i).duration, list.get(i).filePath, false, false, false, false, list.get(i));
                    items.add(item);
                }
                // setNewInstance swaps in the new list as a whole instead of merging rows.
                recordAdapter.setNewInstance(items);
                mDataBinding.recyclerView.setVisibility(View.VISIBLE);
                mDataBinding.emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initView() {
        this.mDataBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
        this.recordAdapter = new RecordAdapter();
        this.mDataBinding.recyclerView.setAdapter(this.recordAdapter);
        // Taps on these three child views reach onItemClickCallback, which tells them apart by
        // view id.
        this.recordAdapter.addChildClickViewIds(R.id.llRecordItemTop, R.id.ivRecordItemPlay, R.id.ivRecordItemMore);
        this.recordAdapter.setOnItemClickListener(this);
        this.recordAdapter.setOnItemChildClickListener(this);
        // Both dialogs exist before any click can show them, so the click handlers never see null
        // dialogs.
        moreDialog();
        renameDialog();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvDialogMoreCancel:
                this.myMoreDialog.dismiss();
                return;
            case R.id.tvDialogMoreDelete:
                // Delete removes the database row, then the list row, then the recording file, all
                // for the row picked by the last more tap.
                RecordItem selItem = this.recordAdapter.getItem(this.selPosition);
                CallRecDbHelper.delete(selItem.bean);
                this.recordAdapter.remove(selItem);
                FileUtil.delete(selItem.filePath);
                this.myMoreDialog.dismiss();
                return;
            case R.id.tvDialogMoreRename:
                this.myMoreDialog.dismiss();
                this.myRenameDialog.show();
                return;
            case R.id.tvDialogRenameCancel:
                this.myRenameDialog.dismiss();
                return;
            case R.id.tvDialogRenameRight:
                String newName = this.rename.getText().toString();
                // An empty name shows a toast and returns before the dismiss, so the dialog stays
                // open for another try.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showShort(R.string.please_input_new_name);
                    return;
                }
                // The name is set on both the row and its bean: the row for display, the bean for
                // the database update.
                this.recordAdapter.getItem(this.selPosition).name = newName;
                this.recordAdapter.getItem(this.selPosition).bean.name = newName;
                CallRecDbHelper.update(this.recordAdapter.getItem(this.selPosition).bean);
                this.recordAdapter.notifyDataSetChanged();
                this.myRenameDialog.dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        // The view id picks one of three actions: open the more sheet, toggle pause on the play
        // icon, or expand/collapse the row from its top area.
        int id = view.getId();
        if (id == R.id.ivRecordItemMore) {
            this.selPosition = position;
            this.myMoreDialog.show();
        } else if (id != R.id.ivRecordItemPlay) {
            if (id != R.id.llRecordItemTop) {
                // Ids outside these three return here, without the redraw at the end.
                return;
            }
            // Tapping an open row collapses it, stops any music and freezes the timer.
            if (this.recordAdapter.getItem(position).isOpen) {
                this.recordAdapter.getItem(position).isOpen = false;
                if (this.isOpenMusic) {
                    closeMusic();
                }
                stopTime();
            } else {
                // Opening a row first closes and pauses every row, so at most one row is open and
                // playing.
                for (RecordItem item : this.recordAdapter.getValidData()) {
                    item.isPause = true;
                    item.isOpen = false;
                }
                stopTime();
                this.recordAdapter.getItem(position).isOpen = true;
                this.recordAdapter.getItem(position).isPause = false;
                // The timer restarts from 0 for the new recording; isPlayEnd is cleared so the
                // first tick does not stop it at once.
                this.playTime = 0;
                this.recordAdapter.isPlayEnd = false;
                this.isOpenMusic = true;
                play(Uri.parse(this.recordAdapter.getItem(position).filePath));
                startTime();
            }
        } else if (this.recordAdapter.getItem(position).isPause) {
            this.playTime = this.oldPlayTime;
            this.recordAdapter.getItem(position).isPause = false;
            this.recordAdapter.isPlayEnd = false;
            this.mPlayer.start();
            startTime();
        } else {
            // Pausing saves the elapsed time before the timer stops, so a resume can pick it up
            // again.
            this.oldPlayTime = this.playTime;
            this.recordAdapter.getItem(position).isPause = true;
            this.mPlayer.pause();
            stopTime();
        }
        // Redraws all rows so the open, pause and time state shows at once.
        this.recordAdapter.notifyDataSetChanged();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_look_more;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the timer, releases the player and closes the open row;
        // nothing resumes on return.
        stopTime();
        // The player is only closed while music is marked open, so a player that is already
        // released is not stopped twice.
        if (this.isOpenMusic) {
            closeMusic();
        }
        // Only isOpen is cleared; isPause stays as it was.
        for (RecordItem item : this.recordAdapter.getValidData()) {
            item.isOpen = false;
        }
        this.recordAdapter.notifyDataSetChanged();
    }
}
