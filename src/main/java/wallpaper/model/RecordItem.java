/*
 * Holds one recording row in public, mutable fields: the stored call values, the CallRecBean
 * itself, and isOpen and isPause, which carry the row's UI state alongside the values read from
 * storage.
 */
package wallpaper.model;

import com.valtaza.callrec.lib.CallType;
import com.valtaza.callrec.lib.db.CallRecBean;

/**
 * A row of the recordings list: the bean's values plus the row's open and pause state.
 */
public class RecordItem {
    public int id;
    public String name;
    public String number;
    public CallType callType;
    public long createTime;
    public long duration;
    public String filePath;
    public boolean isCollected;
    public boolean isSelected;
    public boolean isOpen;
    public boolean isPause;
    public CallRecBean bean;

    /**
     * Stores every argument as given, with no null checks and no copying, so a null filePath or
     * bean is kept as is.
     */
    public RecordItem(int id, String name, String number, CallType callType, long createTime, long duration,
                      String filePath, boolean isCollected, boolean isSelected, boolean isOpen, boolean isPause,
                      CallRecBean bean) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.callType = callType;
        this.createTime = createTime;
        this.duration = duration;
        this.filePath = filePath;
        this.isCollected = isCollected;
        this.isSelected = isSelected;
        this.isOpen = isOpen;
        this.isPause = isPause;
        this.bean = bean;
    }
}
