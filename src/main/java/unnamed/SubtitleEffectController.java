/*
 * Manages subtitle text effects on a video project: it builds effect models from style templates
 * and existing subtitles, and sends them to the project as actions. A typical edit pauses the
 * player, loads a style state through loadStyleState and prepareTextState, builds a model with
 * createEffectModel, then calls addCurrentEffect or performAction. The engine reports each
 * finished action to effectEventListener, which is registered in onShow and removed in onHide; it
 * sets the edit mode, seeks and switches boards. All methods share the inherited currentModel,
 * currentIndex and mode fields, and the static font-model builders turn the effect's on-screen
 * rect into size limits.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;


import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.core.effect.EffectUtils;
import com.selvanex.mobile.engine.core.effect.SubtitleUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.SubtitleFontModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.control.seek.SeekType;
import com.selvanex.mobile.engine.project.theme.ThemeTextTranslator;
import com.selvanex.mobile.engine.util.TemplateIdUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.effect.BaseEffectOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on effect group 3, passed to the base constructor and used again in the listener filter
 * and in every getEffectList(3) call below.
 */
public final class SubtitleEffectController extends EffectBaseController {
    /**
     * Set from outside; onStopped refreshes the editor once when it is true and then clears it, so
     * several changes made during playback cause one refresh.
     */
    public boolean dirty;
    /**
     * May be null; every use here checks it first, and applyToAllSubtitles runs only while it
     * reports isShowing().
     */
    public SubtitleBoardCallbacks subtitleInput;
    /**
     * Reacts to actions the project has finished, so board and player updates happen only after
     * the engine has applied a change; it gets events only between onShow and onHide.
     */
    private ProjectStateListener effectEventListener = new ProjectStateListener() {
        @Override
        public final void onActionDone(ClipModifyResult clipModifyResult) {
            // Failed results are ignored entirely, so a rejected add or update leaves the board as
            // it was.
            if (clipModifyResult.success()) {
                // Only subtitle effects (group 3) are handled here
                if (!(clipModifyResult instanceof BaseEffectOperate) || (((BaseEffectOperate) clipModifyResult).getEffectDataModel() != null && ((BaseEffectOperate) clipModifyResult).getEffectDataModel().groupId == 3)) {
                    if (clipModifyResult instanceof EffectAddAction) {
                        EffectAddAction effectAddAction = (EffectAddAction) clipModifyResult;
                        // Only the add of the model this controller is editing counts; adds for
                        // any other subtitle return early without touching the board.
                        if (SubtitleEffectController.this.currentModel != null && effectAddAction.getEffectDataModel().getUniqueId().equals(SubtitleEffectController.this.currentModel.getUniqueId())) {
                            // Default templates get an edit mode without the flip handle; every
                            // other template gets the mode with delete, flip and scale.
                            if (SubtitleEffectController.this.currentModel.getScaleRotateViewState().isDftTemplate) {
                                SubtitleEffectController.this.editorPanel.getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                            } else {
                                SubtitleEffectController.this.editorPanel.getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                            }
                            // Only a forced insert focuses the effect and seeks to its start for
                            // animated templates; otherwise an open BaseEffectBoard just
                            // refreshes its selection.
                            if (effectAddAction.forceInsert) {
                                SubtitleEffectController.this.seekToRange();
                                // Animated templates also seek the player to the effect's start
                                // position, so the preview shows the animation from its first
                                // frame.
                                XytInfo xytInfo = XytManager.getXytInfo(effectAddAction.getEffectDataModel().getEffectPath());
                                if (xytInfo != null && TemplateIdUtils.isAnimatedTemplate(xytInfo.ttidLong)) {
                                    SubtitleEffectController.this.project.getResourceHandle().getPlayerApi().seekTo(SubtitleEffectController.this.currentModel.getDestRange().getmPosition(), SeekType.EFFECT, true);
                                }
                            } else if (SubtitleEffectController.this.editorPanel.getMainLayout() instanceof BaseEffectBoard) {
                                ((BaseEffectBoard) SubtitleEffectController.this.editorPanel.getMainLayout()).refreshSelection();
                            }
                            // Selects the new clip on the timeline, shows the sticker board and
                            // blocks the mini timeline while the effect is focused.
                            SubtitleEffectController.this.selectTimelineClip();
                            SubtitleEffectController.this.switchToStickerBoard();
                            SubtitleEffectController.this.editorPanel.setMiniTimelineBlock(true);
                            // Copies the layer id from the model carried by the action, so later
                            // actions on currentModel use the same layer.
                            SubtitleEffectController.this.currentModel.effectLayerId = effectAddAction.getEffectDataModel().effectLayerId;
                        } else {
                            return;
                        }
                    } else if (clipModifyResult instanceof SingleEffectUpdate) {
                        // An update of the current subtitle always seeks to its range, unlike an
                        // add, which seeks only when forced.
                        SingleEffectUpdate singleEffectUpdate = (SingleEffectUpdate) clipModifyResult;
                        if (SubtitleEffectController.this.currentModel != null && singleEffectUpdate.getEffectDataModel().getUniqueId().equals(SubtitleEffectController.this.currentModel.getUniqueId())) {
                            if (SubtitleEffectController.this.currentModel.getScaleRotateViewState().isDftTemplate) {
                                SubtitleEffectController.this.editorPanel.getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                            } else {
                                SubtitleEffectController.this.editorPanel.getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                            }
                            SubtitleEffectController.this.seekToRange();
                            XytInfo xytInfo = XytManager.getXytInfo(singleEffectUpdate.getEffectDataModel().getEffectPath());
                            if (xytInfo != null && TemplateIdUtils.isAnimatedTemplate(xytInfo.ttidLong)) {
                                SubtitleEffectController.this.project.getResourceHandle().getPlayerApi().seekTo(SubtitleEffectController.this.currentModel.getDestRange().getmPosition(), SeekType.EFFECT, true);
                            }
                            SubtitleEffectController.this.switchToStickerBoard();
                            SubtitleEffectController.this.editorPanel.setMiniTimelineBlock(true);
                            // Keyframe positions are refreshed last, after the seek, so they match
                            // the updated model.
                            SubtitleEffectController.this.refreshKeyFramePosition();
                        } else {
                            return;
                        }
                    } else if (clipModifyResult instanceof DeleteEffectOperation) {
                        // After a delete nothing stays focused, so the mini timeline is unblocked
                        // again.
                        SubtitleEffectController.this.editorPanel.setMiniTimelineBlock(false);
                    } else if (clipModifyResult instanceof TextAnimOperate) {
                        // A text animation change goes to onEffectUpdated with the model carried
                        // by the operation.
                        SubtitleEffectController.this.onEffectUpdated(((TextAnimOperate) clipModifyResult).getEffectDataModel());
                    }
                }
            }
        }
    };
    /**
     * When true, onPlayerStop goes to the start of the range; when false, to its last unit.
     */
    public boolean atStartMode = true;
    private Context context;
    /**
     * Fills in placeholders in template text whose style sets bNeedTranslate; see
     * prepareTextState.
     */
    private ThemeTextTranslator themeTranslator;

    public SubtitleEffectController(Context context, EditorBoardManager editorBoardManager) {
        // Passes 3 as the effect group for this controller.
        super(3, editorBoardManager);
        this.context = context;
        this.themeTranslator = new ThemeTextTranslator();
        // The user info is built from an empty first value and two resource strings; translated
        // template text is filled from these.
        this.themeTranslator.setUserInfo(new ThemeUserInfo("", context.getString(R.string.xiaoying_str_ve_prj_info_location_unknow), context.getString(R.string.xiaoying_str_ve_default_nick_name)));
    }

    @Override
    public final void onStopped() {
        if (this.dirty) {
            // Done only once per dirty period, because the flag is cleared right after.
            this.editorPanel.refreshEditor();
            this.dirty = false;
        }
    }

    @Override
    public final void onPlayerRefresh() {
        super.onPlayerRefresh();
        // Audio is stopped whenever the player refreshes, after the base class has handled the
        // refresh.
        stopAudio();
    }

    @Override
    public final void onPlayerStop() {
        // Does nothing without a project, a current model or a destination range.
        if (this.project != null && this.currentModel != null && this.currentModel.getDestRange() != null) {
            if (this.atStartMode) {
                // In start mode the player goes back to the first position of the subtitle; audio
                // is applied again only if it is not already enabled.
                this.project.getResourceHandle().getPlayerApi().seekToPosition(this.currentModel.getDestRange().getmPosition(), SeekType.EFFECT);
                if (!this.audioEnabled && this.currentModel != null) {
                    applyAudio();
                    return;
                }
                return;
            }
            stopAudio();
            // In end mode the player goes to the last position inside the range: position 2000 and
            // length 3000 give 4999, not 5000, which would already be past the effect.
            this.project.getResourceHandle().getPlayerApi().seekToPosition((this.currentModel.getDestRange().getmPosition() + this.currentModel.getDestRange().getmTimeLength()) - 1, SeekType.EFFECT);
        }
    }

    private void addCurrentEffect(boolean forceInsert) {
        // Inserts at currentIndex, which callers set to the current subtitle count, so the new
        // effect is added after all the others.
        EffectAddAction effectAddAction = new EffectAddAction(this.currentIndex, forceInsert, this.currentModel);
        this.project.performAction(effectAddAction);
        // modelSet and notifyModelUpdate run right after the action is sent; the board focus
        // changes only later, when the listener sees the action finish.
        this.modelSet = true;
        notifyModelUpdate(true);
        applyAudio();
    }

    @Override
    public final void onHide() {
        super.onHide();
        if (this.project != null) {
            // Removes the observer added in onShow.
            this.project.removeObserver(this.effectEventListener);
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        if (this.project != null) {
            // Must stay paired with the removeObserver in onHide, or the listener would be added
            // again each time the board is shown.
            this.project.addObserver(this.effectEventListener);
        }
    }

    public static boolean isTemplateDownloaded(String templatePath) {
        long ttid;
        // An empty or null path counts as not downloaded.
        if (TextUtils.isEmpty(templatePath)) {
            return false;
        }
        // The template id comes from the template's own info if it can be read; otherwise the
        // template manager is asked for it.
        XytInfo xytInfo = XytManager.getXytInfo(templatePath);
        if (xytInfo != null) {
            ttid = xytInfo.ttidLong;
        } else {
            ttid = TemplateInfoManager.getInstance().getTemplateID(templatePath);
        }
        // A zero or negative id means the template is unknown, so false is returned without
        // checking the download list.
        if (ttid <= 0) {
            return false;
        }
        String ttidString = TemplateIdUtils.toTtidString(ttid);
        // Looks up the download state by the id turned into its string form.
        return AppConfigUtil.getInstance().isDownloaded(ttidString);
    }

    /**
     * Copies the current subtitle's style onto other subtitles and reloads them all in one
     * operation; it does nothing unless the subtitle input board is showing.
     */
    public final void applyToAllSubtitles() {
        List<EffectDataModel> list;
        SubtitleBoardCallbacks subtitleBoardCallbacks = this.subtitleInput;
        if (subtitleBoardCallbacks != null && subtitleBoardCallbacks.isShowing()) {
            // prepareUpdate is called before any model is changed, so the edits made by
            // copyStyleToList are part of this update.
            this.project.getClipHandle().prepareUpdate();
            // Without a current model or a text source, the list stays empty, so a reload still
            // runs but no subtitle changes.
            if (this.currentModel == null || this.currentModel.getKitEffectAttribute() == null || this.currentModel.getKitEffectAttribute().getTextSource() == null) {
                list = new ArrayList<>();
            } else if (this.currentModel.getKitEffectAttribute().getTextSource().isSpeech()) {
                list = new ArrayList<>();
                for (EffectDataModel effectDataModel : this.project.getClipHandle().getEffectList(3)) {
                    if (effectDataModel != null && effectDataModel.getKitEffectAttribute() != null && effectDataModel.getKitEffectAttribute().getTextSource() != null && effectDataModel.getKitEffectAttribute().getTextSource().isSpeech()) {
                        list.add(effectDataModel);
                    }
                }
            } else {
                // Otherwise every subtitle in group 3 gets the style, including the current one.
                list = this.project.getClipHandle().getEffectList(3);
            }
            copyStyleToList(list, this.currentModel);
            // All targets are sent to the engine in one reload after their models have been
            // edited.
            ReloadEffectOperation reloadEffectOperation = new ReloadEffectOperation(list);
            this.project.performAction(reloadEffectOperation);
        }
    }

    private static EffectDataModel ensureDestLength(EffectDataModel effectDataModel) {
        // A range of zero or negative length is set to 3000; a range of 1200 is kept, and a null
        // range is left alone.
        if (effectDataModel.getDestRange() != null && effectDataModel.getDestRange().getmTimeLength() <= 0) {
            effectDataModel.getDestRange().setmTimeLength(3000);
            DebugLogger.warn("effect length set to < 3000");
        }
        return effectDataModel;
    }

    private boolean isDefaultText(ScaleRotateViewState scaleRotateViewState) {
        if (scaleRotateViewState != null && this.context != null) {
            // Text counts as default when it is empty, equal to the default title resource, or
            // equal to the state's default input text; a null state or context gives false.
            if (TextUtils.isEmpty(scaleRotateViewState.getTextBubbleText()) || this.context.getResources().getString(R.string.viva_subtitle_default_title).equals(scaleRotateViewState.getTextBubbleText()) || scaleRotateViewState.getTextBubbleText().equals(scaleRotateViewState.getDefaultInputText())) {
                return true;
            }
            return false;
        }
        return false;
    }

    private static EffectDataModel createEffectModel(EffectDataModel effectDataModel, ScaleRotateViewState scaleRotateViewState, VeRange range) {
        EffectDataModel newModel = new EffectDataModel();
        newModel.setScaleRotateViewState(scaleRotateViewState);
        // A new VeRange is built so later changes to the model's range do not touch the caller's
        // range object.
        newModel.setDestRange(new VeRange(range.getmPosition(), range.getmTimeLength()));
        newModel.groupId = 3;
        newModel.setEffectPath(scaleRotateViewState.mStylePath);
        if (effectDataModel != null) {
            // The text animation info is assigned from the source, not cloned; callers that need
            // their own copy replace it with a clone afterwards.
            newModel.mTextAnimInfo = effectDataModel.mTextAnimInfo;
        }
        return newModel;
    }

    private void updateSubtitleCount() {
        // Sets the insert index to the number of existing subtitles, so the next add goes at the
        // end.
        this.currentIndex = this.project.getClipHandle().getEffectList(3).size();
    }

    private void prepareTextState(ScaleRotateViewState scaleRotateViewState) {
        // A null state is ignored, so callers may pass the result of a failed style load.
        if (scaleRotateViewState == null) {
            return;
        }
        String textBubbleText = scaleRotateViewState.getTextBubbleText();
        if (this.themeTranslator != null) {
            // Only styles that set bNeedTranslate have their text run through the translator.
            if (scaleRotateViewState.bNeedTranslate) {
                textBubbleText = this.themeTranslator.translate(textBubbleText);
            }
        } else {
            // Without a translator the text is cleared before layout.
            textBubbleText = "";
        }
        scaleRotateViewState.setTextBubbleText(textBubbleText);
        VeMSize streamSize = this.project.getResourceHandle().getStreamSize();
        // Layout is computed for the current model and the project's stream size, so it must run
        // after the text is final.
        SubtitleUtils.applyTextLayout(this.currentModel, scaleRotateViewState, scaleRotateViewState.mStylePath, streamSize);
    }

    /**
     * Builds a fresh style state for stylePath and carries the given state into it; every apply,
     * replace and load path goes through here.
     */
    private ScaleRotateViewState loadStyleState(boolean keepPrevious, String stylePath, ScaleRotateViewState scaleRotateViewState, String fontPath, String inputText) {
        try {
            // When no input text is given and the old text is still the current model's default
            // input text, a clone with the template's default text is used, so that placeholder
            // text is not carried into the new style.
            if (TextUtils.isEmpty(inputText) && scaleRotateViewState != null && !TextUtils.isEmpty(scaleRotateViewState.getTextBubbleText()) && this.currentModel != null && scaleRotateViewState.getTextBubbleText().equals(this.currentModel.getKitEffectAttribute().getDefaultInputText())) {
                ScaleRotateViewState clone = scaleRotateViewState.clone();
                clone.setTextBubbleText(clone.getTextBubbleDftText());
                scaleRotateViewState = clone;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the template's text info at the project's stream size; null means the style could
        // not be loaded and is returned to the caller.
        ScaleRotateViewState allTextInfo = EffectUtils.getAllTextInfo(stylePath, this.project.getResourceHandle().getStreamSize());
        if (allTextInfo == null) {
            allTextInfo = null;
        } else {
            // For styles that do not need translation, the default title resource is used as both
            // the default text and the shown text, in the new state and in the old one.
            if (this.context != null && !allTextInfo.bNeedTranslate) {
                allTextInfo.setTextBubbleDftText(this.context.getResources().getString(R.string.viva_subtitle_default_title));
                if (scaleRotateViewState != null) {
                    scaleRotateViewState.setTextBubbleDftText(this.context.getResources().getString(R.string.viva_subtitle_default_title));
                }
                allTextInfo.setTextBubbleText(allTextInfo.getTextBubbleDftText());
            }
            // Runs after the defaults are set, so what copyViewState carries over from the old
            // state lands on top of them.
            copyViewState(keepPrevious, allTextInfo, scaleRotateViewState);
        }
        if (allTextInfo != null) {
            // The font path is set even when empty.
            allTextInfo.setFontPath(fontPath);
        }
        // Text and layout are prepared last, after text and font are final.
        prepareTextState(allTextInfo);
        return allTextInfo;
    }

    public final ScaleRotateViewState loadStyle(String stylePath, ScaleRotateViewState scaleRotateViewState) {
        String defaultInputText;
        String fontPath = "";
        // With no old state, the font path and default input text are both empty strings.
        if (scaleRotateViewState != null) {
            fontPath = scaleRotateViewState.getTextFontPath();
            defaultInputText = scaleRotateViewState.getDefaultInputText();
        } else {
            defaultInputText = fontPath;
        }
        // Loads without keeping the old view state, unlike replaceSubtitle.
        return loadStyleState(false, stylePath, scaleRotateViewState, fontPath, defaultInputText);
    }

    private void updateInputText(String text) {
        SubtitleBoardCallbacks subtitleBoardCallbacks = this.subtitleInput;
        // Sends the text to the input board only if one is attached.
        if (subtitleBoardCallbacks != null) {
            subtitleBoardCallbacks.setTitle(text);
        }
    }

    @Override
    public final void updateTextState(ScaleRotateViewState scaleRotateViewState) {
        // Runs the same text and layout step used inside the style loading.
        prepareTextState(scaleRotateViewState);
    }

    public final void setOpacity(int transparency, float progress, boolean applyProgress) {
        // Transparency is a percentage: 30 gives alpha 0.7, 0 gives 1.0 and 100 gives 0.0.
        float alpha = (100.0f - ((float) transparency)) / 100.0f;
        this.currentModel.alpha = alpha;
        int index = this.currentIndex;
        EffectDataModel effectDataModel = this.currentModel;
        // A progress of -1 is sent when applyProgress is false.
        if (!applyProgress) {
            progress = -1.0f;
        }
        EffectAlphaOperation effectAlphaOperation = new EffectAlphaOperation(index, effectDataModel, alpha, progress);
        this.project.performAction(effectAlphaOperation);
    }

    public final void changeFont(ScaleRotateViewState scaleRotateViewState, TextBubbleInfo.TextBubble textBubble) {
        this.project.getResourceHandle().getPlayerApi().pause();
        prepareTextState(scaleRotateViewState);
        this.currentModel.setScaleRotateViewState(scaleRotateViewState);
        // Each text bubble change pauses the player, prepares text and layout, stores the state on
        // the current model and then sends a TextBubbleAction with the state's default bubble and
        // the chosen bubble.
        TextBubbleAction textBubbleAction = new TextBubbleAction(this.currentIndex, TextBubbleAction.TextAction.FONT, this.currentModel, this.currentModel.getScaleRotateViewState().mTextBubbleInfo.getDftTextBubble(), textBubble);
        // The font action is marked to force a refresh.
        textBubbleAction.forceRefresh = true;
        this.project.performAction(textBubbleAction);
    }

    public final void changeBubbleAttribute(ScaleRotateViewState scaleRotateViewState, TextBubbleInfo.TextBubble textBubble, TextBubbleAction.TextAction textAction, boolean enabled, float value) {
        this.project.getResourceHandle().getPlayerApi().pause();
        prepareTextState(scaleRotateViewState);
        this.currentModel.setScaleRotateViewState(scaleRotateViewState);
        TextBubbleAction textBubbleAction = new TextBubbleAction(this.currentIndex, textAction, this.currentModel, this.currentModel.getScaleRotateViewState().mTextBubbleInfo.getDftTextBubble(), textBubble);
        // The on/off flag and value for the chosen attribute travel on the action itself.
        textBubbleAction.enabled = enabled;
        textBubbleAction.value = value;
        this.project.performAction(textBubbleAction);
    }

    public final void changeBubbleType(ScaleRotateViewState scaleRotateViewState, TextBubbleInfo.TextBubble textBubble, TextBubbleAction.TextAction textAction) {
        this.project.getResourceHandle().getPlayerApi().pause();
        prepareTextState(scaleRotateViewState);
        this.currentModel.setScaleRotateViewState(scaleRotateViewState);
        // Sends the chosen text action with no extra flag or value.
        TextBubbleAction textBubbleAction = new TextBubbleAction(this.currentIndex, textAction, this.currentModel, this.currentModel.getScaleRotateViewState().mTextBubbleInfo.getDftTextBubble(), textBubble);
        this.project.performAction(textBubbleAction);
    }

    /** Turns the text animation of the current subtitle on or off. */
    public final void changeBubbleWithTypeFlag(ScaleRotateViewState scaleRotateViewState, boolean animOn) {
        // Unlike the bubble changes above, the state is stored without prepareTextState, so text
        // and layout stay as given.
        this.project.getResourceHandle().getPlayerApi().pause();
        this.currentModel.setScaleRotateViewState(scaleRotateViewState);
        this.project.performAction(new EffectAnimAction(this.currentIndex, this.currentModel, animOn));
    }

    public final void updateScaleRotateState(ScaleRotateViewState scaleRotateViewState, boolean finished) {
        this.currentModel.setScaleRotateViewState(scaleRotateViewState);
        // The finished flag is passed through to the state operation.
        EffectStateOperation effectStateOperation = new EffectStateOperation(this.currentIndex, this.currentModel, finished);
        this.project.performAction(effectStateOperation);
    }

    public final boolean replaceSubtitle(String stylePath, ScaleRotateViewState scaleRotateViewState, String fontPath, String inputText) {
        // Replaces the current subtitle's style while keeping its text, font, opacity and
        // animation where possible, and reports the change as one SingleEffectUpdate against a
        // copy of the old model.
        this.project.getResourceHandle().getPlayerApi().pause();
        try {
            ScaleRotateViewState clone = scaleRotateViewState.clone();
            // modelCopy is passed as the previous model in the update; its opacity and animation
            // are also reapplied after the new style replaces the state.
            EffectDataModel modelCopy = getModelCopy();
            EffectDataModel effectDataModel = this.currentModel;
            // A font path already stored on the current model's kit attribute wins over the
            // fontPath argument.
            if (!(effectDataModel == null || effectDataModel.getKitEffectAttribute() == null || TextUtils.isEmpty(this.currentModel.getKitEffectAttribute().getFontPath()))) {
                fontPath = this.currentModel.getKitEffectAttribute().getFontPath();
            }
            // keepPrevious is true here, so copyViewState may carry over settings from the cloned
            // old state.
            ScaleRotateViewState newState = loadStyleState(true, stylePath, clone, fontPath, inputText);
            if (newState == null) {
                return false;
            }
            // If the new state still shows default text, a given input text replaces it;
            // otherwise, with no input, the default title is used; in both cases the board's input
            // field shows the result.
            if (!TextUtils.isEmpty(inputText) && isDefaultText(newState)) {
                newState.setTextBubbleText(inputText);
                updateInputText(newState.getTextBubbleText());
            } else if (this.context != null && TextUtils.isEmpty(inputText) && isDefaultText(newState)) {
                newState.setTextBubbleText(this.context.getResources().getString(R.string.viva_subtitle_default_title));
                updateInputText(newState.getTextBubbleText());
            }
            // The current kit attribute always stores the input text, as an empty string when
            // there is none.
            newState.setDefaultInputText(inputText);
            String defaultInputText = newState.getDefaultInputText();
            EffectDataModel effectDataModel2 = this.currentModel;
            if (effectDataModel2 != null && effectDataModel2.getKitEffectAttribute() != null) {
                if (TextUtils.isEmpty(defaultInputText)) {
                    this.currentModel.getKitEffectAttribute().setDefaultInputText("");
                } else {
                    this.currentModel.getKitEffectAttribute().setDefaultInputText(defaultInputText);
                }
            }
            if (!TextUtils.isEmpty(fontPath)) {
                // A non-empty font path is applied to every bubble in the new state.
                newState.mTextBubbleInfo.setAllFontPath(fontPath);
            }
            this.currentModel.setScaleRotateViewState(newState);
            this.currentModel.setEffectPath(stylePath);
            // The range is changed only while its length still equals mode: with mode 3000 and
            // length 3000, a new minimum of 4500 sets both to 4500; a length of 5000 stays as it
            // is.
            int duration = getMinDuration(newState, this.currentModel.getDestRange().getmPosition());
            if (this.mode == this.currentModel.getDestRange().getmTimeLength()) {
                this.currentModel.getDestRange().setmTimeLength(duration);
                this.mode = duration;
            }
            this.currentModel.alpha = modelCopy.alpha;
            // A CloneNotSupportedException skips the update; true is still returned, and only a
            // failed style load returns false.
            this.currentModel.mTextAnimInfo = (TextAnimInfo) modelCopy.mTextAnimInfo.clone();
            this.project.performAction(new SingleEffectUpdate(this.currentIndex, this.currentModel, modelCopy));
            applyAudio();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return true;
    }

    public final boolean applyTemplate(String stylePath, EffectDataModel effectDataModel) {
        this.project.getResourceHandle().getPlayerApi().pause();
        // Returns false, and adds nothing, when checkDuration rejects the current player time.
        if (!checkDuration(getCurrentTime())) {
            return false;
        }
        // The new subtitle will be inserted after the existing ones.
        updateSubtitleCount();
        // The style is loaded with the source model's state, so its font path and default input
        // text are carried over.
        ScaleRotateViewState styleState = loadStyle(stylePath, effectDataModel.getScaleRotateViewState());
        if (styleState == null) {
            return false;
        }
        int duration = getMinDuration(styleState);
        effectDataModel.getScaleRotateViewState().mLineNum = 1;
        effectDataModel.getScaleRotateViewState().setTextBubbleText(styleState.getTextBubbleText());
        EffectPosInfo effectPosInfo = styleState.mEffectPosInfo;
        // The template's position info keeps the source's center and flips, and then becomes the
        // source state's position info; the later width and height scaling changes this same
        // object.
        effectPosInfo.centerPosX = effectDataModel.getScaleRotateViewState().mEffectPosInfo.centerPosX;
        effectPosInfo.centerPosY = effectDataModel.getScaleRotateViewState().mEffectPosInfo.centerPosY;
        effectPosInfo.isHorFlip = effectDataModel.getScaleRotateViewState().mEffectPosInfo.isHorFlip;
        effectPosInfo.isVerFlip = effectDataModel.getScaleRotateViewState().mEffectPosInfo.isVerFlip;
        effectDataModel.getScaleRotateViewState().mEffectPosInfo = effectPosInfo;
        // A non-empty default input text on the source replaces the text taken from the style.
        if (!(effectDataModel == null || effectDataModel.getKitEffectAttribute() == null || TextUtils.isEmpty(effectDataModel.getKitEffectAttribute().getDefaultInputText()))) {
            effectDataModel.getScaleRotateViewState().setTextBubbleText(effectDataModel.getKitEffectAttribute().getDefaultInputText());
        }
        this.mode = duration;
        // The model starts at the current player time and lasts the style's minimum duration, or
        // 3000 if that is not positive.
        this.currentModel = ensureDestLength(createEffectModel(effectDataModel, styleState, new VeRange(getCurrentTime(), duration)));
        if (!(effectDataModel == null || effectDataModel.getKitEffectAttribute() == null || TextUtils.isEmpty(effectDataModel.getKitEffectAttribute().getFontPath()))) {
            this.currentModel.getKitEffectAttribute().setFontPath(effectDataModel.getKitEffectAttribute().getFontPath());
        }
        // The source model's state, now holding the template position, replaces the style state
        // that createEffectModel set.
        this.currentModel.setScaleRotateViewState(effectDataModel.getScaleRotateViewState());
        this.currentModel.subtitleFontModel = effectDataModel.subtitleFontModel;
        // The font model is always rebuilt from the position rect, which replaces the one copied
        // from the source on the line above.
        this.currentModel.subtitleFontModel = createDefaultFontModel(this.project, this.currentModel.getScaleRotateViewState().mEffectPosInfo, this.context);
        if (this.currentModel.subtitleFontModel != null && effectDataModel.subtitleFontModel != null) {
            // Sizes come from the source's font model when the source has one.
            this.currentModel.subtitleFontModel.originSize = effectDataModel.subtitleFontModel.originSize;
            this.currentModel.subtitleFontModel.currentSize = effectDataModel.subtitleFontModel.currentSize;
            if (this.currentModel.subtitleFontModel.currentSize != 0) {
                // Width and height scale with the font size: a current size of 50 with a default
                // size of 25 doubles both; a size of 0 skips the scaling.
                effectPosInfo.width *= this.currentModel.subtitleFontModel.currentSize * 1.0f / SubtitleUtils.getDefaultFontSize(this.currentModel);
                effectPosInfo.height *= this.currentModel.subtitleFontModel.currentSize * 1.0f / SubtitleUtils.getDefaultFontSize(this.currentModel);
            }
            this.currentModel.subtitleFontModel.initWidth = effectDataModel.subtitleFontModel.initWidth;
        }
        this.currentModel.alpha = effectDataModel.alpha;
        try {
            // The animation info is cloned, so the new subtitle does not share it with the source.
            this.currentModel.mTextAnimInfo = (TextAnimInfo) effectDataModel.mTextAnimInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // A forced insert, so the listener seeks to the new effect when the add finishes.
        addCurrentEffect(true);
        return true;
    }

    public final boolean applyTemplateWithMode(String stylePath, EffectDataModel effectDataModel, int copyMode) {
        this.project.getResourceHandle().getPlayerApi().pause();
        if (!checkDuration(getCurrentTime())) {
            return false;
        }
        updateSubtitleCount();
        ScaleRotateViewState styleState = loadStyle(stylePath, (ScaleRotateViewState) null);
        if (styleState == null || effectDataModel == null || effectDataModel.getScaleRotateViewState() == null) {
            return false;
        }
        // copyMode 1 copies the source's font and text, 2 copies only its text, and any other
        // value keeps the style's own text and font.
        if (copyMode == 1) {
            styleState.setFontPath(effectDataModel.getScaleRotateViewState().getTextFontPath());
            styleState.setTextBubbleText(effectDataModel.getScaleRotateViewState().getTextBubbleText());
        } else if (copyMode == 2) {
            styleState.setTextBubbleText(effectDataModel.getScaleRotateViewState().getTextBubbleText());
        }
        // When the source's template is downloaded, the source model's effect path is cleared;
        // this changes the caller's object.
        if (isTemplateDownloaded(effectDataModel.getEffectPath())) {
            effectDataModel.setEffectPath("");
        }
        // mode is set to the new minimum duration, which replaceSubtitle later compares with the
        // range length.
        int duration = this.mode = getMinDuration(styleState);
        this.currentModel = ensureDestLength(createEffectModel(effectDataModel, styleState, new VeRange(getCurrentTime(), duration)));
        this.currentModel.subtitleFontModel = createDefaultFontModel(this.project, this.currentModel.getScaleRotateViewState().mEffectPosInfo, this.context);
        addCurrentEffect(true);
        return true;
    }

    public final boolean applyNewTextEffect(String stylePath, String fontPath, String inputText) {
        this.project.getResourceHandle().getPlayerApi().pause();
        if (!checkDuration(getCurrentTime())) {
            return false;
        }
        updateSubtitleCount();
        // A brand-new subtitle from a style, font and input text; a state without bubble info is
        // rejected.
        ScaleRotateViewState styleState = loadStyleState(false, stylePath, (ScaleRotateViewState) null, fontPath, inputText);
        if (styleState == null || styleState.mTextBubbleInfo == null) {
            return false;
        }
        // The font is applied to every bubble.
        styleState.mTextBubbleInfo.setAllFontPath(fontPath);
        int duration = this.mode = getMinDuration(styleState);
        // There is no source model, so no animation info is copied.
        this.currentModel = ensureDestLength(createEffectModel((EffectDataModel) null, styleState, new VeRange(getCurrentTime(), duration)));
        this.currentModel.subtitleFontModel = createDefaultFontModel(this.project, this.currentModel.getScaleRotateViewState().mEffectPosInfo, this.context);
        addCurrentEffect(true);
        applyAudio();
        return true;
    }

    public final void duplicateCurrent() {
        this.project.getResourceHandle().getPlayerApi().pause();
        try {
            // Duplication only happens when checkDuration accepts the current time and a subtitle
            // is selected.
            if (checkDuration(getCurrentTime())) {
                if (this.currentModel == null) {
                    return;
                }
                // The previous model is released before currentModel is replaced by its clone.
                notifyModelUpdate(false);
                stopAudio();
                EffectDataModel clone = this.currentModel.clone();
                // The clone gets a new destination range from buildDestRange, based on the
                // original range.
                clone.setDestRange(buildDestRange(clone.getDestRange()));
                this.currentModel = clone;
                ArrayList<EffectKeyFrameRange> keyFrameRanges = this.currentModel.keyFrameRanges;
                this.currentModel.getDestRange().getmTimeLength();
                // Keyframe times are updated for the clone's keyframe ranges after the range
                // change.
                refreshKeyFrameTimes(keyFrameRanges);
                // The insert index is the count for this controller's effect type, so the copy
                // goes last.
                this.currentIndex = this.project.getClipHandle().getEffectList(getEffectType()).size();
                // Not forced, so when the add finishes the listener refreshes the open board's
                // selection instead of seeking.
                addCurrentEffect(false);
                // The fake layer is pointed at the clone's position info so handles follow the new
                // subtitle.
                this.editorPanel.getFakeLayerApi().setTarget(this.currentModel.getScaleRotateViewState().mEffectPosInfo);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private void copyStyleToList(List<EffectDataModel> list, EffectDataModel effectDataModel) {
        if (effectDataModel != null) {
            try {
                for (EffectDataModel target : list) {
                    // Subtitles with keyframes are skipped, so their animated positions are never
                    // overwritten; null entries are skipped too.
                    if (target != null && (target.keyFrameRanges == null || target.keyFrameRanges.size() <= 0)) {
                        // Both models are cloned first: the source clone is what gets saved, and
                        // the target clone keeps the values to put back.
                        EffectDataModel sourceCopy = effectDataModel.clone();
                        EffectDataModel targetCopy = target.clone();
                        target.save(sourceCopy);
                        // After saving the source style into the target, its own center, range, id
                        // and text are put back from the snapshot, so only the style is copied.
                        target.getScaleRotateViewState().mEffectPosInfo.centerPosX = targetCopy.getScaleRotateViewState().mEffectPosInfo.centerPosX;
                        target.getScaleRotateViewState().mEffectPosInfo.centerPosY = targetCopy.getScaleRotateViewState().mEffectPosInfo.centerPosY;
                        target.setDestRange(new VeRange(targetCopy.getDestRange()));
                        target.setUniqueId(targetCopy.getUniqueId());
                        target.getScaleRotateViewState().setTextBubbleText(targetCopy.getScaleRotateViewState().getTextBubbleText());
                        // Text layout is prepared again for the target's own text.
                        prepareTextState(target.getScaleRotateViewState());
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setKitFontSize(int fontSize) {
        EffectDataModel effectDataModel = this.currentModel;
        // Ignored when there is no current model or kit attribute.
        if (effectDataModel != null && effectDataModel.getKitEffectAttribute() != null) {
            this.currentModel.getKitEffectAttribute().setFontSize(fontSize);
        }
    }

    /**
     * Builds size limits for a new subtitle from its on-screen rect: a rect of 400 by 100 on a
     * 1080 by 1920 stream gives a diagonal of 412.
     */
    public static SubtitleFontModel createDefaultFontModel(ProjectHandle projectHandle, EffectPosInfo effectPosInfo, Context context) {
        SubtitleFontModel subtitleFontModel = new SubtitleFontModel();
        VeMSize streamSize = projectHandle.getResourceHandle().getStreamSize();
        Rect rectByDisplaySize = effectPosInfo.getRectByDisplaySize(streamSize);
        int width = rectByDisplaySize.width();
        int height = rectByDisplaySize.height();
        int diagonal = (int) Math.sqrt((double) ((width * width) + (height * height)));
        int baseSize = (int) DisplayUtils3.dpToPx(context, 20.0f);
        // shortSide is the smaller side of the stream: 1080 for 1080 by 1920.
        int shortSide = streamSize.height > streamSize.width ? streamSize.width : streamSize.height;
        // Portrait rects get shortSide * 2 * width / height; wider rects use height * shortSide *
        // 2 / width instead, so 100 by 400 on that stream gives 100 * 2160 / 400 = 540.
        int maxWidth = (int) ((((float) shortSide) * 2.0f * ((float) rectByDisplaySize.width())) / ((float) rectByDisplaySize.height()));
        int landscapeMaxWidth = (int) ((((float) rectByDisplaySize.height()) * 1.0f * ((float) (shortSide * 2))) / ((float) rectByDisplaySize.width()));
        if (rectByDisplaySize.width() > rectByDisplaySize.height()) {
            maxWidth = landscapeMaxWidth;
        }
        // minWidth is the rect's shorter side times the 20 dp base in pixels, divided by the
        // diagonal: with a base of 60 px, 100 * 60 / 412 gives 14.
        int minWidth = (int) ((((float) (rectByDisplaySize.width() > rectByDisplaySize.height() ? rectByDisplaySize.height() : rectByDisplaySize.width())) * ((float) baseSize) * 1.0f) / ((float) diagonal));
        // New subtitles start at size 25, which is also the origin size, with a maximum font size
        // of 100.
        subtitleFontModel.initWidth = rectByDisplaySize.width();
        subtitleFontModel.initHeight = rectByDisplaySize.height();
        subtitleFontModel.currentSize = 25;
        subtitleFontModel.originSize = 25;
        subtitleFontModel.minWidth = minWidth;
        subtitleFontModel.maxWidth = maxWidth;
        subtitleFontModel.maxFontSize = 100;
        Log.d("lmorgan", "minwidth:" + minWidth + "===maxWidth:" + maxWidth + "===currentSize:" + subtitleFontModel.currentSize);
        return subtitleFontModel;
    }

    public static SubtitleFontModel createFontModel(ProjectHandle projectHandle, EffectPosInfo effectPosInfo, EffectDataModel effectDataModel, Context context) {
        int initWidth;
        int originSize;
        SubtitleFontModel subtitleFontModel = new SubtitleFontModel();
        // A null model returns an empty font model without reading the project or the rect.
        if (effectDataModel == null) {
            return subtitleFontModel;
        }
        VeMSize streamSize = projectHandle.getResourceHandle().getStreamSize();
        Rect rectByDisplaySize = effectPosInfo.getRectByDisplaySize(streamSize);
        int width = rectByDisplaySize.width();
        int height = rectByDisplaySize.height();
        int diagonal = (int) Math.sqrt((double) ((width * width) + (height * height)));
        int baseSize = (int) DisplayUtils3.dpToPx(context, 20.0f);
        int shortSide = streamSize.height > streamSize.width ? streamSize.width : streamSize.height;
        int maxWidth = (int) ((((float) shortSide) * 2.0f * ((float) rectByDisplaySize.width())) / ((float) rectByDisplaySize.height()));
        int landscapeMaxWidth = (int) ((((float) rectByDisplaySize.height()) * 1.0f * ((float) (shortSide * 2))) / ((float) rectByDisplaySize.width()));
        if (rectByDisplaySize.width() > rectByDisplaySize.height()) {
            maxWidth = landscapeMaxWidth;
        }
        int minWidth = (int) ((((float) (rectByDisplaySize.width() > rectByDisplaySize.height() ? rectByDisplaySize.height() : rectByDisplaySize.width())) * ((float) baseSize) * 1.0f) / ((float) diagonal));
        subtitleFontModel.initWidth = rectByDisplaySize.width();
        subtitleFontModel.initHeight = rectByDisplaySize.height();
        subtitleFontModel.minFontSize = 1;
        // The current size comes from the kit attribute when it is non-zero; otherwise it is 12
        // for models that SubtitleUtils marks for a small font, and 25 for the rest.
        subtitleFontModel.currentSize = (effectDataModel == null || effectDataModel.getKitEffectAttribute() == null || effectDataModel.getKitEffectAttribute().getFontSize() == 0) ? SubtitleUtils.useSmallFont(effectDataModel) ? 12 : 25 : effectDataModel.getKitEffectAttribute().getFontSize();
        // An existing font model on the source gives the origin size and initial width and height;
        // without one they are worked out from the kit attribute or the rect.
        if (effectDataModel == null || effectDataModel.subtitleFontModel == null) {
            // The kit attribute's initial width is used only for models with keyframes and a
            // non-zero stored width; otherwise the rect width is used.
            if (effectDataModel == null || effectDataModel.keyFrameRanges == null || effectDataModel.keyFrameRanges.size() <= 0 || effectDataModel.getKitEffectAttribute() == null || effectDataModel.getKitEffectAttribute().getInitWidth() == 0) {
                initWidth = rectByDisplaySize.width();
            } else {
                initWidth = effectDataModel.getKitEffectAttribute().getInitWidth();
            }
            subtitleFontModel.initWidth = initWidth;
            // The origin size follows the same rule: the stored size is used only with keyframes
            // and a non-zero value, otherwise the current size is used.
            if (effectDataModel == null || effectDataModel.keyFrameRanges == null || effectDataModel.keyFrameRanges.size() <= 0 || effectDataModel.getKitEffectAttribute() == null || effectDataModel.getKitEffectAttribute().getOriginFontSize() == 0) {
                originSize = subtitleFontModel.currentSize;
            } else {
                originSize = effectDataModel.getKitEffectAttribute().getOriginFontSize();
            }
            subtitleFontModel.originSize = originSize;
            subtitleFontModel.initHeight = rectByDisplaySize.height();
        } else {
            subtitleFontModel.originSize = effectDataModel.subtitleFontModel.originSize;
            subtitleFontModel.initWidth = effectDataModel.subtitleFontModel.initWidth;
            subtitleFontModel.initHeight = effectDataModel.subtitleFontModel.initHeight;
        }
        Log.d("tbk", "dealFontSize originSize = " + subtitleFontModel.originSize);
        // The width limits and maximum size are computed as in createDefaultFontModel; only the
        // size fields differ, and the minimum font size here is 1.
        subtitleFontModel.minWidth = minWidth;
        subtitleFontModel.maxWidth = maxWidth;
        subtitleFontModel.maxFontSize = 100;
        Log.d("tbk", "initWidth:" + subtitleFontModel.initWidth + "===maxWidth:" + maxWidth + "===currentSize:" + subtitleFontModel.currentSize);
        return subtitleFontModel;
    }
}
