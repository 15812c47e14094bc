// Stands in for the stark SDK's resource bean (SDK not served); filled by Gson from StkApi's JSON.
package stark.common.bean;

public class StkResourceBean {
    private long id;
    private String thumbnail_url;
    private String tag_name;

    public long getId() {
        return id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getTag_name() {
        return tag_name;
    }
}
