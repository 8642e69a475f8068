/*
 * Routes waveform data for one timeline item to the timeline view's music API for an AudioItem or
 * its clip API for a ClipBean; other item types are ignored. The view is held weakly, so data
 * arriving after it has been collected is dropped.
 */
package unnamed;

import com.selvanex.mobile.engine.media.MediaListAdapter;

import java.lang.ref.WeakReference;

public final class MediaCallbackAdapter implements MediaListAdapter.Callback {
    private WeakReference<EditorTimelineView> hostRef;
    private TimelineItem resource;

    public MediaCallbackAdapter(EditorTimelineView view, TimelineItem resource) {
        this.hostRef = new WeakReference<>(view);
        this.resource = resource;
    }

    @Override
    public void onWaveData(int index, Float[] data) {
        EditorTimelineView host = this.hostRef.get();
        if (host == null) {
            return;
        }
        TimelineItem item = this.resource;
        if (item instanceof AudioItem) {
            host.getMusicApi().updateWaveform((AudioItem) this.resource, index, data);
            return;
        }
        if (item instanceof ClipBean) {
            host.getClipApi().updateWaveform((ClipBean) this.resource, index, data);
        }
    }
}
