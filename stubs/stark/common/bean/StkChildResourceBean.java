// Stands in for the stark SDK's child-tag bean (SDK not served); filled by Gson from StkApi's JSON.
package stark.common.bean;

public class StkChildResourceBean {
    private String name;
    private String hashid;

    public String getName() {
        return name;
    }

    public String getHashid() {
        return hashid;
    }
}
