/*
 * Room entity for tb_call_rec. callType is stored as the enum's name in a TEXT column. isSelected,
 * though reached only through its getter and setter, is stored as a column as well.
 */
package com.valtaza.callrec.lib.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.valtaza.callrec.lib.CallType;

/**
 * One recorded call, a row of tb_call_rec. Times are in milliseconds.
 */
@Entity(tableName = "tb_call_rec")
public class CallRecBean {
    /**
     * An id of 0 counts as unset, so Room assigns the next value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String number;
    public CallType callType;
    public long createTime;
    public long duration;
    public String filePath;
    public boolean isCollected;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
