package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.common.MSize;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the device's photo and video folders from the media store.
 */
public final class LocalMediaLoader implements MediaLoader {
    private MediaLoadListener listener;
    private List<MediaGroupItem> items = new ArrayList<>();
    private volatile boolean paused;

    @Override
    public void setListener(MediaLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void publish(Activity activity, MSize requiredSize) {
        if (listener != null) {
            listener.onMediaLoaded(items);
        }
    }

    @Override
    public void load(final Activity activity, String sourceId, MSize requiredSize) {
        paused = false;
        Single.fromCallable(() -> {
                    MediaLoader3 loader = new MediaLoader3();
                    loader.mode = BrowseMode.MODE_FOLDER;
                    loader.load(activity.getApplicationContext(), MediaKind.PHOTO_AND_VIDEO);
                    return loader.getGroups();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> {
                    items = groups;
                    if (!paused) {
                        publish(activity, requiredSize);
                    }
                }, e -> Logger2.log("LocalMediaLoader", "load failed: " + e));
    }

    @Override
    public void pause() {
        paused = true;
    }
}
