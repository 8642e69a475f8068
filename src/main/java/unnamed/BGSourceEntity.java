package unnamed;

/**
 * A downloaded clip background (one row of the background source table): its group, title,
 * local file, cover address and download address.
 */
public class BGSourceEntity {
    public Long id;
    public String groupCode;
    public String name;
    public String path;
    public String thumbUrl;
    public String downloadUrl;

    public BGSourceEntity() {
    }

    public BGSourceEntity(Long id, String groupCode, String name, String path, String thumbUrl, String downloadUrl) {
        this.id = id;
        this.groupCode = groupCode;
        this.name = name;
        this.path = path;
        this.thumbUrl = thumbUrl;
        this.downloadUrl = downloadUrl;
    }
}
