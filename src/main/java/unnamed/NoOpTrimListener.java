package unnamed;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.List;

/**
 * No-op default implementation of {@link TrimProgressListener}.
 *
 * <p>Subclasses override only the callbacks they care about, avoiding the need
 * to implement every method in the interface.
 */
public class NoOpTrimListener implements TrimProgressListener {
    /**
     * Every body is empty, so a subclass calling super, as ClipTrimManager does, gets no side
     * effect.
     */
    @Override
    public void onFinished(List<TrimedClipItemDataModel> list) {}
    @Override
    public void onCancelled(List<TrimedClipItemDataModel> list) {}
    @Override
    public void onFailed(List<TrimedClipItemDataModel> list) {}
    @Override
    public void onProgress(int progress) {}
    @Override
    public void onPrepared() {}
}
