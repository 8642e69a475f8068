package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.publish.slide.model.SlideVideoDataModel;
import com.selvanex.teldedex.router.slide.ISlideShowAPI;

public class SlideShowApiImpl implements ISlideShowAPI {
    @Override
    public void init(Context context) {
    }

    /**
     * Passes the cover-download flag through to the shared data model.
     */
    @Override
    public Observable2<SlideVideoResult> getSlideVideoList(boolean autoDownloadCover) {
        return SlideVideoDataModel.getInstance().getSlideVideoList(autoDownloadCover);
    }
}
