/*
 * Fills each recordings row from its RecordItem: the name, else the number, else an unknown-number
 * text; the call direction; and the start time with the duration. The owner writes playTime and
 * refreshes the list, and convert compares it with each open row's duration.
 */
package flc.ast.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.callrec.lib.CallType;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.TimeUtil;
import tonghua.luyin.lanpu.R;
import wallpaper.model.RecordItem;

/**
 * Recordings list. The open row shows its play button and the elapsed playTime (ms); once
 * playTime reaches the row's duration the row turns paused and isPlayEnd is set.
 */
public class RecordAdapter extends BaseQuickAdapter<RecordItem, BaseViewHolder> {

    /**
     * One value is shared by every row, so each open row compares the same playTime with its own
     * duration.
     */
    public int playTime;
    /**
     * Set true here when an open row reaches its end; nothing in this class sets it back to false.
     */
    public boolean isPlayEnd;

    public RecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecordItem item) {
        String name = TextUtils.isEmpty(item.name) ? item.number : item.name;
        holder.setText(R.id.tvRecordItemName, TextUtils.isEmpty(name) ? getContext().getString(R.string.record_unknown_number) : name);
        holder.setText(R.id.tvRecordItemType, item.callType == CallType.CALL_IN ? R.string.record_call_in : R.string.record_call_out);
        holder.setText(R.id.tvRecordItemTime, TimeUtils.millis2String(item.createTime, "yyyy-MM-dd HH:mm") + "  " + TimeUtil.getHHmmss(item.duration));
        holder.setGone(R.id.llRecordItemPlay, !item.isOpen);
        if (!item.isOpen) {
            return;
        }
        // Only a row still playing is flipped. With duration 30000 and playTime 30400 the row
        // turns paused, its icon becomes play, and isPlayEnd is set.
        if (!item.isPause && playTime >= item.duration) {
            isPlayEnd = true;
            item.isPause = true;
        }
        holder.setImageResource(R.id.ivRecordItemPlay, item.isPause ? R.drawable.ic_record_play : R.drawable.ic_record_pause);
        // Math.min stops the elapsed part from passing the total, so in that case both halves show
        // 30000 ms.
        holder.setText(R.id.tvRecordItemPlayTime, TimeUtil.getHHmmss(Math.min(playTime, item.duration)) + " / " + TimeUtil.getHHmmss(item.duration));
    }

    /**
     * The rows that hold a recording.
     */
    public List<RecordItem> getValidData() {
        List<RecordItem> list = new ArrayList<>();
        // Null entries are skipped, so positions here can differ from getData().
        for (RecordItem item : getData()) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
