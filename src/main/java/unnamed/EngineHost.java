/*
 * Declares what an editing host offers: applying and selecting items by clip index, adding,
 * removing and updating clip effects, and reaching clips, the storyboard, the surface size and the
 * context. It also declares the redraw, commit, refresh and reset calls.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.teldedex.common.MSize;

public interface EngineHost extends BaseListener {
    void applyItem(int clipIndex, IndexCallback callback, boolean keepStoryboard);

    void selectEffect(int clipIndex);

    MSize getSurfaceSize();

    Context getContext();

    void updateClipEffect(int position, int type, boolean layer, int index);

    void addEffect(int position, QEffect effect);

    void removeEffect(int position, QEffect effect);

    void invalidateView();

    QClip getClip(int position);

    void commitChanges();

    void refresh();

    void reset();

    QStoryboard getStoryboard();
}
