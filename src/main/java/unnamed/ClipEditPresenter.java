/*
 * Turns edit request items into engine operations on the attached EngineHost view. dispatchRequest
 * checks both the item's type code and its runtime class, then calls one private handler for that
 * kind of item. Each handler reads the storyboard and clips from the view and changes clip
 * properties, effects, speed, transitions or titles through the engine helper classes. Many
 * handlers end with commitChanges, a refresh or a range update so the view shows the result. A
 * view must be attached first: dispatchRequest returns false without one, and every handler casts
 * getMvpView() to EngineHost.
 */
package unnamed;

import teldedex.engine.base.QBubbleTextSource;
import teldedex.engine.base.QRange;
import teldedex.engine.base.QStyle;
import teldedex.engine.base.QUtils;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QPoint;
import teldedex.utils.QRect;

import android.graphics.Rect;
import android.text.TextUtils;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.common.model.ClipEditPanelStateModel;
import com.selvanex.teldedex.template.manager.TemplateManager;
import com.selvanex.mobile.engine.utils.MediaListAdapter;
import com.selvanex.mobile.engine.utils.helper.EffectUtils;
import com.selvanex.mobile.engine.utils.helper.StoryboardInfoUtil;
import com.selvanex.mobile.engine.utils.helper.StoryboardOps;
import com.selvanex.mobile.engine.utils.helper.StoryboardTweaks;
import com.selvanex.mobile.engine.utils.helper.TitleHelper;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Presenter for clip editing operations.
 * Translates edit request items into engine operations.
 */
public final class ClipEditPresenter extends MvpPresenter {

    /**
     * Attaches the engine host directly, without the cast that attachView performs.
     */
    public final void bindView(EngineHost view) {
        super.attachView(view);
    }

    @Override
    public final void detachView() {
        super.detachView();
    }

    @Override
    public final void attachView(MvpView mvpView) {
        // The cast throws ClassCastException for any view that is not an EngineHost, so only
        // engine hosts can be attached this way.
        super.attachView((EngineHost) mvpView);
    }

    /**
     * Returns false for a null item, when no view is attached, for an unknown type code, or when
     * the item is not of the class that its type code expects. Otherwise some handlers always
     * report true, while others pass on their own result.
     */
    public final <E extends ModelItem> boolean dispatchRequest(E item) {
        if (item == null || getMvpView() == null) {
            return false;
        }
        switch (item.type) {
            // A type 0 item that is a DefaultItem is accepted without any work being done.
            case 0:
                if (item instanceof DefaultItem) {
                    return true;
                }
                return false;
            case 1:
                if (item instanceof TimeRangeItem) {
                    applyEffectValue((TimeRangeItem) item);
                    return true;
                }
                return false;
            case 2:
                if (item instanceof PropDataItem) {
                    return applyClipParam((PropDataItem) item);
                }
                return false;
            case 3:
                if (item instanceof VolumeItem) {
                    return applySpeed((VolumeItem) item);
                }
                return false;
            case 4:
                if (item instanceof TransitionItem) {
                    return applyCrossFade((TransitionItem) item);
                }
                return false;
            case 5:
                if (item instanceof SelectionItem) {
                    applyClipIds((SelectionItem) item);
                    return true;
                }
                return false;
            case 6:
                if (item instanceof KeyframeItem) {
                    applyEffectState((KeyframeItem) item);
                    return true;
                }
                return false;
            case 7:
                if (item instanceof ClipPropertyItem) {
                    return applyClipChange((ClipPropertyItem) item);
                }
                return false;
            case 10:
                if (item instanceof CoverItem) {
                    return applyTitle((CoverItem) item);
                }
                return false;
            case 11:
                if (item instanceof EffectModelItem) {
                    return applyPanelState((EffectModelItem) item);
                }
                // This is a break rather than a return, so a type-11 item that is not an
                // EffectModelItem still reaches the ValueItem check below.
                break;
            case 12:
                // Type 12 does nothing in the switch and goes straight to the ValueItem check
                // after it.
                break;
            case 13:
                // A type 13 item that is not a PlaceholderItem falls into the type 16 check, so
                // type 13 can also reach applyStoryboard when the item is a SpeedItem.
                if (item instanceof PlaceholderItem) {
                    return requestPlay();
                }
                // falls through
            case 16:
                if (item instanceof SpeedItem) {
                    return applyStoryboard((SpeedItem) item);
                }
                return false;
            case 14:
                if (item instanceof PanelStateItem) {
                    applyClipModels((PanelStateItem) item);
                    return true;
                }
                return false;
            default:
                return false;
        }
        // Only the type 11 and type 12 cases reach this point.
        if (item instanceof ValueItem) {
            return applyTrackEffect((ValueItem) item);
        }
        return false;
    }

    /**
     * Writes each clip index's saved parameter data into that clip's effect group, then passes the
     * clip's first effect of that group to removeEffect(2, ...). One commit covers all clips. A
     * null or empty map changes nothing. A missing clip or model ends the method at that entry, so
     * commitChanges is not reached and earlier entries stay applied.
     */
    private void applyClipModels(PanelStateItem item) {
        EngineHost engine = (EngineHost) getMvpView();
        Map<Integer, ClipEditPanelStateModel> models = item.states;
        if (models == null || models.size() <= 0) {
            return;
        }
        for (Integer clipIndex : models.keySet()) {
            QClip clip = engine.getClip(clipIndex);
            ClipEditPanelStateModel clipEditPanelStateModel = models.get(clipIndex);
            if (clip == null || clipEditPanelStateModel == null) {
                return;
            }
            int groupId = clipEditPanelStateModel.getGroupId();
            StoryboardTweaks.applyEffectParams(clip, groupId, clipEditPanelStateModel.getmClipParamDatas());
            engine.removeEffect(2, EffectUtils.getClipEffect(clip, groupId, 0));
        }
        engine.commitChanges();
    }

    /**
     * Sets every listed clip index to item.enabled and commits once after the loop. A null or
     * empty list skips both steps.
     */
    private void applyClipIds(SelectionItem item) {
        EngineHost mvpView = (EngineHost) getMvpView();

        List<Integer> list = item.indices;
        if (list != null && list.size() > 0) {
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                int index = it.next();
                MediaListAdapter.setClipEnabled(mvpView.getStoryboard(), index, item.enabled);
            }
            mvpView.commitChanges();
        }
    }

    /**
     * Writes item.props into clip 0's effect under 105. If clip 0 has no such effect yet, one is
     * first created from the default template; after the parameters are written, that new effect
     * is passed to removeEffect(2, ...). An effect that already exists is only updated. Null props
     * return false before anything changes.
     */
    private boolean applyClipParam(PropDataItem item) {
        EngineHost mvpView = (EngineHost) getMvpView();
        boolean needEffect = false;
        QClip clip = mvpView.getClip(0);
        if (item.props == null) {
            return false;
        }
        if (EffectUtils.getClipEffectCount(clip, 105) == 0) {
            needEffect = true;
            StoryboardTweaks.addClipEffect(clip,
                    TemplateManager.getInstance().getTemplatePath(ClipUtils.DEFAULT_TEMPLATE_ID.longValue()), 105);
        }
        StoryboardTweaks.applyEffectParams(clip, 105, item.props);
        if (needEffect) {
            QEffect eff = EffectUtils.getClipEffect(clip, 105, 0);
            mvpView.removeEffect(2, eff);
        }
        mvpView.commitChanges();
        return true;
    }

    /**
     * Works on clip 0 and returns false when it is missing. On first use the -10 effect is
     * installed from a fixed template, together with an output size taken from item.size (null
     * when absent). item.mode then picks one action. Any mode outside 1 to 5 returns false, but
     * only after the setup above has already run.
     */
    private boolean applyClipChange(ClipPropertyItem item) {
        EngineHost mvpView = (EngineHost) getMvpView();
        QClip clip = mvpView.getClip(0);
        if (clip == null) {
            return false;
        }
        StoryboardTweaks.setClipEditable(clip, true);
        VeMSize worldDisplaySize = null;
        if (EffectUtils.getClipEffectCount(clip, -10) == 0) {
            StoryboardTweaks.setClipEffect(clip, TemplateManager.getInstance().getTemplatePath(5404319552844595213L), -10);
            if (item.size != null) {
                worldDisplaySize = new VeMSize(item.size.width, item.size.height);
            }
            StoryboardInfoUtil.applyOutputSize(mvpView.getStoryboard(), worldDisplaySize);
        }

        int mode = item.mode;
        // Mode 1 sets the output size again and refreshes only when item.resized is set. Mode 5
        // only refreshes. Mode 2 swaps the effect's path. Mode 3 replaces the template with
        // item.templateId. Mode 4 writes props and is the only mode that commits.
        if (mode == 1) {
            if (item.size != null) {
                worldDisplaySize = new VeMSize(item.size.width, item.size.height);
            }
            StoryboardInfoUtil.applyOutputSize(mvpView.getStoryboard(), worldDisplaySize);
            if (item.resized) {
                mvpView.refresh();
            }
        } else if (mode == 5) {
            mvpView.refresh();
        } else if (mode == 2) {
            QEffect eff = EffectUtils.getClipEffect(clip, -10, 0);
            EffectUtils.setEffectPath(eff, item.path);
        } else if (mode == 3) {
            StoryboardTweaks.setClipEffect(clip, TemplateManager.getInstance().getTemplatePath(item.templateId), -10);
            mvpView.removeEffect(6, EffectUtils.getClipEffect(clip, -10, 0));
        } else if (mode == 4) {
            StoryboardTweaks.applyEffectParams(clip, -10, item.props);
            if (item.keepRatio) {
                mvpView.removeEffect(6, EffectUtils.getClipEffect(clip, -10, 0));
            }
            mvpView.commitChanges();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Here item.mode is the clip index and item.subMode the action. Sub-mode 2 sets a new speed
     * from item.volume, 3 reapplies the clip's current speed, and 1 only resets the view; any
     * other value returns false. A missing clip also returns false.
     */
    private boolean applySpeed(VolumeItem item) {
        EngineHost mvpView = (EngineHost) getMvpView();
        QClip clip = mvpView.getClip(item.mode);
        if (clip == null) {
            return false;
        }
        if (item.subMode == 2 || item.subMode == 3) {
            float speed = item.volume;
            // A new speed that the clip cannot take shows a toast and returns false before the
            // view is reset, leaving the clip unchanged.
            if (item.subMode == 2
                    && !ClipUtils.canApplySpeed(MediaListAdapter.getClipSpeed(mvpView.getStoryboard(), item.mode), speed, clip)) {
                ToastUtils.show(mvpView.getContext(), R.string.xiaoying_str_ve_msg_basic_speed_video_duration_too_short_tip, 0);
                return false;
            }

            mvpView.reset();
            if (item.subMode == 2) {
                MediaListAdapter.setClipSpeed(mvpView.getStoryboard(), item.mode, Float.valueOf(speed));
            } else if (item.subMode == 3) {
                speed = MediaListAdapter.getClipSpeed(mvpView.getStoryboard(), item.mode);
            }

            // When enabled is false, a pitch delta is derived from the speed; when it is true the
            // delta stays 0. The flag set below is true whenever the speed differs from 1 or
            // enabled is set. So at speed 1 with enabled false, the two properties become false
            // and 0.
            boolean enabled = item.enabled;
            float calDstPitch = 0.0f;
            if (!enabled) {
                calDstPitch = QUtils.getAudioDeltaPitch(speed);
            }

            clip.setProperty(12332, !StoryboardOps.floatEquals(speed, 1.0f) || enabled);
            clip.setProperty(12331, calDstPitch);

            // The clip's range is pushed to the view both before and after removeEffect(10, null).
            // Only the second push also selects the effect at the range start.
            QRange qRange = (QRange) clip.getProperty(12292);
            if (qRange != null) {
                int start = qRange.get(0);
                mvpView.updateRange(start, qRange.get(1), false, start);
            }

            mvpView.removeEffect(10, null);

            QRange secondRange = (QRange) clip.getProperty(12292);
            if (secondRange != null) {
                int start = secondRange.get(0);
                mvpView.updateRange(start, secondRange.get(1), false, start);
                mvpView.selectEffect(start);
            }
        } else if (item.subMode == 1) {
            mvpView.reset();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sets the transition at clip index item.offset, then moves the view's range window to it. A
     * rejected transition returns false and nothing else is done.
     */
    private boolean applyCrossFade(TransitionItem transitionItem) {
        EngineHost mvpView = (EngineHost) getMvpView();
        int clipIndex = transitionItem.offset;
        QStoryboard storyboard = mvpView.getStoryboard();
        CrossInfo crossInfo = new CrossInfo(transitionItem.name, transitionItem.durationMs, transitionItem.speed);
        if (!MediaListAdapter.setClipTransition(storyboard, clipIndex, crossInfo)) {
            return false;
        }
        mvpView.removeEffect(8, null);
        int windowStart = MediaListAdapter.getClipPosition(storyboard, clipIndex);
        VeRange range = StoryboardInfoUtil.getPlayRange(storyboard);
        // The window is durationMs + 1, or 1000 when durationMs is zero or negative. For example,
        // 500 gives 501.
        int windowLength = 1000;
        if (transitionItem.durationMs > 0) {
            windowLength = 1 + transitionItem.durationMs;
        }
        // Clamps the window to the play range. A start outside it moves to the range start, and an
        // end that contains rejects widens the length to the whole range length. For example, with
        // a range at 0 of length 3000, a clip start of 2800 and a window of 501, an end of 3301
        // that is rejected gives a length of 3000.
        if (!range.contains(windowStart)) {
            windowStart = range.getmPosition();
        }
        if (!range.contains(windowStart + windowLength)) {
            windowLength = range.getmTimeLength();
        }
        mvpView.commitChanges();
        mvpView.updateRange(windowStart, windowLength, transitionItem.reversed, windowStart);
        return true;
    }

    /**
     * Refreshes the view and always reports success.
     */
    private boolean requestPlay() {
        EngineHost mvpView = (EngineHost) getMvpView();
        mvpView.refresh();
        return true;
    }

    /**
     * Looks up an effect on the storyboard's data clip, using stepCount and endValue as the lookup
     * arguments, even when the chosen action does not use it. startValue then picks the action: 1,
     * 2 and 6 call addEffect(6, null), 3 adds the found effect, 4 and 5 enable or disable it, and
     * other values do nothing. A commit runs in every case.
     */
    private void applyEffectState(KeyframeItem item) {
        EngineHost mvpView = (EngineHost) getMvpView();
        if (mvpView == null) {
            return;
        }
        QEffect dataEffect = EffectUtils.getClipEffect(mvpView.getStoryboard().getDataClip(), item.stepCount, item.endValue);
        switch (item.startValue) {
            case 1:
            case 2:
            case 6:
                mvpView.addEffect(6, null);
                break;
            case 3:
                mvpView.addEffect(3, dataEffect);
                break;
            case 4:
                EffectUtils.setEffectEnabled(dataEffect, true);
                break;
            case 5:
                EffectUtils.setEffectEnabled(dataEffect, false);
                break;
            default:
                break;
        }
        mvpView.commitChanges();
    }

    /**
     * item.start serves as the property id and item.end as the value. Kind 0 applies item.text as
     * a new effect on clip 0 under 2, sets its property and passes it to removeEffect(2, ...).
     * Kind 1 only updates the existing first effect. Every kind, including ones that change
     * nothing, ends with a commit.
     */
    private void applyEffectValue(TimeRangeItem item) {
        EngineHost mvpView = (EngineHost) getMvpView();
        QClip clip = mvpView.getClip(0);
        if (item.kind == 0) {
            MediaListAdapter.applyClipEffect(mvpView.getStoryboard(), 0, item.text, 2);
            QEffect eff = EffectUtils.getClipEffect(clip, 2, 0);
            setEffectProperty(eff, item.start, item.end);
            mvpView.removeEffect(2, eff);
        } else if (item.kind == 1) {
            QEffect eff = EffectUtils.getClipEffect(clip, 2, 0);
            setEffectProperty(eff, item.start, item.end);
        }
        mvpView.commitChanges();
    }

    /**
     * A non-negative id writes a property pair of id and value. A negative id instead writes the
     * value as a fraction of 100, so 75 becomes 0.75f. A null effect is ignored.
     */
    private static void setEffectProperty(QEffect eff, int id, int value) {
        if (eff != null) {
            if (id >= 0) {
                QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
                qEffectPropertyData.mID = id;
                qEffectPropertyData.mValue = value;
                eff.setProperty(4129, qEffectPropertyData);
                return;
            }
            eff.setProperty(4164, ((float) value) / 100.0f);
        }
    }

    /**
     * Resets the view, sets clip 0's scale, and opens the effect panel at speedItem.level with no
     * callback. It returns false only for a null item, which dispatchRequest never passes.
     */
    private boolean applyStoryboard(SpeedItem speedItem) {
        boolean storyboardApplied = true;
        if (speedItem == null) {
            return false;
        }
        EngineHost mvpView = (EngineHost) getMvpView();
        mvpView.reset();

        MediaListAdapter.setClipScale(mvpView.getStoryboard(), 0, speedItem.scale);

        mvpView.showEffectPanel(speedItem.level, null, true);

        return storyboardApplied;
    }

    /**
     * When the cover is not locked, the storyboard effect chosen by zOrder and rotateAngle is only
     * updated, and true is returned whether or not that effect exists.
     */
    private boolean applyTitle(CoverItem coverData) {
        EngineHost mvpView = (EngineHost) getMvpView();
        if (!coverData.locked) {
            QEffect effect = EffectUtils.getStoryboardEffect(mvpView.getStoryboard(), coverData.zOrder, coverData.rotateAngle);
            if (effect == null) {
                return true;
            }
            EffectUtils.updateEffect(effect);
            MSize size = mvpView.getSurfaceSize();
            if (size != null) {
                new VeMSize(size.width, size.height);
            }
            return true;
        }

        // For a locked cover, rotateAngle serves as the title index. A missing title or unchanged
        // text returns true without any edits.
        QBubbleTextSource bubbleTextSource = coverData.cover.getTitle(coverData.rotateAngle);
        if (bubbleTextSource == null || TextUtils.equals(bubbleTextSource.getText(), coverData.text)) {
            return true;
        }
        int textColor = bubbleTextSource.getTextColor();
        int languageId = TitleHelper.getLanguageId(ScreenInfo.getLocale());
        coverData.cover.getTitleDefaultInfo(0, languageId);

        // The replacement title keeps the old title's color, rotation and template, and takes its
        // rectangle from the view state's area scaled to the surface size. If the view state, the
        // surface size or the scaled rect is missing, nothing is built and false is returned.
        int rotateAngle = (int) bubbleTextSource.getRotateAngle();
        QBubbleTextSource newTitle = null;
        if (coverData.viewState != null) {
            ScaleRotateViewState scaleRotateViewState = coverData.viewState;
            String text = coverData.text;
            MSize surfaceSize = mvpView.getSurfaceSize();
            long bubbleTemplateID = bubbleTextSource.bubbleTemplateID;
            if (surfaceSize != null) {
                Rect scaledRect = ConvertUtils.toScaledRect(scaleRotateViewState.mEffectPosInfo.getRectArea(), surfaceSize.width, surfaceSize.height);
                if (scaledRect != null) {
                    QRect qRect = new QRect(scaledRect.left, scaledRect.top, scaledRect.right, scaledRect.bottom);
                    QPoint qPoint = new QPoint(0, 0);
                    newTitle = new QBubbleTextSource(-1, false, false, rotateAngle, qPoint, qRect, 100, textColor, text, bubbleTemplateID, null);
                }
            }
        }
        if (newTitle == null) {
            return false;
        }
        coverData.cover.setTitle(coverData.rotateAngle, newTitle);
        QEffect titleEffect = coverData.cover.getTitleEffect(coverData.rotateAngle);
        // The effect is added and committed only when the cover yields a title effect. Otherwise
        // the new title is still set and true is returned without a commit.
        if (titleEffect != null) {
            mvpView.addEffect(2, titleEffect);
            mvpView.commitChanges();
        }
        return true;
    }

    /**
     * Targets the last storyboard effect under 6, at index count - 1, and passes valueItem.value
     * as the first removeEffect argument.
     */
    private boolean applyTrackEffect(ValueItem valueItem) {
        EngineHost mvpView = (EngineHost) getMvpView();
        int count = EffectUtils.getStoryboardEffectCount(mvpView.getStoryboard(), 6);
        QEffect effect = EffectUtils.getStoryboardEffect(mvpView.getStoryboard(), 6, count - 1);
        mvpView.removeEffect(valueItem.value, effect);
        mvpView.commitChanges();
        return true;
    }

    /**
     * Maps item.mode to an addEffect code: 0 gives 1, 1 and 5 give 2, 2 gives 3, and any other
     * value gives 7. Mode 4 is the exception: it only invalidates the view and returns without a
     * commit. Otherwise the effect is added only when present, but the commit always runs.
     */
    private boolean applyPanelState(EffectModelItem item) {
        EngineHost mvpView = (EngineHost) getMvpView();
        int effectCode = 7;
        if (item.mode == 2) {
            effectCode = 3;
        } else if (item.mode == 0) {
            effectCode = 1;
        } else if (item.mode == 1) {
            effectCode = 2;
        } else if (item.mode == 4) {
            mvpView.invalidateView();
            return true;
        } else if (item.mode == 5) {
            effectCode = 2;
        }
        if (item.effect != null) {
            mvpView.addEffect(effectCode, item.effect);
        }
        mvpView.commitChanges();
        return true;
    }
}
