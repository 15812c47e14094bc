package wallpaper.model;

/**
 * A wallpaper tag in the left list; checked marks the tag whose grid is shown.
 */
public class ChildTag {
    public String name;
    public String hashid;
    public boolean checked;

    public ChildTag(String name, String hashid, boolean checked) {
        this.name = name;
        this.hashid = hashid;
        this.checked = checked;
    }
}
