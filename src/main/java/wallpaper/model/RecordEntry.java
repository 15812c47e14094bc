/*
 * Plain mutable holder for a recording's timestamp, file path and marked flag, all set through the
 * constructor.
 */
package wallpaper.model;

public class RecordEntry {
    public long timestamp;
    public String filePath;
    public boolean isMarked;

    public RecordEntry(long timestamp, String filePath, boolean isMarked) {
        this.timestamp = timestamp;
        this.filePath = filePath;
        this.isMarked = isMarked;
    }
}
