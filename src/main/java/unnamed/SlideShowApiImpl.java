/*
 * Slide-show API binding: init does nothing, and the list request is delegated to the
 * SlideVideoDataModel singleton, returning its Single unchanged.
 */
package unnamed;

import com.google.gson.JsonArray;

import android.content.Context;

import com.selvanex.teldedex.community.publish.slide.model.SlideVideoDataModel;
import com.selvanex.teldedex.router.slide.ISlideShowAPI;
import io.reactivex.Single;

public class SlideShowApiImpl implements ISlideShowAPI {
    @Override
    public void init(Context context) {
    }

    @Override
    public Single<JsonArray> getSlideVideoList(boolean autoDownloadCover) {
        return SlideVideoDataModel.getInstance().getSlideVideoList(autoDownloadCover);
    }
}
