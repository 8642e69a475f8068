/*
 * Rechecks every transition around the storyboard's clips, its cover and its back cover once the
 * clip list has changed. A transition whose next clip is missing, or where either side has a trim
 * length under 200, is reset through applyCross to a new CrossInfo built from the default asset
 * path and zeros. A transition that is kept is compared by duration with the model the engine API
 * holds, and on a mismatch the storyboard's CrossInfo is recorded in crossInfoMap. Keys are
 * THEME_START, THEME_END or a clip's unique id, and ClipInsertOperation copies the map after
 * running this step.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.project.theme.ThemeClipUtil;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.ClipUtils;
import com.selvanex.mobile.engine.storyboard.util.StoryboardTweaks;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ModifyInfo;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.PlayerRefreshParam;

import java.util.List;

/**
 * 主题转场
 */
public final class ThemeCrossOperation extends ClipOperate {

    /**
     * Sets one transition chosen by key: THEME_START targets the cover clip, THEME_END the back
     * cover, and any other key the clip at index i. Each branch fills an empty path with the
     * default, applies it, updates it through updateCrossInfo at a storyboard index, and stores a
     * new CrossInfo built from it in crossInfoMap only when the apply succeeded. It returns the
     * apply result, or false for a null engineHost.
     */
    private boolean applyCross(EngineHost engineHost, String str, int i, CrossInfo crossInfo) {
        boolean applied = false;
        if (str.equals("THEME_START")) {
            if (engineHost == null) {
                return false;
            }
            if (TextUtils.isEmpty(crossInfo.crossPath)) {
                crossInfo.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
            }
            boolean startApplied = StoryboardTweaks.applyCrossInfo(ClipUtils.getCoverClip(engineHost.getStoryboard()), crossInfo);
            if (startApplied) {
                // The cover's transition is updated at storyboard index 0.
                StoryboardTweaks.updateCrossInfo(crossInfo, engineHost.getStoryboard(), 0);
                CrossInfo crossInfoCopy = new CrossInfo(crossInfo);
                crossInfoMap.put(str, crossInfoCopy);
                return startApplied;
            }
            return startApplied;
        } else if (str.equals("THEME_END")) {
            if (engineHost == null) {
                return false;
            }
            if (TextUtils.isEmpty(crossInfo.crossPath)) {
                crossInfo.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
            }
            boolean endApplied = StoryboardTweaks.applyCrossInfo(ClipUtils.getBackCoverClip(engineHost.getStoryboard()), crossInfo);
            if (endApplied) {
                // Example: a clip count of 5 with a cover clip becomes 6, and updateCrossInfo then
                // receives 7.
                int clipCount = engineHost.getStoryboard().getClipCount();
                if (engineHost.getThemeApi().getCoverClip() != null) {
                    clipCount++;
                }
                StoryboardTweaks.updateCrossInfo(crossInfo, engineHost.getStoryboard(), clipCount + 1);
                CrossInfo crossInfoCopy = new CrossInfo(crossInfo);
                crossInfoMap.put(str, crossInfoCopy);
                return endApplied;
            }
            return endApplied;
        } else if (engineHost == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(crossInfo.crossPath)) {
                crossInfo.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
            }
            // setClipCrossInfo takes i unshifted; only updateCrossInfo below receives the
            // cover-shifted index.
            boolean clipApplied = MediaListAdapter.setClipCrossInfo(engineHost.getStoryboard(), i, crossInfo);
            if (clipApplied) {
                // a theme cover clip shifts the storyboard index by one
                if (engineHost.getThemeApi().getCoverClip() != null) {
                    i++;
                }
                StoryboardTweaks.updateCrossInfo(crossInfo, engineHost.getStoryboard(), i);
                CrossInfo crossInfoCopy = new CrossInfo(crossInfo);
                crossInfoMap.put(str, crossInfoCopy);
                applied = clipApplied;
            }
            return applied;
        }
    }

    @Override
    public final int getOperateType() {
        return 20;
    }

    @Override
    public final boolean operate(EngineHost engineHost) {
        List<ClipModelV2> clips = MediaListAdapter.getClipModelList(engineHost.getStoryboard());
        ClipModelV2 coverClip = ThemeClipUtil.getCoverClipModel(engineHost.getStoryboard());
        ClipModelV2 backCoverClip = ThemeClipUtil.getBackCoverClipModel(engineHost.getStoryboard());
        boolean hasBackCover = backCoverClip != null;
        // The cover's transition is checked only when it has a path and a positive duration, and
        // there is a first clip for it to lead into.
        if (coverClip != null && !TextUtils.isEmpty(coverClip.getCrossInfo().crossPath) && coverClip.getCrossInfo().duration > 0 && clips.size() > 0) {
            ClipModelV2 firstClip = clips.get(0);
            // Example: a cover trimmed to 150 resets the start transition even when the first clip
            // is long.
            if (firstClip == null || coverClip.getClipTrimLength() < 200 || firstClip.getClipTrimLength() < 200) {
                applyCross(engineHost, "THEME_START", 0, new CrossInfo("assets_android://teldedex/transition/0300000000000000.xyt", 0, 0));
            } else {
                ClipModelV2 currentCover = engineHost.getThemeApi().getCoverClip();
                // An entry is recorded with the storyboard's CrossInfo when the theme API's cover
                // holds one with a different duration; a null cover from the API records nothing.
                if (!(currentCover == null || currentCover.getCrossInfo().isDurationEqual(coverClip.getCrossInfo()))) {
                    crossInfoMap.put("THEME_START", coverClip.getCrossInfo());
                }
            }
        }
        for (int i = 0; i < clips.size(); i++) {
            ClipModelV2 clip = clips.get(i);
            // A clip with no path or with zero duration has no transition to check.
            if (!(clip == null || TextUtils.isEmpty(clip.getCrossInfo().crossPath) || clip.getCrossInfo().duration == 0)) {
                ClipModelV2 nextClip = null;
                // For the last clip, a back cover ends the loop because that transition is handled
                // below; without a back cover, nextClip stays null and the transition is reset.
                if (i + 1 == clips.size()) {
                    if (hasBackCover) {
                        break;
                    }
                } else {
                    nextClip = clips.get(i + 1);
                }
                // Example: clips A trimmed to 300 and B to 150, both with transitions and no back
                // cover: A's transition resets because B is under 200, and B's resets because
                // there is no next clip.
                if (nextClip == null || clip.getClipTrimLength() < 200 || nextClip.getClipTrimLength() < 200) {
                    applyCross(engineHost, clip.getUniqueId(), i, new CrossInfo("assets_android://teldedex/transition/0300000000000000.xyt", 0, 0));
                } else {
                    ClipModelV2 currentClip = engineHost.getClipApi().getClipById(clip.getUniqueId());
                    if (!(currentClip == null || currentClip.getCrossInfo().isDurationEqual(clip.getCrossInfo()))) {
                        crossInfoMap.put(clip.getUniqueId(), clip.getCrossInfo());
                    }
                }
            }
        }
        // Unlike the cover check, only a positive duration is required here, not a non-empty path.
        if (backCoverClip != null && clips.size() > 0 && backCoverClip.getCrossInfo().duration > 0) {
            ClipModelV2 lastClip = clips.get(clips.size() - 1);
            if (lastClip == null || backCoverClip.getClipTrimLength() < 200 || lastClip.getClipTrimLength() < 200) {
                applyCross(engineHost, "THEME_END", 0, new CrossInfo("assets_android://teldedex/transition/0300000000000000.xyt", 0, 0));
            } else {
                ClipModelV2 currentBackCover = engineHost.getThemeApi().getBackCoverClip();
                if (!(currentBackCover == null || currentBackCover.getCrossInfo().isDurationEqual(backCoverClip.getCrossInfo()))) {
                    crossInfoMap.put("THEME_END", backCoverClip.getCrossInfo());
                }
            }
        }
        // Resets and recorded entries do not affect the result.
        return true;
    }

    @Override
    public final boolean undo(EngineHost engineHost) {
        return false;
    }

    @Override
    public final boolean isUndoable() {
        return false;
    }

    @Override
    public final PlayerRefreshParam getPlayerRefreshParam(EngineHost engineHost) {
        // Returns null rather than refresh parameters; ClipInsertOperation, which runs this step,
        // supplies its own.
        return null;
    }

    @Override
    public final List<ModifyInfo> getModifyInfoList() {
        return null;
    }
}
