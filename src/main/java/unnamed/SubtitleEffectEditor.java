/*
 * Manages subtitle (text) effects, type 3, on a storyboard. Text states are built from an asset
 * path sized to the surface. They receive default or translated bubble text, are passed through
 * FontChecker, and are applied at currentIndex. Adding runs through an Observable:
 * AddSubtitleOnSubscribe builds the state, sets font and animation, works out a time range, adds
 * the model and emits the range. AddedRangeObserver then sends a keyframe notice and seeks to that
 * range. Its disposable is stored in subscription, which must be set before subscribing, and
 * disposeSubscription disposes it. The other methods update, reorder or delete effects by index
 * and notify templateIssueType.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.teldedex.common.MSize;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.effect.EffectUtils;
import com.selvanex.mobile.engine.editor.effect.FontChecker;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.project.theme.ThemeTextTranslator;

import java.util.ArrayList;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.text.TextUtils;
import com.selvanex.teldedex.template.info.TemplateInfoManager;
import com.selvanex.mobile.engine.util.TemplateUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SubtitleEffectEditor extends BaseEffectController {
    /**
     * Collects the disposables of AddedRangeObserver; onSubscribe adds to it directly, so it must
     * be non-null by then.
     */
    public CompositeDisposable subscription;
    /**
     * Describes the last subtitle that was added. Its range start becomes the start of the next
     * added subtitle.
     */
    public EffectDataModel effectModel;
    public Context context;
    /**
     * Index passed to the keyframe helpers and to applyEffectState in applyTextBubble.
     */
    public int currentIndex = -1;
    /**
     * When this is null, applyTextBubble empties the bubble text.
     */
    public ThemeTextTranslator translator;
    public int startPosition = 0;

    @Override
    public final int getEffectType() {
        return 3;
    }

    public final boolean updateKeyFrameRange(int index, VeRange newRange, ArrayList<EffectKeyFrameRange> keyFrameRangeArr) {
        if (newRange == null || templateIssueType == null) {
            return false;
        }
        boolean rangeUpdated = updateEffectRange(index, newRange);
        boolean keyFramesUpdated = updateKeyFrames(newRange, keyFrameRangeArr, currentIndex);
        // Both updates always run. The notice and the full-storyboard seek happen only when both
        // succeed, but true is returned regardless.
        if (rangeUpdated && keyFramesUpdated) {
            templateIssueType.notifyKeyframeChanged(new KeyframeItem(2, index, 3));
            seekPosition(0, engine.storyboard.getDuration(), false);
        }
        return true;
    }

    public final boolean updateEffectState(int index, ScaleRotateViewState srState, ArrayList<EffectKeyFrameRange> keyFrameRangeArr) {
        // Index is checked against surfaceFakeLayout. Unlike the sticker version,
        // templateIssueType is not required here.
        if (index >= surfaceFakeLayout.size() || index < 0) {
            return false;
        }
        EffectDataModel dataModel = surfaceFakeLayout.get(index);
        if (srState == null || getSurfaceSize() == null) {
            return false;
        }
        updateEffect(mergeEffectState(srState, dataModel));
        updateKeyFrameList(keyFrameRangeArr, currentIndex);
        return true;
    }

    public final boolean moveEffect(int index, ScaleRotateViewState srState, ArrayList<EffectKeyFrameRange> keyFrameRangeArr) {
        boolean result;
        EffectDataModel dataModel = getEffectModel(index);
        if (dataModel == null) {
            return false;
        }
        // The model is taken out, given the new transform and a style path read from srState (so
        // srState must be non-null), and added back with addModel.
        removeEffectAt(index);
        dataModel.setScaleRotateViewState(srState);
        dataModel.setEffectPath(srState.mStylePath);
        addModel(dataModel);
        // If the re-added model is not at the requested index, the engine storyboard is asked to
        // move the effect from getCurrentPosition() to index. A return of 0 means success.
        if (index != getCurrentPosition()) {
            int currentPosition = getCurrentPosition();
            super.resetState();
            QStoryboard qStoryboard = engine.storyboard;
            MSize qSize = getSurfaceSize();
            MSize templateSize = engine.getStreamSize();
            if (qStoryboard == null || qSize == null || templateSize == null ) {
                result = false;

            } else if (StoryboardEditor.moveEffect(qStoryboard, surfaceLayout, currentPosition, index) == 0) {
                // The move is mirrored in surfaceFakeLayout. For example, [A,B,C] with
                // currentPosition 2 and index 0 becomes [C,A,B].
                EffectDataModel movedModel = surfaceFakeLayout.get(currentPosition);
                surfaceFakeLayout.remove(currentPosition);
                surfaceFakeLayout.add(index, movedModel);
                EngineFacade.setProjectModified(true);
                result = true;
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        // The keyframe list is refreshed whether or not the move succeeded. The two notices below
        // are sent only on success with a listener set.
        updateKeyFrameList(keyFrameRangeArr, currentIndex);
        if (templateIssueType == null || !result) {
            return false;
        }
        dataModel.setScaleRotateViewState(srState);
        templateIssueType.notifyKeyframeChanged(new KeyframeItem(6, index, 3));
        templateIssueType.notifyKeyframeChanged(new KeyframeItem(4, index, 3));
        return true;
    }

    public final int getEffectCount() {
        PlayerStatus.getInstance();
        return getCount();
    }

    public final void applyTextBubble(ScaleRotateViewState viewState) {
        if (viewState == null) {
            return;
        }
        // Without a translator the text becomes empty. With one, the text is translated only when
        // bNeedTranslate is set and is otherwise kept.
        String text = viewState.getTextBubbleText();
        if (translator == null) {
            text = "";
        } else if (viewState.bNeedTranslate) {
            text = translator.translate(text);
        }
        viewState.setTextBubbleText(text);
        // getSurfaceSize() is dereferenced without a check, so a surface size is required here.
        MSize size = getSurfaceSize();
        VeMSize veMSize = new VeMSize(size.width, size.height);
        String key = viewState.mStylePath;
        FontChecker.checkFont(viewState, key, veMSize);
        applyEffectState(currentIndex, viewState);
    }

    /**
     * Sets the default title on both states, syncs without reset, then fills, checks and applies
     * the text through applyTextBubble.
     */
    public final ScaleRotateViewState createTextEffect(String assetPath, ScaleRotateViewState sourceState) {
        MSize size = getSurfaceSize();
        VeMSize veMSize = new VeMSize(size.width, size.height);
        ScaleRotateViewState viewState = EffectUtils.createTextState(assetPath, veMSize);
        viewState.setTextBubbleDftText(context.getResources().getString(R.string.viva_subtitle_default_title));
        if (sourceState != null) {
            sourceState.setTextBubbleDftText(context.getResources().getString(R.string.viva_subtitle_default_title));
        }
        syncEffectState(false, viewState, sourceState);
        applyTextBubble(viewState);
        return viewState;
    }

    public final ScaleRotateViewState createEffect(boolean resetTransform, String assetPath, ScaleRotateViewState sourceState) {
        MSize size = getSurfaceSize();
        VeMSize veMSize = new VeMSize(size.width, size.height);
        ScaleRotateViewState viewState = EffectUtils.createTextState(assetPath, veMSize);
        // The default title is set, and copied into the bubble text, only when a context exists
        // and the state needs no translation.
        if (context != null && !viewState.bNeedTranslate) {
            viewState.setTextBubbleDftText(context.getResources().getString(R.string.viva_subtitle_default_title));
            if (sourceState != null) {
                sourceState.setTextBubbleDftText(context.getResources().getString(R.string.viva_subtitle_default_title));
            }
            viewState.setTextBubbleText(viewState.getTextBubbleDftText());
        }
        // resetTransform is passed straight through as the reset flag of syncEffectState.
        syncEffectState(resetTransform, viewState, sourceState);
        return viewState;
    }

    /**
     * Replaces effectModel with a new model built from the given transform, path and range.
     */
    public final void setEffectModel(ScaleRotateViewState srState, String effectPath, int startPosition, int duration) {
        effectModel = new EffectDataModel();
        effectModel.setScaleRotateViewState(srState);
        effectModel.setEffectPath(effectPath);
        effectModel.setDestRange(new VeRange(startPosition, duration));
    }

    public final void deleteEffect(int index) {
        if (templateIssueType == null) {
            return;
        }
        templateIssueType.notifyKeyframeChanged(new KeyframeItem(3, index, 3));
        removeEffectAt(index);
    }

    public final void disposeSubscription() {
        // The field is read once into a local variable before the null check and dispose.
        CompositeDisposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Observer for emitted VeRange values. Errors and completion are ignored.
     */
    public static final class AddedRangeObserver implements Observer {
        final SubtitleEffectEditor this$0;

        public AddedRangeObserver(SubtitleEffectEditor subtitleEffectEditor) {
            this.this$0 = subtitleEffectEditor;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.this$0.subscription.add(disposable);
        }

        @Override
        public final void onError(Throwable th) {
        }

        @Override
        public final void onComplete() {
        }

        /**
         * A null range is ignored. Otherwise a notice is sent for getCurrentPosition() and the
         * player seeks to the range, passing the range start both as position and as target.
         */
        @Override
        public final void onNext(Object rangeEvent) {
            VeRange changedRange = (VeRange) rangeEvent;
            if (this$0.templateIssueType != null && changedRange != null) {
                this$0.templateIssueType.notifyKeyframeChanged(new KeyframeItem(1, this$0.getCurrentPosition(), 3));
                this$0.seekToRange(changedRange.getmPosition(), changedRange.getmTimeLength(), true, changedRange.getmPosition());
            }
        }
    }

    public static final class AddSubtitleOnSubscribe implements ObservableOnSubscribe<VeRange> {
        final SubtitleEffectEditor this$0;
        final boolean val$isNewEffect;
        final String val$path;
        final ScaleRotateViewState val$srState;
        final String val$typeFaceString;

        public AddSubtitleOnSubscribe(SubtitleEffectEditor subtitleEffectEditor, boolean newEffect, String subtitlePath, ScaleRotateViewState scaleRotateViewState, String typeFaceName) {
            this.this$0 = subtitleEffectEditor;
            this.val$isNewEffect = newEffect;
            this.val$path = subtitlePath;
            this.val$srState = scaleRotateViewState;
            this.val$typeFaceString = typeFaceName;
        }

        @Override
        public final void subscribe(ObservableEmitter<VeRange> emitter) throws Exception {
            ScaleRotateViewState newState = this.this$0.createEffect(this.val$isNewEffect, this.val$path, this.val$srState);
            if (newState == null) {
                emitter.onNext(null);
                return;
            }
            // A non-empty typeface name overrides the font path.
            if (!TextUtils.isEmpty(this.val$typeFaceString)) {
                newState.setFontPath(this.val$typeFaceString);
            }
            // Templates whose ID is an animation template are always animated. Others follow the
            // "key_pref_anim_style_open" preference, which defaults to on.
            if (TemplateUtils.isAnimTemplate(TemplateInfoManager.getInstance().getTemplateID(this.val$path))) {
                newState.setAnimOn(true);
            } else {
                newState.setAnimOn(PrefsManager.getInstance().getBoolean("key_pref_anim_style_open", true));
            }
            this.this$0.applyTextBubble(newState);
            // The start is the current time unless a previous effectModel with a range exists, in
            // which case that range's start is used.
            this.this$0.startPosition = SubtitleEffectEditor.getCurrentTime();

            if (!(this.this$0.effectModel == null || this.this$0.effectModel.getDestRange() == null)) {
                this.this$0.startPosition = this.this$0.effectModel.getDestRange().getmPosition();
            }

            // The length is the end minus the start. For example, a start of 2000 and an end of
            // 5000 give VeRange(2000, 3000).
            int endPosition = this.this$0.calculateEndPosition(this.this$0.startPosition, newState.mMinDuration);
            VeRange destRange = new VeRange(this.this$0.startPosition, endPosition - this.this$0.startPosition);
            if (this.this$0.addModel(this.this$0.createEffectModel(newState, destRange)) == null) {
                emitter.onNext(null);
            } else {
                // Only after a successful add is the new subtitle recorded in effectModel, so it
                // seeds the next start position.
                this.this$0.setEffectModel(newState, this.val$path, destRange.getmPosition(), destRange.getmTimeLength());
                emitter.onNext(destRange);
            }
        }
    }
}
