/*
 * Splits one storyboard clip into two at given cut points, changing the engine clip and the clip
 * model list together. execute first clones the data-source model at clipIndex. It then narrows
 * the engine clip's source and trim ranges, builds the second part from another clone with its own
 * source range and trim, and inserts it after clipIndex through ClipInsertOperation. Finally it
 * resets the first part's transition, reapplies theme transitions, and lets EffectSplitTask move
 * effects, gathering the results into the inherited crossInfoById, updatedEffects and
 * deletedEffects.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.base.QUtils;
import teldedex.engine.clip.QClip;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.StoryboardTweaks;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ClipModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.Result;
import com.selvanex.mobile.engine.work.player.ResultType;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the clip at clipIndex in two. The engine clip keeps the first part, and a clone of its
 * model is inserted at clipIndex + 1 for the rest. Undone from the storyboard kept before it; the
 * result asks for a rebuild and a reload.
 */
public final class ClipSplitAction extends ClipOperate {
    public int clipIndex;
    /**
     * Cut points in timeline time as the caller gives them; execute converts each one to source
     * time with the clip's speed before using it.
     */
    private int cutStart;
    private int cutMid;
    private int cutEnd;

    @Override
    public final int getType() {
        return 11;
    }

    public ClipSplitAction(int iPos, int iStart, int iMid, int iEnd) {
        clipIndex = iPos;
        cutStart = iStart;
        cutMid = iMid;
        cutEnd = iEnd;
    }

    @Override
    public final boolean isLocked() {
        return true;
    }

    @Override
    public final boolean canUndo(EngineHost host) {
        return false;
    }

    @Override
    public final List<ClipModifyItem> getChildren() {
        List<ClipModifyItem> list = new ArrayList<>();
        // Only a reload marker is reported; the clips and effects changed by execute are not
        // listed as separate items here.
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return list;
    }

    @Override
    public final Result createResult(EngineHost host) {
        Result rlt = new Result();
        rlt.resultType = ResultType.TYPE_REBUILD;
        return rlt;
    }

    @Override
    public final boolean execute(EngineHost host) {
        // The effect task is created before any clip is touched but is only executed at the end,
        // after both parts exist.
        EffectSplitTask splitTask = new EffectSplitTask(host, clipIndex, cutStart, cutMid, cutEnd);
        Log.i("xsj", "split ===> " + clipIndex);
        ClipModelV2 oldHeadClipV2 = null;
        try {
            // Any failure to read or clone the model, for example an out-of-range clipIndex,
            // leaves oldHeadClipV2 null, and the split stops before the engine is changed.
            oldHeadClipV2 = host.getClipDataSource().getClipModelList().get(clipIndex).clone();
        } catch (Throwable th) {
        }
        if (oldHeadClipV2 == null) {
            return false;
        }
        QClip headClip = host.getStoryboard().getClip(clipIndex);
        int headSrcStart = 0;
        int headSrcEnd = 0;
        //[s]源文件的start,len
        QRange headSrcRange = (QRange) headClip.getProperty(12318);
        // A negative length becomes an end of -1, which later gives the second part a length of -1
        // too; otherwise end = start + length, e.g. start 1000 and length 4000 give end 5000.
        if (headSrcRange != null) {
            headSrcStart = headSrcRange.get(0);
            int headSrcLen = headSrcRange.get(1);
            if (headSrcLen < 0) {
                headSrcEnd = -1;
            } else {
                headSrcEnd = headSrcLen + headSrcStart;
            }
        }
        QRange headTrimRange = (QRange) headClip.getProperty(12292);
        int headTrimStart = 0;
        if (headTrimRange != null) {
            headTrimStart = headTrimRange.get(0);
        }
        float oriSpeed = ((Float) headClip.getProperty(12293)).floatValue();
        // The cut points (timeline, as played) are converted with oriSpeed to the source's time, in
        // which the engine's trim start already is.
        int newCutStart = QUtils.convertPosition(cutStart, oriSpeed, true);
        int newCutMid = QUtils.convertPosition(cutMid, oriSpeed, true);
        int newCutEnd = QUtils.convertPosition(cutEnd, oriSpeed, true);
        int newTrimStart = headTrimStart;
        // The first part keeps its source start and trim start, and its new source end and trim
        // length both come from newCutStart - newCutMid. E.g. 3000 - 1000 with trim start 500
        // gives trim length 2000 and source end 2500.
        int newSrcEnd = (newCutStart - newCutMid) + newTrimStart;
        MediaListAdapter.setSrcRange(headClip, headSrcStart, newSrcEnd);
        int newTrimLen = newCutStart - newCutMid;
        MediaListAdapter.setTrimRange(headClip, headTrimStart, newTrimLen);
        Log.i("xsj", "分割第一段 src range : [" + headSrcStart + ", " + newSrcEnd + "]");
        Log.i("xsj", "分割第一段 trim range : [" + headTrimStart + ", " + newTrimLen + "]");
        List<ClipModelV2> list = new ArrayList<>();
        int newClipIndex = clipIndex + 1;
        // With the numbers above and headSrcStart 1000, newSrcStart = 2000 + 1000 + 500 = 3500,
        // and with headSrcEnd 5000 the new length is 1500.
        int newSrcStart = (newCutStart - newCutMid) + headSrcStart + newTrimStart;
        int newSrcLen = headSrcEnd < 0 ? -1 : headSrcEnd - newSrcStart;
        boolean isPipThemeScene;
        int newTrimLen2;
        try {
            ClipModelV2 newClipV2 = oldHeadClipV2.clone();
            // The sound tone comes from the engine clip, not from the copied model.
            newClipV2.setSoundToneReal((Float) headClip.getProperty(12331));
            newClipV2.setSrcStart(newSrcStart);
            newClipV2.setSrcLength(newSrcLen);
            newClipV2.setClipTrimStart(0);
            // The model's trim is as played: the source's length times oriSpeed (the time scale).
            newTrimLen2 = QUtils.convertPosition(newCutEnd - newCutStart, 1.0f / oriSpeed, true);
            newClipV2.setClipTrimLength(newTrimLen2);
            list.add(newClipV2);
            // Whether the model is a pip scene sets the insert flag and, further down, decides
            // whether the inserted engine clip's ranges are written again.
            isPipThemeScene = newClipV2.isPipScene();
            Log.i("xsj", "分割第二段 src range : [" + newSrcStart + ", " + newSrcLen + "]");
            Log.i("xsj", "分割第二段 trim range : [0, " + newTrimLen2 + "]");
        } catch (CloneNotSupportedException e2) {
            e2.printStackTrace();
            return false;
        }
        ClipInsertOperation insertOp = new ClipInsertOperation(newClipIndex, list, isPipThemeScene, false, false);
        // The steps after this run even when insertion fails; ret only gates the pip rewrite and
        // the theme transitions and is folded into the result.
        boolean ret = insertOp.execute(host);
        // The first part's model copy gets a fresh CrossInfo, which falls back to the default
        // transition when its path is empty. It is then applied to the engine head clip and
        // recorded under the model's unique id.
        oldHeadClipV2.setCrossInfo(new CrossInfo());
        CrossInfo oldCross2 = oldHeadClipV2.getCrossInfo();
        if (TextUtils.isEmpty(oldCross2.crossPath)) {
            oldCross2.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
        }
        StoryboardTweaks.applyCrossInfo(headClip, oldCross2);
        crossInfoById.put(oldHeadClipV2.getUniqueId(), oldHeadClipV2.getCrossInfo());
        if (isPipThemeScene && ret) {
            QClip headClipAfter = host.getStoryboard().getClip(clipIndex + 1);
            MediaListAdapter.setSrcRange(headClipAfter, newSrcStart, newSrcLen);
            MediaListAdapter.setTrimRange(headClipAfter, 0, newTrimLen2);
        }
        Log.i("xsj", "split <=== " + clipIndex);
        // Theme transitions are reapplied only after a successful insert, and their changes are
        // merged into crossInfoById.
        if (ret) {
            ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
            themeCrossOperation.execute(host);
            crossInfoById.putAll(themeCrossOperation.getCrossInfos());
        }
        //更新effect
        boolean ret2 = splitTask.execute(host);
        updatedEffects.addAll(splitTask.getUpdatedEffects());
        deletedEffects.addAll(splitTask.getDeletedEffects());
        // Non-short-circuit &: both steps have already run, and the split counts as done only if
        // the insertion and the effect split both succeeded.
        return ret & ret2;
    }
}
