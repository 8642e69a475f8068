// Stand-in for the Likee open SDK (share): keeps what is shared, opens no other app.
package sg.bigo.likeeopensdk.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo and video paths gathered by the Builder. Each build takes its own copy of both
 * lists.
 */
public class MediaContent {
    public final List<String> photos;
    public final List<String> videos;

    /**
     * The lists are copied here, so adding to the Builder after build() leaves an already built
     * MediaContent as it was. Building twice from one builder gives two independent instances.
     */
    private MediaContent(Builder builder) {
        photos = new ArrayList<>(builder.photos);
        videos = new ArrayList<>(builder.videos);
    }

    public static class Builder {
        private final List<String> photos = new ArrayList<>();
        private final List<String> videos = new ArrayList<>();

        /**
         * Paths keep their call order and are not checked, so duplicates and null are stored as
         * given.
         */
        public Builder addPhoto(String path) {
            photos.add(path);
            return this;
        }

        public Builder addVideo(String path) {
            videos.add(path);
            return this;
        }

        public MediaContent build() {
            return new MediaContent(this);
        }
    }
}
