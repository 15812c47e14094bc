package flc.ast.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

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
 * playSecond in milliseconds.
 */
public class LookMoreActivity extends BaseAc<ActivityLookMoreBinding> {
    private MediaPlayer mPlayer;
    private RecordAdapter recordAdapter;
    private EditText rename;
    private Dialog myMoreDialog;
    private Dialog myRenameDialog;
    private boolean isOpenMusic = false;
    /**
     * Elapsed playback in milliseconds, counted by the timer rather than read from the player.
     */
    private int playSecond = 0;
    /**
     * Position saved on pause and restored on resume.
     */
    private int oldPlaySecond = 0;
    /**
     * Row chosen through the more button; delete and rename act on it.
     */
    private int selPosition = 0;
    private Handler mHandler = new Handler();
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second, so three ticks give playSecond 3000.
            LookMoreActivity.this.playSecond += 1000;
            LookMoreActivity.this.recordAdapter.playTime = LookMoreActivity.this.playSecond;
            // Reschedules before the end check so stopTime below can cancel this very post; if the
            // order is reversed, the timer keeps running after playback ends.
            LookMoreActivity.this.mHandler.postDelayed(this, 1000L);
            if (LookMoreActivity.this.recordAdapter.isPlayEnd) {
                LookMoreActivity.this.stopTime();
                LookMoreActivity.this.playSecond = 0;
                LookMoreActivity.this.oldPlaySecond = 0;
                LookMoreActivity.this.recordAdapter.playTime = LookMoreActivity.this.playSecond;
            }
            LookMoreActivity.this.recordAdapter.notifyDataSetChanged();
        }
    };

    private void closeMusic() {
        MediaPlayer mediaPlayer = this.mPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            this.mPlayer.release();
        }
        // Cleared even when no player exists.
        this.isOpenMusic = false;
    }

    private void moreDialog() {
        this.myMoreDialog = new Dialog(this.mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_more, (ViewGroup) null);
        this.myMoreDialog.setContentView(inflate);
        this.myMoreDialog.setCancelable(true);
        Window window = this.myMoreDialog.getWindow();
        // 80 is Gravity.BOTTOM; y lifts the dialog 80 px off the bottom edge.
        window.setGravity(80);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 90% of the screen width; for example, 1080 px gives 972.
        attributes.width = (int) (displayMetrics.widthPixels * 0.9d);
        attributes.y = 80;
        window.setAttributes(attributes);
        TextView textView = (TextView) inflate.findViewById(R.id.tvDialogMoreRename);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tvDialogMoreDelete);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tvDialogMoreCancel);
        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
    }

    private void play(Uri uri) {
        MediaPlayer mediaPlayer = this.mPlayer;
        if (mediaPlayer != null) {
            // Releases any previous player so at most one holds audio resources.
            mediaPlayer.release();
        }
        MediaPlayer newPlayer = MediaPlayer.create(this.mContext, uri);
        this.mPlayer = newPlayer;
        // No looping, so each recording plays once.
        newPlayer.setLooping(false);
        this.mPlayer.start();
        this.isOpenMusic = true;
    }

    private void renameDialog() {
        this.myRenameDialog = new Dialog(this.mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_rename, (ViewGroup) null);
        this.myRenameDialog.setContentView(inflate);
        this.myRenameDialog.setCancelable(true);
        Window window = this.myRenameDialog.getWindow();
        // 17 is Gravity.CENTER; the width is the full screen width.
        window.setGravity(17);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = displayMetrics.widthPixels * 1;
        window.setAttributes(attributes);
        TextView textView = (TextView) inflate.findViewById(R.id.tvDialogRenameCancel);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tvDialogRenameRight);
        this.rename = (EditText) inflate.findViewById(R.id.etDialogRename);
        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
        this.rename.setOnClickListener(this);
    }

    private void startTime() {
        // post runs the first tick at once, so playSecond reads 1000 right after starting from 0.
        this.mHandler.post(this.mTaskUpdateTime);
    }

    private void stopTime() {
        // Only cancels pending ticks; playSecond is kept.
        this.mHandler.removeCallbacks(this.mTaskUpdateTime);
    }

    @Override
    public void initData() {
        // The observer is bound to this activity's lifecycle; every change rebuilds the whole list
        // and resets the open and pause flags.
        CallRecDbHelper.getAll().observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                List list = (List) obj;
                // An empty result hides the list (8 is GONE) and shows the empty view (0 is
                // VISIBLE).
                if (list.size() <= 0) {
                    ((ActivityLookMoreBinding) LookMoreActivity.this.mDataBinding).recyclerView.setVisibility(8);
                    ((ActivityLookMoreBinding) LookMoreActivity.this.mDataBinding).emptyView.setVisibility(0);
                    return;
                }
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    // Keeps the source bean so rename and delete can write back to the database.
                    RecordItem item = new RecordItem(((CallRecBean) list.get(i)).id, ((CallRecBean) list.get(i)).name, ((CallRecBean) list.get(i)).number, ((CallRecBean) list.get(i)).callType, ((CallRecBean) list.get(i)).createTime, ((CallRecBean) list.get(i)).duration, ((CallRecBean) list.get(i)).filePath, false, false, false, false, (CallRecBean) list.get(i));
                    arrayList.add(item);
                }
                LookMoreActivity.this.recordAdapter.setNewInstance(arrayList);
                ((ActivityLookMoreBinding) LookMoreActivity.this.mDataBinding).recyclerView.setVisibility(0);
                ((ActivityLookMoreBinding) LookMoreActivity.this.mDataBinding).emptyView.setVisibility(8);
            }
        });
    }

    @Override
    public void initView() {
        ((ActivityLookMoreBinding) this.mDataBinding).backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LookMoreActivity.this.finish();
            }
        });
        ((ActivityLookMoreBinding) this.mDataBinding).recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, 1, false));
        RecordAdapter recordAdapter = new RecordAdapter();
        this.recordAdapter = recordAdapter;
        ((ActivityLookMoreBinding) this.mDataBinding).recyclerView.setAdapter(recordAdapter);
        // Only these child ids reach the child-click callback.
        this.recordAdapter.addChildClickViewIds(R.id.llRecordItemTop, R.id.ivRecordItemPlay, R.id.ivRecordItemMore);
        this.recordAdapter.setOnItemClickListener(this);
        this.recordAdapter.setOnItemChildClickListener(this);
        // Both dialogs are built once here and reused; onClickCallback relies on them existing.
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
                RecordItem selItem = (RecordItem) this.recordAdapter.getItem(this.selPosition);
                // Deletes the database row, then the list row, then the file on disk; selItem is
                // already held, so later steps do not depend on the position.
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
                // Empty names are rejected with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showShort(R.string.please_input_new_name);
                    return;
                }
                ((RecordItem) this.recordAdapter.getItem(this.selPosition)).name = newName;
                ((RecordItem) this.recordAdapter.getItem(this.selPosition)).bean.name = newName;
                CallRecDbHelper.update(((RecordItem) this.recordAdapter.getItem(this.selPosition)).bean);
                this.recordAdapter.notifyDataSetChanged();
                this.myRenameDialog.dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        int id = view.getId();
        if (id == R.id.ivRecordItemMore) {
            // Remembers the row for the more dialog's rename and delete.
            this.selPosition = position;
            this.myMoreDialog.show();
        } else if (id != R.id.ivRecordItemPlay) {
            if (id != R.id.llRecordItemTop) {
                return;
            }
            // Tapping the open row closes it and stops the audio and timer.
            if (((RecordItem) this.recordAdapter.getItem(position)).isOpen) {
                ((RecordItem) this.recordAdapter.getItem(position)).isOpen = false;
                if (this.isOpenMusic) {
                    closeMusic();
                }
                stopTime();
            } else {
                // Opening a row first closes and pauses every other row, so only one is open.
                for (RecordItem item : this.recordAdapter.getValidData()) {
                    item.isPause = true;
                    item.isOpen = false;
                }
                stopTime();
                ((RecordItem) this.recordAdapter.getItem(position)).isOpen = true;
                ((RecordItem) this.recordAdapter.getItem(position)).isPause = false;
                // A newly opened recording always starts timing from zero.
                this.playSecond = 0;
                RecordAdapter recordAdapter = this.recordAdapter;
                recordAdapter.isPlayEnd = false;
                this.isOpenMusic = true;
                play(Uri.parse(((RecordItem) recordAdapter.getItem(position)).filePath));
                startTime();
            }
        } else if (((RecordItem) this.recordAdapter.getItem(position)).isPause) {
            // Resume restores the time saved at pause and assumes mPlayer was created when this
            // row was opened.
            this.playSecond = this.oldPlaySecond;
            ((RecordItem) this.recordAdapter.getItem(position)).isPause = false;
            this.recordAdapter.isPlayEnd = false;
            this.mPlayer.start();
            startTime();
        } else {
            // Pause saves the elapsed time for the next resume.
            this.oldPlaySecond = this.playSecond;
            ((RecordItem) this.recordAdapter.getItem(position)).isPause = true;
            this.mPlayer.pause();
            stopTime();
        }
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
        if (this.isOpenMusic) {
            closeMusic();
        }
        for (RecordItem item : this.recordAdapter.getValidData()) {
            item.isOpen = false;
        }
        this.recordAdapter.notifyDataSetChanged();
    }
}
