package unnamed;

/**
 * One video of a slide template's example/user video list, as the server sends it.
 */
public class SlideVideoItem {
    public String videoId;
    public String puid;
    public String pver;
    public String title;
    public String desc;
    public String coverUrl;
    public String videoUrl;
    public String viewUrl;
    /** "mm:ss". */
    public String duration;
    public int width;
    public int height;
    public int commentCount;
    public int likeCount;
    public int shareCount;
    /** Comma separated. */
    public String tags;
    public String ownerUid;
    public String ownerNickname;
    public String ownerAvatar;
}
