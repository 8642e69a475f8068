/*
 * Drives the subtitle editing board. It owns a SubtitleEditorView and wires the component's shared
 * managers into it in the constructor. It chooses what the view loads from the data each entry
 * point receives: an existing clip, an intent with template codes, an activity result, or nothing
 * for a new subtitle. While active it registers a track listener on the engine that reapplies
 * clips to the view on removal, drag, reset and key frame events. onActivate needs a project, so
 * setProject repeats it when the board is already active, and release hands the timeline back.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitlePresetsView;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.control.PlayControl;
import com.selvanex.mobile.engine.util.TtidConverter;

import java.util.HashMap;

public final class SubtitleEffectBoard extends EditorComponent {
  /**
   * Built in a field initializer, which runs after super(model) returns, so context and the
   * managers it reads must already be set by the superclass constructor.
   */
  SubtitleEditorView subtitleView = new SubtitleEditorView(context, effectManager, subtitleManager);
  /**
   * The model and time captured when a drag starts are passed back to EffectClipUpdater on every
   * later segment callback of the same drag.
   */
  EffectDataModel startDataModel;
  int startTime;

  /**
   * Registered on the engine's clip registry in onActivate; every callback works through
   * subtitleView, so it acts on whatever clip the view currently shows.
   */
  private TrackListener controllerListener = new TrackListener() {

    @Override
    public final void onTrackRemoved(EffectClip effectClip) {
      // Clips without a valid effect model for this project are ignored.
      if (!EffectBoardRouter.hasValidEffectModel(project, effectClip)) {
        return;
      }
      // Removing a clip other than the one being edited detaches the controller's model before the
      // board is routed for that clip.
      if (subtitleView != null && effectClip != subtitleView.getCurrentPopbean()) {
        subtitleView.getController().detachModel();
      }
      EffectBoardRouter.applyEffectBoard(boardManager, effectClip, project);
    }

    @Override
    public final void onSegmentAdded(
        EffectClip effectClip, long segmentDuration, long visibleDuration, int position,
        RecognizeState state, int trimStart) {
      if (state == RecognizeState.Start) {
        // remember where the change started and the model before it
        startTime = (int) segmentDuration;
        startDataModel = subtitleView.getController().getModelCopy();
        if(subtitleView!=null){
          // Editing stays disabled for the length of the drag and is switched back on when the End
          // state arrives below.
          subtitleView.enabledFlag = false;
        }
      }
      EffectDataModel effectDataModel;
      // Runs for every state, not only Start and End, so intermediate moves also update the clip
      // relative to the captured start.
      effectDataModel = EffectClipUpdater.updateEffectClip(startTime, effectClip, segmentDuration, visibleDuration,
          position, state, trimStart, project, engine, startDataModel,
          subtitleView.getController().currentModel);
      if(state==RecognizeState.End&&subtitleView!=null){
        subtitleView.enabledFlag = true;
      }
      // The selection is refreshed only once the drag ends with a non-null result.
      if (state == RecognizeState.End && subtitleView!=null&&effectDataModel != null
      ) {
        engine.updateSelection(subtitleView.getCurrentPopbean(),
            false);
      }
      if(subtitleView!=null){
        SubtitleEditorView view = subtitleView;
        // Reapplies the clip only when it is the one the view is showing.
        if (effectClip == view.currentPopBean) {
          view.applyPopBean(view.currentPopBean, Boolean.TRUE, 0);
        }
      }
    }

    @Override
    public final void onTrackVolume(EffectClip effectClip, int effectResetState, float originalValue,
        float modifiedValue) {
      if (subtitleView != null) {
        SubtitleEditorView subtitleEditorView = subtitleView;
        // A reset state equal to NONE's ordinal means there is nothing to reapply.
        if (effectResetState != KeyframeMode.KeyframeKind.NONE.ordinal()
            && subtitleEditorView.getRootView()!= null) {
          subtitleEditorView.applyPopBean(effectClip, Boolean.FALSE, effectResetState);
        }
      }
    }

    @Override
    public final void onClear() {
      if (subtitleView != null) {
        SubtitleEditorView editorView = subtitleView;
        // Recomputes the trim bar's cursor buttons for the current clip and model.
        EffectTrimHelper.refreshCursorButtons(editorView.getCurrentPopbean(), editorView.trimBarView,
            editorView.getController().currentModel, editorView.popBeanManager);
      }
    }

    @Override
    public final void onUpdate() {
      if (subtitleView != null) {
        subtitleView.exitSubtitleEdit();
      }
    }

    @Override
    public final void onSegmentRemoved(EffectClip effectClip, EffectChangeInfo changeInfo) {
      if (subtitleView != null) {
        SubtitleEditorView editorView = subtitleView;
        // Clears the key frame selection, marks the change as handled and pushes the key frames to
        // the engine. When a key frame helper exists, it also moves the helper to the change time,
        // shows the delete icon and seeks the player there in EFFECT mode.
        SubtitleEditorView.clearKeyFrameSelection(effectClip.keyFrames);
        changeInfo.handled = true;
        editorView.popBeanManager.getPopBeanApi().updateKeyFrames(effectClip, effectClip.keyFrames);
        if (editorView.keyFrameHelper != null) {
          editorView.keyFrameHelper.setState(true, (int) changeInfo.time);
          editorView.keyFrameButton.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
          editorView.popBeanManager.seekTo((int) changeInfo.time, PlayControl.SeekMode.EFFECT);
        }
      }
    }
  };

  public SubtitleEffectBoard(HashMap<Class, Object> model) {
    super(model);
    // Wires the component's managers into the view under the view's own field names; presetsView
    // receives four of them directly.
    clipManager.setLooping(true);
    SubtitleEditorView editorView = subtitleView;
    editorView.boardManager2 = boardManager;
    editorView.popBeanManager = engine;
    editorView.stickerOperator = layoutManager;
    editorView.miniProgressHelper = timelineManager;
    editorView.guideHelper = playerManager;
    editorView.presetsView.bind(boardManager, engine, layoutManager, timelineManager);
    editorView.boardManager = clipManager;
    // The player confirm callback wraps the same view.
    editorView.boardManager.setCallback(new SubtitlePlayerConfirmCallback(editorView));
    // While this board is open the timeline is visible but ignores touch; release reverses both
    // settings.
    timelineManager.setTouchMode(false);
    timelineManager.setVisible(true);
  }

  @Override
  public final void onData(Object data) {
    if (subtitleView == null) {
      return;
    }
    // Three cases follow: an existing clip to edit, an intent carrying a group code, and the
    // fallback that starts a new subtitle.
    subtitleView.onBoardResume();
    if (data instanceof EffectClip) {
      subtitleView.setIsInitFirstItem(true);
      subtitleView.setAddMode(false);
      EffectClip effect = (EffectClip) data;
      EffectDataModel effectDataModel = project.getClipHandle().getEffect(
          effect.uniqueId, 3);
      // A clip with no effect model in the project re-shows the board manager's current board and
      // stops.
      if (effectDataModel == null) {
        boardManager.showBoard(boardManager.currentBoard());
        return;
      }
      subtitleView.setPopBean(effect);
      // Maps the effect file to its local template, then looks up the template database row by the
      // template's ttid in hex form. A hit preselects that group and template; any miss loads all
      // packages with empty codes.
      XytInfo localTemplate = XytManager.getXytInfo(effectDataModel.getEffectPath());
      if (localTemplate != null) {
        QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao().queryByTtid(
            TtidConverter.toHexCode(localTemplate.ttidLong));
        if (templateInfo != null) {
          subtitleView.getAdapter().initialSelectPending = false;
          subtitleView.getAdapter().loadPackages(templateInfo.groupCode, templateInfo.templateCode,
              TemplateType.SUBTITLE);
        } else {
          subtitleView.setIsInitFirstItem(true);
          subtitleView.getAdapter().initialSelectPending = false;
          subtitleView.getAdapter().loadPackages("", "", TemplateType.SUBTITLE);
        }
      } else {
        subtitleView.setIsInitFirstItem(true);
        subtitleView.getAdapter().initialSelectPending = false;
        subtitleView.getAdapter().loadPackages("", "", TemplateType.SUBTITLE);
      }
      return;
    }
    if (data instanceof EditorIntentInfo) {
      EditorIntentInfo intentInfo = (EditorIntentInfo) data;
      // Both branches mark an initial selection as pending and open the chooser; only a missing
      // template id also stops the first item from being selected. An intent with an empty group
      // code falls through to the new-subtitle path.
      if (!TextUtils.isEmpty(intentInfo.groupCode)) {
        if (TextUtils.isEmpty(intentInfo.templateId)) {
          subtitleView.getAdapter().initialSelectPending = true;
          subtitleView.setIsInitFirstItem(false);
          subtitleView.getAdapter().loadPackages(intentInfo.groupCode, intentInfo.templateId, TemplateType.SUBTITLE);
          subtitleView.setChooseViewShow(true);
        } else {
          subtitleView.getAdapter().initialSelectPending = true;
          subtitleView.getAdapter().loadPackages(intentInfo.groupCode, intentInfo.templateId, TemplateType.SUBTITLE);
          subtitleView.setChooseViewShow(true);
        }
        return;
      }
    }
    // New subtitle: open the keyboard, load all packages and prefill the last style.
    subtitleView.setShowKeyBoard(true);
    subtitleView.setIsInitFirstItem(true);
    subtitleView.getAdapter().initialSelectPending = false;
    subtitleView.getAdapter().loadPackages("", "", TemplateType.SUBTITLE);
    SubtitleEditorView editorView = subtitleView;
    SubtitlePresetsView presetsView = editorView.presetsView;
    if (presetsView != null) {
      if (editorView.project != null) {
        // the last used style is stored per project
        String projectId = Uri.parse(editorView.project.getProjectId()).getLastPathSegment();
        String latest =
            PreferencesFactory.createSecure(editorView.getContext(), projectId).getString("EFFECT_SP_KEY", "");
        if (!TextUtils.isEmpty(latest)) {
          Gson gson = new GsonBuilder().create();
          // A stored value that fails to parse is logged, and the presets keep their current
          // style.
          try {
            presetsView.applyEffectModel(gson.fromJson(latest, EffectDataModel.class));
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        } else {
          presetsView = editorView.presetsView;
          // When no style is stored, the bundled default template is applied; the same happens
          // below when there is no project.
          presetsView.applyLatest("assets_android://teldedex/bubbleframe/0x0900000000000000.xyt", null);
        }
      } else {
        presetsView.applyLatest("assets_android://teldedex/bubbleframe/0x0900000000000000.xyt", null);
      }
      // Clears the keyboard text without touching the effect, then shows the current model's
      // bubble text if it has one.
      editorView.keyboardView.setTextNotUpdateEffect("");
      if (editorView.getController() != null) {
        if (editorView.getController().currentModel != null && editorView.getController().currentModel.getScaleRotateViewState() != null) {
          editorView.keyboardView.setText(editorView.getController().currentModel.getScaleRotateViewState().getTextBubbleText());
        }
      }
    }
  }

  @Override
  public final View createView() {
    return subtitleView;
  }

  @Override
  public final void onActivate() {
    // Without a project nothing is registered; setProject repeats this call when the board is
    // already active.
    if (project == null) {
      return;
    }
    if (subtitleView != null) {
      subtitleView.onBoardShow();
    }
    engine.getClipRegistry().setTrackListener(controllerListener);
  }

  /**
   * Hides the controller, turns off timeline touch, removes the view's engine event listener and
   * hides the trim bar.
   */
  @Override
  public final void onDeactivate(Object data) {
    if (subtitleView != null) {
      SubtitleEditorView editorView = subtitleView;
      if (editorView.getController() != null) {
        editorView.getController().onHide();
      }
      editorView.miniProgressHelper.setTouchMode(false);
      if (editorView.project != null) {
        editorView.project.removeStateListener(editorView.engineEventListener);
      }
      editorView.trimBarView.setVisibility(View.GONE);
    }
  }

  /**
   * Reports the view's onBackPressed result, and false when there is no view.
   */
  @Override
  public final boolean hasUnsavedChanges() {
    if (subtitleView != null) {
      return subtitleView.onBackPressed();
    }
    return false;
  }

  /**
   * Uses the same template lookup as onData, except that the clip is set before the model check
   * and a missing model or unknown local template loads nothing. EFFECT_STYLE_EDIT with value 1
   * switches from the chooser to the second view.
   */
  @Override
  public final void onBoardChanged(BoardType type, Object data) {
    if (type == BoardType.EFFECT && data instanceof EffectClip) {
      subtitleView.setIsInitFirstItem(true);
      subtitleView.setAddMode(false);
      EffectClip effect = (EffectClip) data;
      subtitleView.setPopBean(effect);
      EffectDataModel effectDataModel = project.getClipHandle().getEffect(
          effect.uniqueId, 3);
      if (effectDataModel == null) {
        return;
      }
      XytInfo localTemplate = XytManager.getXytInfo(effectDataModel.getEffectPath());
      if (localTemplate != null) {
        QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao().queryByTtid(
            TtidConverter.toHexCode(localTemplate.ttidLong));
        if (templateInfo != null) {
          subtitleView.getAdapter().initialSelectPending = false;
          subtitleView.getAdapter().loadPackages(templateInfo.groupCode, templateInfo.templateCode,
              TemplateType.SUBTITLE);
        } else {
          subtitleView.setIsInitFirstItem(true);
          subtitleView.getAdapter().initialSelectPending = false;
          subtitleView.getAdapter().loadPackages("", "", TemplateType.SUBTITLE);
        }
      }
    } else if (type == BoardType.EFFECT_STYLE_EDIT && data instanceof Integer) {
      int styleFlag = (int) data;
      if (styleFlag == 1) {
        if (subtitleView != null) {
          subtitleView.setChooseViewShow(false);
          subtitleView.setSecondViewShow(true);
        }
      }
    }
  }

  /**
   * Binds the project to the view and, if the board is already active, reruns onActivate so the
   * track listener gets registered now that a project exists.
   */
  @Override
  public final void setProject(ProjectHandle handle) {
    super.setProject(handle);
    if (subtitleView != null) {
      subtitleView.bindProject(handle);
      if (active) {
        onActivate();
      }
    }
  }

  @Override
  public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (subtitleView != null) {
      Log.d("jdoe", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
      // Only results for the subtitle template type that carry an intent are used, and an empty
      // group code is ignored; the method returns false in every case.
      if (requestCode == TemplateType.SUBTITLE.getTypeId() && data != null) {
        String groupCode = data.getStringExtra("TEMPLATE_GROUP_CODE");
        String id = data.getStringExtra("TEMPLATE_CODE");
        if (!TextUtils.isEmpty(groupCode)) {
          subtitleView.getAdapter().initialSelectPending = true;
          subtitleView.setIsInitFirstItem(false);
          subtitleView.getAdapter().loadPackages(groupCode, id, TemplateType.SUBTITLE);
        }
      }
    }
    return false;
  }

  /**
   * Pause and resume map onto deactivate and activate.
   */
  @Override
  public final void onPause() {
    onDeactivate(null);
  }

  @Override
  public final void onResume() {
    onActivate();
  }

  @Override
  public final void onUpdate(Object data) {
    super.onUpdate(data);
    if (subtitleView == null) {
      return;
    }
    // After the base update, a clip payload simply replaces the view's current clip.
    if (data instanceof EffectClip) {
      subtitleView.setIsInitFirstItem(true);
      EffectClip effect = (EffectClip) data;
      subtitleView.setPopBean(effect);
    }
  }

  @Override
  public final boolean canGoBack() {
    return false;
  }

  @Override
  public final void release() {
    // Closes the view, then gives the timeline back its touch mode and hides it, undoing the
    // constructor's setup.
    if (subtitleView != null) {
      subtitleView.onBoardClose();
    }
    clipManager.setLooping(true);
    if (timelineManager != null) {
      timelineManager.setTouchMode(true);
      timelineManager.setVisible(false);
    }
  }
}
