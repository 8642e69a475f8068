/*
 * Inserts an ending clip through ClipInsertOperation and then adds three overlays to that clip: a
 * logo image, a divider line image and a text bubble. The parent call runs first, and its
 * clipList, replaced by the insertion result, supplies the trim length that every overlay spans,
 * from 0 to that length. Each overlay gets a fresh unique id, a layer id and a group id, and is
 * positioned for the host's surface size before insertClipEffect adds it to the clip with the
 * storyboard's stream size. Undo removes the inserted clip again, and redo is refused.
 */
package unnamed;

import teldedex.engine.clip.QClip;

import android.util.Log;

import com.selvanex.mobile.engine.config.EnginePaths;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.EffectPosHelper;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.storyboard.util.TextStyleUtil;
import com.selvanex.mobile.engine.storyboard.util.UniqueIdUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.EffectModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyType;

import java.util.ArrayList;
import java.util.List;

public final class ClipEndingOperation extends ClipInsertOperation {
    /**
     * Text shown in the bubble; when it is null, the title text is shown instead.
     */
    private String bubbleText;
    /**
     * Chooses which of the two logo image files operate uses.
     */
    private boolean isChina;
    private String titleText;

    @Override
    public final boolean operate(EngineHost engineHost) {
        boolean success = true;
        // The constructor's super call makes this insert the clips with theme transitions on, with
        // no muting and no applyCross; the overlays below are added only when it reports success.
        boolean inserted = super.operate(engineHost);
        Log.d("ClipOperateAddEnd", "clipOperateAdd=" + inserted);
        if (inserted) {
            // Fetches the engine clip now at insertIndex, the one just inserted, so all three
            // effects attach to that clip rather than to the storyboard as a whole.
            QClip clip = MediaListAdapter.getClip(engineHost.getStoryboard(), this.insertIndex);
            VeMSize streamSize = StoryboardInfoUtil.getStreamSize(engineHost.getStoryboard());
            VeMSize logoSurfaceSize = engineHost.getSurfaceSize();
            engineHost.getDisplaySize();
            Log.d("ClipOperateAddEnd", "isChina=" + this.isChina);
            // When isChina is true the logo file without the _en suffix is used, otherwise the one
            // with it; both are under the engine root path.
            String logoPath = this.isChina ? EnginePaths.getEngineRootPath() + "engine/ini/videox_default_clip_end_film_logo.png" : EnginePaths.getEngineRootPath() + "engine/ini/videox_default_clip_end_film_logo_en.png";
            EffectDataModel logoEffect = new EffectDataModel();
            logoEffect.effectLayerId = 2.0f;
            logoEffect.setUniqueId(UniqueIdUtil.generateId());
            logoEffect.setScaleRotateViewState(EffectUtils.createEffectState(logoPath, logoSurfaceSize));
            logoEffect.setEffectPath(logoPath);
            logoEffect.groupId = 8;
            // This needs clipList to be non-empty, since get(0) throws otherwise; the range covers
            // the whole trimmed length of the first inserted clip, and the same holds for the
            // other two overlays.
            logoEffect.setDestRange(new VeRange(0, this.clipList.get(0).getClipTrimLength()));
            // The position saved next replaces the one createEffectState set, and places the image
            // as the ICON element of the ending layout.
            EffectPosInfo logoPosInfo = EffectPosHelper.getEndFilmPosInfo(logoPath, logoSurfaceSize, EffectPosHelper.ElementType.ICON);
            logoEffect.getScaleRotateViewState().mEffectPosInfo.save(logoPosInfo);
            int logoResult = EffectUtils.insertClipEffect(clip, logoEffect, streamSize);
            VeMSize lineSurfaceSize = engineHost.getSurfaceSize();
            engineHost.getDisplaySize();
            String linePath = EnginePaths.getEngineRootPath() + "engine/ini/videox_default_clip_end_film_logo_line.png";
            EffectDataModel lineEffect = new EffectDataModel();
            // Layer id 3, against 2 for the logo and 1 for the bubble; the divider shares group 8
            // with the logo.
            lineEffect.effectLayerId = 3.0f;
            lineEffect.setUniqueId(UniqueIdUtil.generateId());
            lineEffect.setScaleRotateViewState(EffectUtils.createEffectState(linePath, lineSurfaceSize));
            lineEffect.setEffectPath(linePath);
            lineEffect.groupId = 8;
            lineEffect.setDestRange(new VeRange(0, this.clipList.get(0).getClipTrimLength()));
            // DIVIDER asks getEndFilmPosInfo for the line's slot instead of the logo's.
            EffectPosInfo linePosInfo = EffectPosHelper.getEndFilmPosInfo(linePath, lineSurfaceSize, EffectPosHelper.ElementType.DIVIDER);
            lineEffect.getScaleRotateViewState().mEffectPosInfo.save(linePosInfo);
            int lineResult = EffectUtils.insertClipEffect(clip, lineEffect, streamSize);
            VeMSize subtitleSurfaceSize = engineHost.getSurfaceSize();
            engineHost.getDisplaySize();
            EffectDataModel subtitleEffect = new EffectDataModel();
            subtitleEffect.effectLayerId = 1.0f;
            subtitleEffect.setUniqueId(UniqueIdUtil.generateId());
            // The bubble uses a frame template from the app assets and group 3, which is the group
            // EffectRefreshOperation re-applies in full, unlike the two images in group 8.
            subtitleEffect.setEffectPath("assets_android://teldedex/bubbleframe/0x0900000000000001.xyt");
            subtitleEffect.groupId = 3;
            ScaleRotateViewState subtitleState = EffectUtils.createSubtitleState("assets_android://teldedex/bubbleframe/0x0900000000000001.xyt", subtitleSurfaceSize);
            // When createSubtitleState returns null, text, position, style and range are all
            // skipped, and the guard below then leaves animation untouched.
            if (subtitleState != null) {
                // The default text is always the title; the shown text is bubbleText if given,
                // otherwise the title as well.
                subtitleState.setTextBubbleDftText(this.titleText);
                String text = this.bubbleText;
                subtitleState.setTextBubbleText(text == null ? this.titleText : text);
                EffectPosInfo subtitlePosInfo = EffectPosHelper.getSubtitlePosInfo(subtitleSurfaceSize);
                EffectPosInfo effectPosInfo = subtitleState.mEffectPosInfo;
                // A null position keeps the one createSubtitleState set.
                if (subtitlePosInfo != null) {
                    effectPosInfo.save(subtitlePosInfo);
                }
                // Styling runs after the text and position are in place and uses the state's own
                // style path.
                TextStyleUtil.applyTextStyle(subtitleState, subtitleState.mStylePath, subtitleSurfaceSize);
                subtitleEffect.setScaleRotateViewState(subtitleState);
                subtitleEffect.setDestRange(new VeRange(0, this.clipList.get(0).getClipTrimLength()));
            }
            if (subtitleEffect.getScaleRotateViewState() != null) {
                // Turns the bubble's animation off.
                subtitleEffect.getScaleRotateViewState().setAnimOn(false);
            }
            int subtitleResult = EffectUtils.insertClipEffect(clip, subtitleEffect, streamSize);
            Log.d("ClipOperateAddEnd", "clipOperateAdd insertClipEffect iResLogo=" + logoResult);
            Log.d("ClipOperateAddEnd", "clipOperateAdd insertClipEffect iResLogoLine=" + lineResult);
            Log.d("ClipOperateAddEnd", "clipOperateAdd insertClipEffect iResSubtitle=" + subtitleResult);
            // Only the logo result decides failure; a non-zero result from the line or bubble
            // insertion is logged above but still leaves success true.
            if (logoResult != 0) {
                success = false;
            }
        }
        return success;
    }

    @Override
    public final boolean undo(EngineHost engineHost) {
        // Removes the clip at insertIndex and passes the first model of clipList, which after
        // operate holds the models returned by the insertion; the overlays were attached to that
        // clip.
        return new ClipRemoveTask(this.insertIndex, this.clipList.get(0)).operate(engineHost);
    }

    @Override
    public final List<ModifyInfo> getModifyInfoList() {
        ArrayList arrayList = new ArrayList();
        // Reports one clip added at insertIndex, switched to a deletion while undoing, plus an
        // EffectModifyInfo from its no-argument constructor instead of the parent's UPDATE with
        // the effect list.
        ClipModifyInfo clipModifyInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_ADD, this.clipList);
        clipModifyInfo.index = this.insertIndex;
        if (isUndoing()) {
            clipModifyInfo.modifyType = ModifyType.MODIFY_TYPE_DEL;
        }
        arrayList.add(clipModifyInfo);
        arrayList.add(new EffectModifyInfo());
        return arrayList;
    }

    public ClipEndingOperation(int i, List<ClipModelV2> list, String titleText, String bubbleText, boolean isChina) {
        // Passes applyCross false, withThemeCross true and muteClips false, so the parent inserts
        // the clips and then recomputes theme transitions.
        super(i, list, false, true, false);
        this.titleText = titleText;
        this.bubbleText = bubbleText;
        this.isChina = isChina;
    }

    @Override
    public final boolean isRedoable() {
        // Redo is refused, and undo is always allowed whatever the inherited undoable field holds.
        return false;
    }

    @Override
    public final boolean isUndoable() {
        return true;
    }

    @Override
    public final boolean needsProjectSave() {
        return false;
    }
}
