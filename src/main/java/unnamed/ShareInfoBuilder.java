package unnamed;

import android.text.TextUtils;

/**
 * Builds what is shared when the share is a page or a picture rather than a local video file:
 * the texts, the picture and the link. The result is a ShareMedia (image in filePath, link in
 * link) that carries its listener.
 */
public final class ShareInfoBuilder {

    public static final class Builder {
        public ShareEventListener listener;
        public String title;
        public String description;
        public String desc;
        public String text;
        public String shareText;
        public String appName;
        public String imagePath;
        public String imageUrl;
        public String coverPath;
        public String thumbUrl;
        public String link;
        public String targetUrl;
        public String viewUrl;
        public String videoId;
        public String puid;
        public String pver;
        public String type;
        public boolean hasCover = true;

        private static String first(String... values) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return "";
        }

        public ShareMedia build() {
            ShareMedia.Builder builder = new ShareMedia.Builder();
            builder.title = first(title);
            builder.description = first(description, desc, targetUrl);
            builder.text = first(text, shareText);
            builder.appName = appName;
            builder.filePath = hasCover ? first(imagePath, coverPath, imageUrl) : "";
            builder.thumbPath = first(thumbUrl, coverPath, imagePath);
            builder.link = first(link, viewUrl, TextUtils.isEmpty(targetUrl) || !targetUrl.startsWith("http") ? null : targetUrl);
            builder.id = first(videoId, puid);
            builder.extra = first(pver, type);
            builder.listener = listener;
            return builder.build();
        }
    }
}
