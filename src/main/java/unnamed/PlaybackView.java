/*
 * View contract for PlaybackPresenter: preview area, reset, host activity, loading indicator and
 * duration.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.common.MSize;

public interface PlaybackView extends BaseEditorView {
    MSize getPreviewSize();

    void resetView();

    Activity getActivity();

    void setLoadingVisible(boolean visible);

    void setDuration(int duration);
}
