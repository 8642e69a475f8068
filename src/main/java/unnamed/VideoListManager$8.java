package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import io.reactivex.functions.Function;

/**
 * Wraps buildCachedVideoList as a map step so the database read runs on the observable's
 * scheduler. The Boolean input is ignored.
 */
public final class VideoListManager$8 implements Function<Boolean, VideoListDataModel> {
    final VideoListManager manager;
    final Context context;
    final String userId;

    public VideoListManager$8(VideoListManager videoListManager, Context context, String str) {
        this.manager = videoListManager;
        this.context = context;
        this.userId = str;
    }

    @Override
    public final VideoListDataModel apply(Boolean value) throws Exception {
        return VideoListManager.buildCachedVideoList(this.context, this.userId);
    }
}
