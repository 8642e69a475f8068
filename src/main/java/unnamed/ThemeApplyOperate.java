/*
 * Applies a theme to the whole project, then re-anchors the user's effects and restores markers
 * around it. Before the theme engine runs, applyOperation records the start clip, the end clip and
 * the clip count, and maps each layer of effects to positions relative to clips. After the theme
 * is applied it may re-apply a cover clip and records the clips again. It then marks every clip,
 * runs the cross operation and the effect applier, and labels the start and end clips. Last, it
 * resets several effect groups and clears theme music left in the storyboard but not in the cache.
 * The applier's update and delete lists feed the base class lists, and the operation is
 * asynchronous with a reopen from position 0.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.LogUtils;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.common.LogUtil;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.project.theme.QEThemeResult;
import com.selvanex.mobile.engine.project.theme.ThemeEngine;
import com.selvanex.mobile.engine.project.theme.ThemeModelUtil;
import com.selvanex.mobile.engine.project.theme.config.ThemeConfig;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.storyboard.util.ThemeClipUtil;
import com.selvanex.mobile.engine.storyboard.util.ThemeUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyAll;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ProjectOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ThemeApplyOperate extends ProjectOperate {
    /**
     * Clone of the given cover clip, or null when none was given or cloning threw; only its unique
     * id is used.
     */
    private ClipModelV2 coverClip;
    private int coverTrackIndex;
    /**
     * Set true only when a cover is re-applied and applyCoverClip returns 0.
     */
    private boolean coverApplied = false;
    private long themeId;
    private ThemeConfig themeConfig;
    /**
     * Public and not set by the constructor; its value at apply time is passed as the template
     * path to ThemeEngine.loadTemplate.
     */
    public String themePath;

    private ThemeEngine themeEngine;
    /**
     * Result of the latest apply; its success drives the return value, and its impact set decides
     * whether the cover is re-applied.
     */
    private QEThemeResult themeResult;

    public ThemeApplyOperate(long themeId, int coverTrackIndex, ClipModelV2 coverClip, ThemeConfig themeConfig) {
        this.themeId = themeId;
        this.coverTrackIndex = coverTrackIndex;
        this.themeConfig = themeConfig;
        if (coverClip != null) {
            // Any Throwable from clone is swallowed, leaving coverClip null, so no cover is
            // re-applied.
            try {
                this.coverClip = coverClip.clone();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public final boolean applyOperation(EngineHost host) {
        QStoryboard storyboard = host.getStoryboard();
        // Collects the state before and after the theme change plus the effects to re-anchor;
        // execute runs only once the theme has been applied.
        ClipEffectApplier applier = new ClipEffectApplier();
        if (host.getClipManager().getClipList() != null) {
            ClipModelV2 firstClip = ThemeModelUtil.getStartClipModel(storyboard);
            ClipModelV2 lastClip = ThemeModelUtil.getEndClipModel(storyboard);
            // Clip count before the theme is applied, paired with endClipIndex read afterwards.
            int startClipIndex = host.getClipManager().getClipList().size();
            applier.firstClip = firstClip;
            applier.sourceClip = lastClip;
            applier.startClipIndex = startClipIndex;
        }
        boolean hostValid = false;
        if (host != null) {
            // Effects are grouped by type; each group becomes one layer entry whose effects are
            // mapped to positions relative to clips.
            Map<Integer, LinkedHashMap<EffectDataModel, Integer>> effectsByType = EffectOverlapResolver.groupEffectsByType(host);
            if (effectsByType != null) {
                Iterator<Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>>> iterator = effectsByType.entrySet()
                        .iterator();
                // The label lets one invalid effect abandon its whole layer: continue outer skips
                // the put, so a layer with any invalid effect is dropped.
                outer:
                while (iterator.hasNext()) {
                    Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>> next = iterator.next();
                    LinkedHashMap<EffectDataModel, Integer> effectMap = next.getValue();
                    LayerInfo layerInfo = new LayerInfo();
                    if (host != null && effectMap != null) {
                        LinkedHashMap<EffectDataModel, IndexInfo> indexInfoLinkedHashMap = new LinkedHashMap<>();
                        Iterator<Map.Entry<EffectDataModel, Integer>> eachIterator = effectMap.entrySet().iterator();
                        while (eachIterator.hasNext()) {
                            Map.Entry<EffectDataModel, Integer> eachEntry = eachIterator.next();
                            EffectDataModel effectDataModel = eachEntry.getKey();
                            // An effect counts as valid only with a non-null model, a non-empty
                            // unique id and a destination range.
                            if (effectDataModel != null && !TextUtils.isEmpty(effectDataModel.getUniqueId()) &&
                                    effectDataModel.getDestRange() != null) {
                                VeRange destRange = effectDataModel.getDestRange();
                                // Effects already applied by a theme are skipped one by one
                                // without dropping the layer, because this continue targets the
                                // inner loop.
                                if (effectDataModel.isApplyByTheme) {
                                    continue;
                                }
                                // The clip is found from the effect's start position in the whole
                                // storyboard; a null or UNKNOWN result falls through to continue
                                // outer and drops the layer.
                                ClipPosition clipIndex = host.getClipManager().getClipPosition(destRange.getmPosition());
                                if (clipIndex != null && ClipModelV2.ClipType.UNKNOWN != clipIndex.mClipType) {
                                    layerInfo.groupId = effectDataModel.groupId;
                                    IndexInfo indexInfo = new IndexInfo();
                                    indexInfo.groupId = effectDataModel.groupId;
                                    indexInfo.engineId = effectDataModel.getUniqueId();
                                    // Start and end clips get the sentinel indexes
                                    // Integer.MIN_VALUE and Integer.MAX_VALUE; a start-clip effect
                                    // keeps its storyboard position unchanged.
                                    if (ClipModelV2.ClipType.THEME_START == clipIndex.mClipType) {
                                        //模板开头
                                        indexInfo.clipIndex = Integer.MIN_VALUE;
                                        indexInfo.clipInnerStartPos = destRange.getmPosition();
                                    } else if (ClipModelV2.ClipType.THEME_END == clipIndex.mClipType) {
                                        //模板结尾
                                        indexInfo.clipIndex = Integer.MAX_VALUE;
                                        // Counts back from the end. With the last clip 5000 long,
                                        // a storyboard of 60000 and an effect at 58000, the inner
                                        // start is 5000 - (60000 - 58000) = 3000.
                                        int totalStartPos = applier.sourceClip.getClipTrueLength() -
                                                (host.getStoryboard().getDuration() - destRange.getmPosition());
                                        indexInfo.clipInnerStartPos = totalStartPos;
                                    } else if (ClipModelV2.ClipType.NORMAL == clipIndex.mClipType) {
                                        //普通片段
                                        indexInfo.clipIndex = clipIndex.index;
                                        //把原始的位置，转换成片段内相对位置
                                        int bias = applier.firstClip == null ? 0 : 1;
                                        // When a start clip exists, bias 1 skips it, so normal
                                        // clip 2 starts at storyboard clip 3. An effect at 12000
                                        // in a clip starting at 10000 gets inner position 2000.
                                        int startPos = MediaListAdapter.getClipStartPosition(host.getStoryboard(),
                                                clipIndex.index.intValue() + bias);
                                        int inPos = destRange.getmPosition() - startPos;
                                        indexInfo.clipInnerStartPos = inPos;
                                    }
                                    // Types other than the three handled keep IndexInfo's defaults
                                    // for the clip index and inner position.
                                    indexInfoLinkedHashMap.put(effectDataModel, indexInfo);
                                    continue;
                                }
                            }
                            // 出现无效特效时跳过整个图层
                            continue outer;
                        }
                        // Reached only when every effect of the layer passed. layerInfo.groupId
                        // holds the group id of the last mapped effect, and an empty effect map
                        // still adds an empty layer.
                        applier.layerEffects.put(layerInfo, indexInfoLinkedHashMap);
                    }
                }
            }
        }
        // The template is loaded before prepareTheme and apply run, in that order.
        themeEngine = new ThemeEngine(ThemeUtil.getEngine(host.getStoryboard()), themeConfig);
        themeEngine.loadTemplate(null, themePath);
        ThemeUtil.prepareTheme(storyboard, themeId);
        themeResult = themeEngine.apply(storyboard, themeId);
        LogUtil.i("ThemeApplyOperate", ">>>>>>> applyTheme = " + themeId);
        // The cover is re-applied only when the theme succeeded, reported a cover impact, an end
        // clip exists afterwards and a cover clip was kept.
        if (themeResult.success() && themeResult.mThemeImpactSet.contains(QEThemeResult.ImpactType.COVER)
                && ThemeModelUtil.getEndClipModel(storyboard) != null) {
            if (coverClip != null) {
                coverApplied = MediaListAdapter.applyCoverClip(storyboard, coverTrackIndex, coverClip.getUniqueId()) == 0;
            }
        }
        // Captures the start clip, the end clip and the clip count after the theme change, for the
        // applier.
        if (host.getClipManager().getClipList() != null) {
            ClipModelV2 firstClip = ThemeModelUtil.getStartClipModel(storyboard);
            ClipModelV2 lastClip = ThemeModelUtil.getEndClipModel(storyboard);
            int endClipIndex = host.getClipManager().getClipList().size();
            applier.leadingClip = firstClip;
            applier.trailingClip = lastClip;
            applier.endClipIndex = endClipIndex;
        }
        // Theme success is kept on its own because the return value combines it with hostValid.
        boolean isThemeApplied = themeResult.success();
        List clip = MediaListAdapter.getClipList(storyboard);
        if (clip != null) {
            // Each storyboard clip, counted by MediaListAdapter's list, gets property 12321 set to
            // true.
            for (int i = 0; i < clip.size(); i++) {
                QClip qClip = host.getStoryboard().getClip(i);
                qClip.setProperty(12321, Boolean.TRUE);
            }
        }
        // The cross operation runs before the applier re-anchors effects; transEffectSuccess is
        // only logged and does not affect the result.
        ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
        themeCrossOperation.apply(host);
        boolean transEffectSuccess = applier.execute(host);
        Log.d("ThemeApplyOperate", "transEffectSuccess=" + transEffectSuccess);
        QClip firstClip = ThemeClipUtil.getStartClip(storyboard);
        // The start and end clips are labelled under property 12348 only when nothing is stored
        // there yet, so an existing id is kept.
        if (firstClip != null && firstClip.getProperty(12348) == null) {
            firstClip.setProperty(12348, "THEME_START");
        }
        QClip lastClip = ThemeClipUtil.getEndClip(storyboard);
        if (lastClip != null && lastClip.getProperty(12348) == null) {
            lastClip.setProperty(12348, "THEME_END");
        }
        // Resets five effect groups, given by the numbers 1, 5, -8, -6 and -5, after the applier
        // has run.
        EffectUtils.resetEffects(storyboard, 1);
        EffectUtils.resetEffects(storyboard, 5);
        EffectUtils.resetEffects(storyboard, -8);
        EffectUtils.resetEffects(storyboard, -6);
        EffectUtils.resetEffects(storyboard, -5);

        boolean engineHasThemeMusic = false;
        boolean cacheHasThemeMusic = false;
        if (host != null) {
            engineHasThemeMusic = EffectUtils.hasThemeEffect(host.getStoryboard(), 1);
            LogUtils.d("ThemeApplyOperate : ", " engineHasThemeMusic = " + engineHasThemeMusic);
            // Groups 11 and 4 are removed only when the storyboard has a theme effect in group 1
            // but no cached group 1 effect is marked isApplyByTheme.
            if (engineHasThemeMusic) {
                cacheHasThemeMusic = containsThemeEffect(host.getEffectManager().getEffectList(1));
                LogUtils.d("ThemeApplyOperate : ", " cacheHasThemeMusic = " + cacheHasThemeMusic);
                // 如果引擎中存在配乐但是缓存中没有，需要清理一次
                if (!cacheHasThemeMusic) {
                    EffectUtils.removeEffects(host.getStoryboard(), 11);
                    EffectUtils.removeEffects(host.getStoryboard(), 4);
                }
            }
            // With a non-null host the result equals isThemeApplied, since hostValid is then true.
            hostValid = true;
        }
        // The applier's lists are appended to the base class lists even when the theme failed.
        updatedItems.addAll(applier.getUpdateList());
        deletedItems.addAll(applier.getDeleteList());
        return hostValid & isThemeApplied;
    }

    /**
     * Returns true at the first non-null effect marked isApplyByTheme; a null or empty list gives
     * false, and null entries are skipped.
     */
    private static boolean containsThemeEffect(List<EffectDataModel> list) {
        if (list == null || list.size() == 0) {
            return false;
        }

        for (EffectDataModel effect : list) {
            if (effect == null) {
                continue;
            }
            if (effect.isApplyByTheme) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isAsync() {
        // Unlike the clip operations in this package, this one reports itself as asynchronous.
        return true;
    }

    @Override
    public final List<ModifyItem> getModifyItems() {
        List<ModifyItem> modifyItems = new ArrayList<>();
        modifyItems.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        modifyItems.add(new ModifyAll());
        return modifyItems;
    }

    @Override
    public final boolean isUndoable(EngineHost host) {
        return false;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost host) {
        LogUtil.i("ThemeApplyOperate", ">>>>>>> applyTheme getPlayRefreshEvent = ");
        RefreshEvent refreshEvent = new RefreshEvent();
        // After a theme change, playback is reopened at position 0.
        refreshEvent.type = RefreshType.TYPE_REOPEN;
        refreshEvent.position = 0;
        return refreshEvent;
    }

}
