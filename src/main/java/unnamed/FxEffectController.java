/*
 * Controller for group 6 effects: it turns chosen effect files into EffectDataModel entries and
 * submits add, copy and update commands to the project. applyEffectPath creates a new model at the
 * current time, replaceEffect swaps the file of the current model, and copyEffect clones it to the
 * end of the group's list, each pausing playback first. Between onShow and onHide, engineListener
 * watches the project's modify results and, for the current model, seeks to its range, selects it
 * and reports its unique id through the PathCallback. currentModel, currentIndex and mode are
 * shared by all these steps.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public final class FxEffectController extends EffectBaseController {

    /**
     * Receives the current model's unique id after a matching SingleEffectUpdate.
     */
    PathCallback listener;

    public FxEffectController(EditorBoardManager boardManager, PathCallback listener) {
        //6为特效分组
        super(6, boardManager);
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Registration happens only with a project, and onHide removes the same listener.
        if (project != null) {
            project.registerObserver(engineListener);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (project != null) {
            project.unregisterObserver(engineListener);
        }
    }

    public void copyEffect() {
        project.getEngineApi().getPlayerControl().pause();


        try {
            // checkDuration decides at the current time whether the copy can be placed; if not,
            // nothing changes.
            if (!checkDuration(getCurrentTime())) {
                return;
            }
            // The clone gets a range from buildDestRange and becomes currentModel; currentIndex is
            // set to the list size so the copy goes after every existing group effect.
            notifyModelUpdate(false);
            stopAudio();

            EffectDataModel mode = currentModel.clone();
            mode.setDestRange(buildDestRange(mode.getDestRange()));
            currentModel = mode;
            //将当前index添加到最后
            currentIndex = project.getEffectApi().getEffectList(getEffectType()).size();
            //提交copy变更
            submitAddCommand(false);
        } catch (CloneNotSupportedException e) {
            // currentModel is reassigned only after the clone succeeds, so on this exception it
            // still holds the original.
            e.printStackTrace();
        }
    }

    /**
     * 替换特效
     */
    public boolean replaceEffect(String path, ScaleRotateViewState localState) {
        project.getEngineApi().getPlayerControl().pause();

        // 对新设置的effect
        EffectDataModel model = getModelCopy();
        stopAudio();
        ScaleRotateViewState state = loadEffectState(path);
        // The previous scale/rotate state is carried into the newly loaded one.
        copyViewState(true, state, localState);
        if (state == null) {
            return false;
        }
        currentModel.setScaleRotateViewState(state);
        // 特效路径更新
        currentModel.setEffectPath(state.mStylePath);
        // A replaced effect starts at full volume, 100.
        currentModel.audioVolume = 100;
        // The length is replaced only when it still equals mode, the duration last set
        // automatically; any other length is kept. Example: mode 3000, length 3000, safe duration
        // 5000 gives length 5000 and mode 5000, while a length of 2000 stays 2000.
        int safeDuration = getMinDuration(state, currentModel.getDestRange().getmPosition());
        if (mode == currentModel.getDestRange().getmTimeLength()) {
            currentModel.getDestRange().setmTimeLength(safeDuration);
            mode = safeDuration;
        }
        SingleEffectUpdate command = new SingleEffectUpdate(currentIndex, currentModel, model);
        project.submit(command);
        applyAudio();
        return true;
    }

    //提交添加特效操作
    private void submitAddCommand(boolean update) {
        // Each add is followed by applyAudio, modelSet = true and notifyModelUpdate(true).
        EffectAddAction operation = new EffectAddAction(currentIndex, update, currentModel);

        project.submit(operation);
        applyAudio();
        modelSet = true;
        notifyModelUpdate(true);
    }


    /**
     * 应用新的特效
     */
    public boolean applyEffectPath(String path) {
        //暂停播放
        project.getEngineApi().getPlayerControl().pause();
        // With no room at the current time the effect is not added and false is returned.
        if (!checkDuration(getCurrentTime())) {
            return false;
        }
        // The effect list is refreshed before its size is taken as the new index.
        project.getEffectApi().refresh();
        //已添加特效的index排在下一个
        currentIndex = project.getEffectApi().getEffectList(6).size();
        //加载特效
        ScaleRotateViewState state = loadEffectState(path);
        // copyViewState runs only when a current model with a view state exists.
        if (currentModel != null && currentModel.getScaleRotateViewState() != null) {
            copyViewState(true, state, null);
        }
        if (state == null) {
            state = null;
        } else {
            //state不为空 初始化新的效果
            currentModel = new EffectDataModel();
            currentModel.setScaleRotateViewState(state);
            currentModel.setEffectPath(path);
            currentModel.groupId = 6;
            int safeDuration = getMinDuration(state);
            //当前时间与持续时间
            currentModel.setDestRange(new VeRange(getCurrentTime(), safeDuration));
            mode = safeDuration;
        }
        if (state == null) {
            return false;
        }
        //提交添加操作
        submitAddCommand(true);
        return true;
    }

    /**
     * Returns null without an engine, after a toast when loading yields nothing, or after
     * reporting an exception; callers treat null as failure.
     */
    private ScaleRotateViewState loadEffectState(String path) {
        // 根据路径加载特效状态
        if (project.getEngineApi().getEngine() == null)
            return null;
        ScaleRotateViewState ret;
        try {
            ret = com.selvanex.mobile.engine.base.utils.EffectUtils.loadState(path, project.getEngineApi().getEngine());
            if (ret == null) {
                ToastUtils.showRes(AppContextProvider.getAppContext(), R.string.xiaoying_str_ve_clip_add_msg_invalid_file, android.widget.Toast.LENGTH_SHORT);
                return null;
            }
            return ret;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

  /**
   * 监听引擎修改内容变化
   */
  private com.selvanex.mobile.engine.project.observer.ProjectStateListener engineListener = new com.selvanex.mobile.engine.project.observer.ProjectStateListener() {

    // Results that failed or are null are ignored; EffectResults for any group but 6 are filtered
    // out, while other result types go on to the branches below.
    @Override
    public void onModifyResult(com.selvanex.mobile.engine.work.ClipModifyResult result) {
      if (result == null || !result.success()) {
        return;
      }

      if (result instanceof com.selvanex.mobile.engine.work.effect.EffectResult) {
        com.selvanex.mobile.engine.work.effect.EffectResult effectResult = (com.selvanex.mobile.engine.work.effect.EffectResult) result;
        if (effectResult.getEffectDataModel() == null || effectResult.getEffectDataModel().groupId != 6) {
          return;
        }
      }

      //添加分支
      if (result instanceof EffectAddAction) {
        // For an add of the current model, matched by unique id: forced inserts also seek to the
        // effect's start, then the clip is selected, the board switched, the mini timeline blocked
        // and the engine's layer id copied into currentModel.
        EffectAddAction addAction = (EffectAddAction) result;
        if (currentModel != null && addAction.getEffectDataModel().getUniqueId().equals(currentModel.getUniqueId())) {
          //强制插入.
          if (addAction.forceInsert) {
            seekToRange();
            project.getEngineApi().getPlayerControl().seek(currentModel.getDestRange().getmPosition(),
                    com.selvanex.mobile.engine.project.player.control.seek.SeekType.EFFECT, true);
          }
          selectTimelineClip();
          switchToStickerBoard();
          editorPanel.setMiniTimelineBlock(true);
          currentModel.effectLayerId = addAction.getEffectDataModel().effectLayerId;
        }
      } else if (result instanceof SingleEffectUpdate) {
        SingleEffectUpdate singleEffectUpdate = (SingleEffectUpdate) result;
        if (currentModel == null || !singleEffectUpdate.getEffectDataModel().getUniqueId().equals(currentModel.getUniqueId())) {
          return;
        }
        // The player seeks to the updated effect's start so the change is visible right away.
        seekToRange();
        project.getEngineApi().getPlayerControl().seek(currentModel.getDestRange().getmPosition(),
                com.selvanex.mobile.engine.project.player.control.seek.SeekType.EFFECT, true);
        switchToStickerBoard();
        editorPanel.setMiniTimelineBlock(true);
        // 回调更新FxItemView item选中状态
        if (listener != null && currentModel != null) {
          listener.onPathSelected(currentModel.getUniqueId());
        }
      } else if (result instanceof DeleteEffectOperation) {
        // Any delete unblocks the mini timeline, whichever effect it removed.
        editorPanel.setMiniTimelineBlock(false);
      } else if (result instanceof EffectVolumeAction) {
        // Volume changes on the current effect are mirrored into currentModel.audioVolume, matched
        // by non-empty unique ids.
        com.selvanex.mobile.engine.work.effect.EffectResult effectResult = (com.selvanex.mobile.engine.work.effect.EffectResult) result;
        if (effectResult != null && effectResult.getEffectDataModel() != null && currentModel != null
                && !TextUtils.isEmpty(effectResult.getEffectDataModel().getUniqueId()) && !TextUtils.isEmpty(currentModel.getUniqueId())) {
          if (currentModel.getUniqueId().equals(effectResult.getEffectDataModel().getUniqueId())) {
            currentModel.audioVolume = effectResult.getEffectDataModel().audioVolume;
          }
        }
      }
    }
  };

  public interface PathCallback {
    /**
     * Called with the current model's unique id.
     */
    void onPathSelected(String mPath);
  }
}
