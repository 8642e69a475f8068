/*
 * Single observer that fills a VideoListStripView's adapter with the emitted list and makes the
 * strip visible. A null or empty list, or an error, leaves the strip as it was, and the Disposable
 * it is given is not kept.
 */
package unnamed;

import android.view.View;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class VideoListStripObserver implements SingleObserver {
    final VideoListStripView strip;

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    public VideoListStripObserver(VideoListStripView videoListStripView) {
        strip = videoListStripView;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        if (list != null && !list.isEmpty()) {
            strip.adapter.setVideoList(list);
            strip.adapter.notifyDataSetChanged();
            strip.setVisibility(View.VISIBLE);
        }
    }
}
