/*
 * Sets the trim of one engine clip from a start and a length given in played time, and prepares a
 * trimmed model copy. The constructor clones the model list. execute converts both values with the
 * clip's speed, writes the trim range to the engine, and then clones the model at clipIndex with
 * the unconverted values.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.base.QUtils;
import teldedex.engine.clip.QClip;

import android.util.Log;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyItem;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.Result;

import java.util.List;

public final class ClipTrimStart extends ClipOperate {
    private int clipIndex;
    private ClipModelV2 trimmedClip;
    private List<ClipModelV2> clipsCopy;
    private int trimStart;
    private int trimLength;

    @Override
    public final int getType() {
        return 3;
    }

    public ClipTrimStart(List<ClipModelV2> clips, int iPos, int iStart, int iLength) {
        clipIndex = iPos;
        trimStart = iStart;
        trimLength = iLength;
        if (clips != null) {
            try {
                clipsCopy = ClipModelV2.cloneClipModelLists(clips);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final boolean canUndo(EngineHost host) {
        return false;
    }

    @Override
    public final List<ClipModifyItem> getChildren() {
        return null;
    }

    @Override
    public final boolean execute(EngineHost host) {
        QClip clip = host.getStoryboard().getClip(clipIndex);
        int ret = 0;
        Log.d("xsj", "Trim Start ===> " + clipIndex);
        float speed = ((Float)clip.getProperty(12293)).floatValue();
        QRange trimRange = (QRange) clip.getProperty(12292);
        // A negative start is written to the engine as 0; the model clone below gets trimStart
        // unchanged. The engine trims in the source's time, the model as played at the clip's speed.
        trimRange.set(0, trimStart < 0 ? 0 : QUtils.convertPosition(trimStart, speed, true));
        // The length is converted the same way but is not clamped.
        trimRange.set(1, QUtils.convertPosition(trimLength, speed, true));
        // A zero return is treated as success. That code alone decides the result, so a failed
        // model clone below only prints a stack trace.
        ret = clip.setProperty(12292, trimRange);
        Log.d("xsj", "trim start =  " + trimRange.get(0) + ", length = " + trimRange.get(1));
        try {
            // The clone comes from clipsCopy, the list as it was at construction, not from the
            // live data source.
            trimmedClip = clipsCopy.get(clipIndex).clone();
            trimmedClip.setClipTrimStart(trimStart);
            trimmedClip.setClipTrimLength(trimLength);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        Log.d("xsj", "Trim end ===> " + clipIndex);
        return ret != 0 ? false : true;
    }

    @Override
    public final Result createResult(EngineHost host) {
        return null;
    }
}
