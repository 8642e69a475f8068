package unnamed;

/**
 * What a community share dialog shares: the video (ids, texts, pictures, links), who it belongs
 * to, and what may be done with it (download, report).
 */
public class ShareInfo {
    public String puid;
    public String pver;
    public String activityId;
    public String title;
    public String text;
    public String desc;
    public String subtitle;
    public String summary;
    public String keyword;
    public String tag;
    public String appName;
    public String coverUrl;
    public String thumbUrl;
    public String thumbnailUrl;
    public String smallImageUrl;
    public String imageUrl;
    public String imagePath;
    public String localVideoPath;
    public String targetUrl;
    public String pageUrl;
    public String viewUrl;
    public String link;
    public String ownerName;
    public String ownerNickname;
    public String from;
    public String pageFrom;
    public String shareScene;
    public boolean isOwner;
    public boolean isMyVideo;
    public boolean selfVideo;
    public boolean isVideo;
    public boolean isVideoShare;
    public boolean fromLocal;
    public boolean downloadable;
    public boolean downloadEnabled;
    public boolean privateVideo;
    public boolean reportable;
    public boolean isRestricted;
}
