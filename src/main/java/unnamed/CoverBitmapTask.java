/*
 * Renders a thumbnail of the storyboard's data clip at frameTime and stores it as a Bitmap in
 * coverBitmap. The work is done on a cloned storyboard, which is uninitialized once the thumbnail
 * call returns. The task supports no undo and returns null for its modify items and refresh
 * result, so callers read coverBitmap after operateRun returns true.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Bitmap;
import android.util.Log;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.storyboard.util.ThumbnailUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;

import java.util.List;

public final class CoverBitmapTask extends ClipOperate {
    /**
     * Set only when operateRun succeeds, so it keeps its earlier value after a failed run.
     */
    public Bitmap coverBitmap;
    private VeMSize size;
    private boolean initialized;
    /**
     * Starts at 0; a negative value makes operateRun fail before any storyboard is cloned.
     */
    private long frameTime;
    private String label;

    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    public int getOperateType() {
        return 46;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        return null;
    }

    @Override
    public boolean operateUndo(final EngineHost engineHost) {
        return false;
    }

    @Override
    public RefreshResult getRefreshResult(final EngineHost engineHost) {
        return null;
    }

    public CoverBitmapTask(final VeMSize size, final String label) {
        this.size = size;
        this.label = label;
        this.frameTime = 0L;
        this.initialized = false;
    }

    @Override
    public boolean operateRun(final EngineHost engineHost) {
        if (this.size == null || this.frameTime < 0L) {
            return false;
        }
        // The thumbnail is taken from a clone and not from the live storyboard; a null clone ends
        // the run with false.
        final QStoryboard storyboard = cloneStoryboard(engineHost.getStoryboard());
        if (storyboard == null) {
            return false;
        }
        // frameTime is narrowed to int, so values above Integer.MAX_VALUE would wrap; the width
        // and height come from the size given to the constructor.
        final Object thumbnail = ThumbnailUtil.getClipThumbnail(storyboard.getDataClip(), (int) this.frameTime, this.size.width, this.size.height, true, false, 65538, false, false);
        // The clone is released before the result is checked, so it is freed on both the success
        // and the failure path.
        storyboard.unInit();
        // The thumbnail utility returns an Object, and only a Bitmap counts as success.
        if (thumbnail instanceof Bitmap) {
            this.coverBitmap = (Bitmap) thumbnail;
            return true;
        }
        Log.e("TestCover: ", "null 3");
        return false;
    }


}
