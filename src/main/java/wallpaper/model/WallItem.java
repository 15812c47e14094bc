package wallpaper.model;

/**
 * A wallpaper shown by the viewer and stored in the favourites: resource id and image URL.
 */
public class WallItem {
    public long id;
    public String img;
    public boolean flag;

    public WallItem(long id, String img, boolean flag) {
        this.id = id;
        this.img = img;
        this.flag = flag;
    }
}
