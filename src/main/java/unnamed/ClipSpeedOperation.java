/*
 * Changes the playback speed of one clip, or of every non-end clip, on the storyboard and keeps
 * per-clip model copies in step. The constructor copies the caller's model list. operateRun
 * applies the rounded speed through MediaListAdapter and StoryboardTweaks and refreshes each
 * touched model's trim range and tone flag from the clip. It then runs a ThemeCrossOperation and,
 * when audio is included, a MusicSpeedOperation, merging their recorded changes into this
 * operation's own change collections. The player rebuilds at the clip's positions, and undo is not
 * supported.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import android.util.Log;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.clip.StoryboardTweaks;
import com.selvanex.mobile.engine.utils.NumberUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyEntry;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ClipModifyRefresh;
import com.selvanex.mobile.engine.work.modify.ClipModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.Result;
import com.selvanex.mobile.engine.work.player.Type;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ClipSpeedOperation extends ClipOperate {

    public int clipIndex;
    /**
     * Copy of the caller's models made in the constructor; it is left null when models is null or
     * copying throws, and it is indexed by storyboard clip index in operateRun and
     * getPlayerResult.
     */
    private List<ClipModelV2> clipModels;
    private ClipModelV2 currentClipModel;
    private boolean keepTone;
    private boolean withAudio;

    public float speed;
    public boolean applyToAll;

    /**
     * Locale.US keeps the decimal separator a dot, so the formatted text reads back the same on
     * any device locale.
     */
    private static final DecimalFormat speedFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public ClipSpeedOperation(List<ClipModelV2> models, int clipIndex, float speed, boolean andAll, boolean keepTone, boolean withAudio) {
        this.clipIndex = clipIndex;
        try {
            if (models != null) {
                this.clipModels = ClipModelV2.cloneClipModelListsWithoutEndFilm(models);
            }
        } catch (Throwable t) {
        }
        this.speed = speed;
        applyToAll = andAll;
        this.keepTone = keepTone;
        this.withAudio = withAudio;
    }

    /**
     * Returns true only when the clip exists and clipModels reaches clipIndex; the engine's return
     * code from setClipSpeed decides just whether StoryboardTweaks.updateClipSpeed runs.
     */
    private Boolean applyClipSpeed(QStoryboard story, int clipIndex, boolean keepTone) {
        QClip clip = MediaListAdapter.getClip(story, clipIndex);
        if (clip == null) {
            return false;
        }
        // round the speed to two decimals before applying it
        float sped = NumberUtils.parseFloat(speedFormat.format(speed), 0.0f);
        int ret = MediaListAdapter.setClipSpeed(story, clipIndex, sped);
        if (ret == 0) {
            StoryboardTweaks.updateClipSpeed(clip, sped, keepTone);
        }
        if (clipModels != null && clipModels.size() > clipIndex) {
            try {
                currentClipModel = clipModels.get(clipIndex).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Read after setClipSpeed, so the model copy takes the clip's trim start and length as
            // they stand after the speed change.
            QRange range = (QRange) clip.getProperty(12292);
            int trimStartTime = range.get(0);
            int trimLength = range.get(1);
            currentClipModel.setClipTrimStart(trimStartTime);
            currentClipModel.setClipTrimLength(trimLength);
            currentClipModel.setKeepTone(keepTone);
            Log.i("abc", "变速" + clipIndex + " trim range : [" + trimStartTime + ", " + trimLength + "]");
            return true;
        }
        return false;
    }

    @Override
    public int getOperateType() {
        return 7;
    }

    @Override
    public boolean operateRun(EngineHost engineHost) {
        MusicSpeedOperation musicOperate;
        boolean result;
        if (withAudio) {
            musicOperate = new MusicSpeedOperation(engineHost, clipIndex, speed, applyToAll);
        } else {
            musicOperate = null;
        }
        QStoryboard story = engineHost.getStoryboard();
        if (story == null) {
            return false;
        }
        if (applyToAll) {
            result = true;
            // Every model index is treated as a clip index; end-film or null entries are skipped,
            // and one failing clip makes the whole result false while the remaining clips still
            // run.
            for (int i = 0; i < clipModels.size(); i++) {
                ClipModelV2 model = clipModels.get(i);
                if (model != null && !model.isEndClipFilm()) {
                    result &= applyClipSpeed(story, i, keepTone);
                }
            }
        } else {
            result = true & applyClipSpeed(story, clipIndex, keepTone);
        }

        // Runs after the speed changes; only its change map is merged, and its return value does
        // not affect result.
        ThemeCrossOperation themeCrossOp = new ThemeCrossOperation();
        themeCrossOp.operateRun(engineHost);
        changeMap.putAll(themeCrossOp.getChangeMap());
        if (musicOperate != null) {
            result &= musicOperate.operateRun(engineHost);
            changeList.addAll(musicOperate.getChangeList());
            otherChangeList.addAll(musicOperate.getOtherChangeList());
        }
        return result;
    }

    @Override
    public Result getPlayerResult(EngineHost host) {
        Result result = new Result();
        result.type = Type.TYPE_REBUILD;
        // Positions come from the model copy at clipIndex, even when applyToAll changed every
        // clip.
        result.positions = host.getClipHelper().getClipPositions(clipModels.get(clipIndex).getUniqueId());
        return result;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    public boolean operateUndo(EngineHost engineHost) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public List<ClipModifyEntry> getModifyEntries() {
        List<ClipModifyEntry> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ClipModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        list.add(new ClipModifyRefresh());
        return list;
    }
}
