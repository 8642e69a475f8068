/*
 * Runs the editor's audio board by tying an AudioPanel of operation views to the timeline's music
 * mode and to the project's engine handles. User actions reach it from two places: the panel's
 * callbacks (volume, fade, mute, loop, copy, music pick, noise removal) and the timeline's
 * callbacks (clip click, audio click, range drag, mute-all). Both mostly go through selectItem,
 * which keeps `selectedItem`, the timeline selection and the visible panel in step. Project edits
 * are queued by handing operation objects to project.setEventListener, and the engine's music and
 * clip APIs refresh the beans on screen. onActivate registers the player and project state
 * listeners; onDeactivate removes only the player listener, and release removes the rest along
 * with the event bus registration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.editorx.board.audio.base.RootOperateView;
import com.selvanex.teldedex.editorx.board.audio.model.RangeParams;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.PlayerEventListener;
import com.selvanex.mobile.engine.project.player.control.seek.SeekType;
import com.selvanex.mobile.engine.project.state.ProjectStateListener;
import com.selvanex.mobile.engine.util.EngineFileUtils;
import com.bradalio.mediasourcelib.model.MediaFileUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class AudioBoardTab extends EditorComponent implements TimelineListener {
   /**
    * Reused argument bundle for range drags. onAudioRangeChanged creates it on the first non-theme
    * drag and fills it again on every drag event.
    */
   RangeParams rangeParams;
   /**
    * Only read for the log line in onAudioRangeChanged, and only when non-null.
    */
   VeRange limitRange;
   /**
    * The item that the panel operations act on: a ClipBean for a video clip's original sound, an
    * AudioItem for music, record or effect, or null. It can differ from engine.getSelectedItem(),
    * because selectItem with editItem false clears it while still selecting the item on the
    * timeline.
    */
   public TimelineItem selectedItem;
   /** An audio item's range is being dragged on the timeline (Start..End). */
   boolean rangeDragging;

   /**
    * Receives the panel's user actions and is installed on audioPanel by the constructor. Most
    * handlers act on `selectedItem` rather than on the timeline's own selection.
    */
   private AudioPanel.PanelListener panelListener = new AudioPanel.PanelListener() {
      @Override
      public void onVolumeChanged(int volume) {
         // Nothing happens when engine is null or when the selection is neither a clip nor an
         // audio item. For a clip, a new volume also clears the clip's mute flags and music
         // mute-all so the level is audible; an audio item only gets its volume stored and its
         // bean refreshed.
         if (engine != null) {
            if (selectedItem instanceof ClipBean) {
               final ClipBean clipBean = (ClipBean) selectedItem;
               clipBean.mute = clipBean.muted = false;
               engine.getMusicApi().setMuteAll(false);
               clipBean.volume = volume;
               engine.getClipApi().refreshClip(clipBean);
               return;
            }
            if (selectedItem instanceof AudioItem) {
               ((AudioItem) selectedItem).volume = volume;
               engine.getMusicApi().refreshBean((AudioItem) selectedItem);
            }
         }
      }

      @Override
      public void onFadeChanged(boolean enabled, boolean fromUser) {
         // fromUser is passed through unchanged, so the helper can tell a user toggle from a
         // programmatic one.
         AudioRangeUtils.updateEffectFlags(project, selectedItem, enabled, fromUser);
      }

      @Override
      public void onMusicSelected(MusicDataItem item, boolean isSoundEffect, boolean isReplace) {
         // Music goes to insertion when it is not a sound effect and there is nothing to replace:
         // either replace was not asked for, or it was but no audio item is selected. Sound effects
         // follow the same rule in the next line. Every other case falls through to replacing,
         // which casts `selectedItem` to `AudioItem`.
         boolean isInitMusic = !isSoundEffect && (!isReplace || (isReplace && !(selectedItem instanceof AudioItem)));
         boolean isSelectedMusic = isSoundEffect && (!isReplace || (isReplace && !(selectedItem instanceof AudioItem)));
         if (isInitMusic) {
            AudioRangeUtils.insertMusicEffect(project, item, true);
            return;
         }
         if (isSelectedMusic) {
            // Inserts a sound effect at the playhead in effect group 4. With the playhead at 3000,
            // an 8000-long file and a 10000-long project, the destination range is (3000,
            // min(8000, 7000)) = (3000, 7000), so the effect never runs past the project end.
            ProjectHandle project = AudioBoardTab.this.project;
            if (project != null) {
               int duration = MediaDurationUtils.getDuration(item.filePath);
               List<EffectDataModel> list = project.getClipHandle().getEffectList(4);
               int playerTime = project.getResourceHandle().getPlayerController().getCurrentPlayerTime();
               EffectDataModel model = new EffectDataModel();
               model.groupId = 4;
               int prjDuration = project.getEffectHandle().getDuration();
               model.setDestRange(new VeRange(playerTime, Math.min(duration, prjDuration - playerTime)));
               // Source and raw destination both start at the item's own start stamp and span the
               // whole file, while the destination above may be shorter.
               model.setSrcRange(new VeRange(item.startTimeStamp, duration));
               model.setRawDestRange(new VeRange(item.startTimeStamp, duration));
               model.setEffectPath(item.filePath);
               model.audioVolume = 100;
               model.mAudioInfo = new EffectAudioInfo();
               model.mAudioInfo.musicTitle = item.title;
               model.mAudioInfo.isRepeat = true;
               // The new effect is appended after the existing group-4 effects, at index 0 when
               // the list is null.
               int index = list != null ? list.size() : 0;
               project.setEventListener(new EffectAddAction(index, model));
            }
            return;
         }
         // Reached only when isReplace is true and the selection is an AudioItem, so this cast
         // holds.
         AudioRangeUtils.replaceMusicEffect(project, (AudioItem) selectedItem, item, true);
      }

      @Override
      public TimelineItem getCurrentItem() {
         // Returns the timeline's selection, not `selectedItem`.
         if (engine != null) {
            return engine.getSelectedItem();
         } else {
            return null;
         }
      }

      @Override
      public void onMuteClicked() {
         // Toggle: the selected item's current mute state is read and its inverse is written back.
         boolean isMuted = AudioRangeUtils.isClipMuted(project, selectedItem);
         AudioRangeUtils.updateClipFlags(project, selectedItem, false, !isMuted, true);
      }

      // AudioPanel sends the bars' Copy (125, 134) as onTrimClicked and the music bar's Loop (113) as
      // onCopyClicked.
      @Override
      public void onTrimClicked() {
         // A duplicate is attempted only while playback is stopped and no range drag is in
         // progress. The toast shows only when the attempt returned false; while playing or
         // dragging, nothing happens and no toast appears.
         if (project != null && !project.getResourceHandle().getPlayerController().isPlaying()
            && !rangeDragging
            && !AudioRangeUtils.duplicateEffectAtStart(project, selectedItem)) {
            ToastUtils.show(createView().getContext(), R.string.xiaoying_str_edit_audio_copy_error_text);
         }
      }

      @Override
      public void onCopyClicked() {
         if (audioPanel == null || audioPanel.rootView == null || audioPanel.rootView.getContext() == null) {
            return;
         }

         Context context = audioPanel.rootView.getContext();
         ProjectHandle project = AudioBoardTab.this.project;
         TimelineItem selectedItem = AudioBoardTab.this.selectedItem;
         if (context == null || project == null || selectedItem == null) {
            return;
         }

         if (!(selectedItem instanceof AudioItem)) {
            return;
         }

         AudioItem audioItem = (AudioItem) selectedItem;
         int layerId = AudioRangeUtils.getLayerTypeId(audioItem);
         if (layerId < 0) {
            return;
         }

         int indexInLayer = project.getClipHandle().indexOfEffect(audioItem.uniqueId, layerId);
         if (indexInLayer < 0) {
            return;
         }

         EffectDataModel srcDataModel = project.getClipHandle().getEffect(audioItem.uniqueId, layerId);
         if (srcDataModel == null) {
            return;
         }

         EffectDataModel destDataModel;
         try {
            // The clone is edited and the original stays untouched; both go to the operation
            // below.
            destDataModel = srcDataModel.clone();
         } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
         }

         VeRange destRange = destDataModel.getDestRange();
         VeRange srcRange = destDataModel.getSrcRange();
         if (destRange != null && srcRange != null) {
            int prjDuration = project.getEffectHandle().getDuration();
            boolean isLoopClip = AudioRangeUtils.isRepeatClip(project, selectedItem);
            // A length of -1 is read as running to the project end, so the project duration is
            // used in its place.
            int destDuration = (destRange.getmTimeLength() == -1) ? prjDuration : destRange.getmTimeLength();
            int srcDuration = srcRange.getmTimeLength() == -1 ? prjDuration : srcRange.getmTimeLength();
            int resId;
            Resources resources;
            if (isLoopClip) {
               // When looping is turned off, the destination is capped at one pass of the source:
               // destination 12000 and source 5000 give 5000, while destination 3000 and source
               // 5000 keep 3000.
               destRange.setmTimeLength(destDuration > srcRange.getmTimeLength() ? srcDuration : destDuration);
               resources = context.getResources();
               resId = R.string.xiaoying_str_edit_audio_closed_loop_text;
            } else {
               resources = context.getResources();
               resId = R.string.xiaoying_str_edit_audio_opened_loop_text;
            }

            // The toast names the new state: a clip that was looping shows the closed text, and
            // any other clip shows the opened text.
            ToastUtils.showText(context, resources.getString(resId));
            destDataModel.mAudioInfo.isRepeat = !isLoopClip;
            TextAnimOperate operate = new TextAnimOperate(indexInLayer, destDataModel, srcDataModel);
            operate.rangeEnabled = false;
            project.setEventListener(operate);
         }
      }

      @Override
      public void onOriClick() {
         audioPanel.rootView.getContext();
         AudioBoardEventReporter.reportFeature("原声");
         if (project != null) {
            int indexInCam = project.getResourceHandle().getPlayerController().getCurrentPlayerTime();
            ProjectHandle project = AudioBoardTab.this.project;
            ClipModelV2 clip;
            if (project != null && indexInCam >= 0) {
               clip = project.getTimeline().getClipAtTime(indexInCam);
            } else {
               clip = null;
            }
            if (clip != null) {
               if (clip.isReversed()) {
                  ToastUtils.show(((Activity) context).getApplicationContext(),
                     R.string.xiaoying_str_edit_reverse_clip_no_sound_text);
                  return;
               }

               final ClipBean clipBean = engine.getClipApi().findClip(clip.getUniqueId());
               // The instanceof test also rejects a null lookup result; that case returns without
               // a toast.
               if (!(clipBean instanceof ClipBean)) {
                  return;
               }

               if (!MediaFileUtils.IsGifFileType(clip.getClipFilePath())) {
                  ClipAudioHelper.dispatchClipClick(project, engine, clipBean);
                  if (clip.isVideo() && (ClipBean.ClipType.NORMAL == clipBean.clipType
                     || ClipBean.ClipType.PIP_SCENE == clipBean.clipType)) {
                     selectItem(clipBean, true, false);
                     selectAndShow(clipBean);
                     return;
                  }
               }
            }
            ToastUtils.show(((Activity) context).getApplicationContext(),
               R.string.xiaoying_str_edit_audio_not_allow_change_volume_text);
         }
      }

      @Override
      public void onBgmClick() {
         audioPanel.rootView.getContext();
         AudioBoardEventReporter.reportFeature("轨道添加音乐");
         addMusicInline();
      }

      @Override
      public void onVolumeChangedAt(boolean isAudio, int type, int volume) {
         if (isAudio) {
            AudioRangeUtils.copyEffectAt(project, selectedItem, type, volume, true);
            if (selectedItem instanceof AudioItem && 1 == type) {
               AudioItem audioItem = (AudioItem) selectedItem;
               audioItem.volume = volume;
               engine.getMusicApi().refreshBean(audioItem);
               return;
            }
         } else {
            AudioRangeUtils.setClipVolume(project, selectedItem, volume, false, true);
            if (selectedItem instanceof ClipBean) {
               final ClipBean clipBean = (ClipBean) selectedItem;
               clipBean.volume = volume;
               engine.getClipApi().refreshClip(clipBean);
            }
         }
      }

      @Override
      public void onNoiseChanged(boolean enabled) {
         ProjectHandle project = AudioBoardTab.this.project;
         TimelineItem selectedItem = AudioBoardTab.this.selectedItem;
         if (project != null) {
            int clipIndex = -1;
            if (selectedItem instanceof ClipBean) {
               ClipBean clipBean = (ClipBean) selectedItem;
               clipIndex = project.getTimeline().indexOfClip(clipBean.uniqueId);
            }

            if (clipIndex >= 0) {
               project.setEventListener(new ClipNoiseRemoveOperation(clipIndex, enabled));
            }
         }
      }

      @Override
      public void onDismiss() {
         // Clears `selectedItem` and the timeline selection without the click flag, then refreshes
         // the panel.
         selectItem(null, false, false);
      }

      @Override
      public void onTabChanged(int action) {
         if (1 == action) {
            addMusicInline();
         } else if (11 == action) {
            openRecordInline();
         } else if (4 == action) {
            openEffectInline();
         }
      }

      @Override
      public void onRecordClick() {
         openRecordInline();
      }

      @Override
      public void onEfClick() {
         openEffectInline();
      }
   };

   /**
    * Registered in onActivate and setProject and unregistered in onDeactivate. Play and pause
    * events resync the selected clip to the playhead; ready and stop events are only logged.
    */
   private PlayerEventListener playerListener = new PlayerEventListener() {
      @Override
      public void onPlayerReady(int progress, SeekType seekType) {
         DebugLogger.log("AudioBoardTab RecordPlayerEvent : onPlayerReady");
      }

      @Override
      public void onPlayerPlaying(int progress, SeekType seekType) {
         DebugLogger.log("AudioBoardTab RecordPlayerEvent : onPlayerPlaying");
         syncSelectedClip(progress);
      }

      @Override
      public void onPlayerPause(int progress, SeekType seekType) {
         DebugLogger.log("AudioBoardTab RecordPlayerEvent : onPlayerPause progress = " + progress + " , seekBoy = " + seekType);
         // seekTo issues its seeks with COPY_AUDIO, so the pause that follows such a seek does not
         // reselect the clip under the playhead.
         if (seekType == SeekType.COPY_AUDIO) return;
         syncSelectedClip(progress);
         DebugLogger.log("AudioBoardTab Seek pause : onPlayerPause progress = " + progress);
      }

      @Override
      public void onPlayerStop(int progress, SeekType seekType) {
         DebugLogger.log("AudioBoardTab RecordPlayerEvent : onPlayerStop");
      }
   };
   /**
    * Created in the constructor. Most methods still null-check it before use.
    */
   AudioPanel audioPanel;

   /**
    * Installed on the music API in the constructor and again in onActivate. The TimelineListener
    * methods at the end of the class also forward into it.
    */
   private TrackListener2 timelineListener = new TrackListener2() {
      @Override
      public void onClipClick(ClipBean clipBean) {
         if (clipBean == null) {
            return;
         }

         AudioPanel audioPanel = AudioBoardTab.this.audioPanel;
         TimelineApi engine = AudioBoardTab.this.engine;
         if (audioPanel == null || engine == null) {
            return;
         }

         ClipModelV2 clip = AudioBoardTab.this.project.getTimeline().getClipById(clipBean.uniqueId);
         if (clip == null) {
            ToastUtils.show(((Activity) context).getApplicationContext(),
               R.string.xiaoying_str_edit_audio_not_allow_change_volume_text);
            return;
         }

         ClipAudioHelper.dispatchClipClick(project, engine, clipBean);

         boolean isReversed = clip.isReversed();
         if (isReversed) {
            ToastUtils.show(((Activity) context).getApplicationContext(),
               R.string.xiaoying_str_edit_reverse_clip_no_sound_text);
            return;
         }

         if (!clip.isVideo() || (ClipBean.ClipType.NORMAL != clipBean.clipType
            && ClipBean.ClipType.PIP_SCENE != clipBean.clipType)) {
            ToastUtils.show(((Activity) context).getApplicationContext(),
               R.string.xiaoying_str_edit_audio_not_allow_change_volume_text);
            return;
         }

         String filePath = clip.getClipFilePath();
         boolean isGif = MediaFileUtils.IsGifFileType(filePath);
         if (isGif) {
            ToastUtils.show(((Activity) context).getApplicationContext(),
               R.string.xiaoying_str_edit_audio_not_allow_change_volume_text);
            return;
         }

         // Assigned directly instead of through selectItem, so the panel is opened explicitly
         // below rather than by showOperation.
         selectedItem = clipBean;
         DebugLogger.log("updateTLSelectClip : onClickClip null == clipBean ? "
            + (null == selectedItem ? "null" : selectedItem.hashCode()));
         engine.selectItem(clipBean, true);
         audioPanel.showPanel(11);
         updateOriginalPanel();
         layoutManager.update();
      }

      @Override
      public void onAudioRangeChanged(AudioItem audioItem, long newOutStart, long newLength,
         int oldLine, int newLine, RecognizeState recognizeState, DragLocation.RangeAlignment location) {

         if (audioItem == null) return;
         // Any state other than End marks a drag in progress, and onTrimClicked refuses to
         // duplicate while it is set.
         rangeDragging = recognizeState != RecognizeState.End;

         // Theme music ignores the new out start and length and reapplies its current bean range
         // on row 0. Every other type is selected, has rangeParams filled with the drag result,
         // the three over-length toast texts and the project duration, and then goes to
         // adjustAudioRange.
         if (AudioItem.BeanType.THEME_MUSIC == audioItem.beanType) {
            DebugLogger.log("RangeAudio border a 0 : innerStartProgress = " + audioItem.innerStart
               + " , outStartProgress = " + audioItem.outStart
               + " , length = " + audioItem.length + " , oldLine = " + oldLine);

            engine.getMusicApi().applyEffectRange(audioItem, audioItem.innerStart, audioItem.outStart, audioItem.length, 0);
         } else {
            if (rangeParams == null) {
               rangeParams = new RangeParams();
            }

            if (audioItem != null) {
               selectedItem = audioItem;
               selectItem(audioItem, true, true);
            }

            if (limitRange != null) {
               DebugLogger.log("RangeAudio border a 1 : newInnerStart = " + newOutStart + " , newLength = "
                  + newLength
                  + " , limitStart = " + limitRange.getmPosition() + " , limitLength = "
                  + limitRange.getmTimeLength() + " , action = " + recognizeState + " , location = " + location);
            }

            // The inner start comes from the bean as it stands, while the out start and length
            // come from the drag event.
            rangeParams.setqEWorkSpace(project).setiTimelineApi(engine).setMusicBean(audioItem).setAction(recognizeState)
               .setLocation(location).setNewInnerStart(audioItem.innerStart).setNewOutStart(newOutStart)
               .setNewLength(newLength).setOldLine(oldLine).setNewline(newLine)
               .setRecordOverLenText(((Activity) context).getApplicationContext().getResources()
                  .getString(R.string.xiaoying_str_edit_audio_record_over_all_length_text))
               .setEffectOverLenText(((Activity) context).getApplicationContext().getResources()
                  .getString(R.string.xiaoying_str_edit_audio_effect_over_all_length_text))
               .setMusicOverLenText(((Activity) context).getApplicationContext().getResources()
                  .getString(R.string.xiaoying_str_trim_music_toast))
               .setStoryBoardDuration(project.getEffectHandle().getDuration());

            AudioRangeUtils.adjustAudioRange(((Activity) context).getApplicationContext(), rangeParams);
         }
      }

      @Override
      public void onAudioClick(AudioItem audioItem) {
         if (audioItem == null) {
            return;
         }

         // A second click on music or theme music that is already selected opens the picker in
         // replace mode. Any other click selects the item and shows its panel.
         if (audioItem == selectedItem && (
            audioItem.beanType == AudioItem.BeanType.MUSIC || audioItem.beanType == AudioItem.BeanType.THEME_MUSIC)
            ) {
            audioPanel.rootView.getContext();
            AudioBoardEventReporter.reportFeature("轨道添加音乐");
            if (audioPanel != null) audioPanel.showMusicNew(true, "再次点击替换");
         } else {
            selectItem(audioItem, true, true);
            showOperation(audioItem);
         }
      }

      @Override
      public void onMusicTrackClick() {
         audioPanel.rootView.getContext();
         AudioBoardEventReporter.reportFeature("音乐");
         addMusicInline();
      }

      @Override
      public void onMuteAllClick() {
         boolean allClipMute = AudioRangeUtils.isAllClipsMuted(project);
         boolean isMute = !allClipMute;
         AudioRangeUtils.updateClipFlags(project, null, true, isMute, true);

         if (audioPanel != null && audioPanel.rootView != null) {
            audioPanel.rootView.getContext();
            AudioBoardEventReporter.reportFeature("静音");
         }
      }

      @Override
      public void onMusicBarClick() {
         // With nothing selected, this selects the theme music item when the project has a single
         // theme effect: the first entry of effect group 1, looked up by id. Otherwise it clears
         // the selection. With theme music already selected it opens the picker; any other
         // selection is left alone.
         TimelineItem item = engine.getSelectedItem();
         if (item == null) {
            ProjectHandle project = AudioBoardTab.this.project;
            TimelineApi engine = AudioBoardTab.this.engine;
            List<EffectDataModel> list;
            EffectDataModel model;
            AudioItem audioItem;
            if (project != null && engine != null && AudioRangeUtils.hasSingleThemeEffect(project)
               && (list = project.getClipHandle().getEffectList(1)) != null && list.size() != 0
               && (model = list.get(0)) != null) {
               audioItem = engine.getMusicApi().findById(model.getUniqueId());
            } else {
               audioItem = null;
            }
            // A null audioItem clears `selectedItem` and the timeline selection and refreshes the
            // panel.
            selectItem(audioItem, true, false);
            return;
         }
         if (item instanceof AudioItem && ((AudioItem) item).beanType == AudioItem.BeanType.THEME_MUSIC) {
            addMusicInline();
         }
      }

      @Override
      public void onSelectCleared() {
         // Clears both selections with the click flag, and only once a panel exists.
         if (audioPanel != null) {
            selectItem(null, true, true);
         }
      }
   };

   /**
    * This is added in `onShow` and removed only in `release`.
    */
   private ProjectStateListener projectListener = new EngineEventListener(this);

   /**
    * The inherited context, engine, boardManager and clipManager are read right after the super
    * call, so the superclass constructor must have filled them from dependencyMap. audioPanel is
    * assigned first because createView, used for the label strings, returns its root view.
    */
   @SuppressWarnings("rawtypes")
   public AudioBoardTab(HashMap<Class, Object> dependencyMap) {
      super(dependencyMap);
      audioPanel = new AudioPanel(context, boardManager, clipManager);
      audioPanel.panelListener = panelListener;
      engine.getMusicApi()
         .applyTextEffect(createView().getContext().getResources().getString(R.string.xiaoying_str_edit_add_bgm_music_text),
            createView().getContext().getResources().getString(R.string.xiaoying_str_edit_add_record_music_text),
            createView().getContext().getResources().getString(R.string.xiaoying_str_edit_add_effect_music_text));
      engine.getMusicApi()
         .setEffectLabels(createView().getContext().getResources().getString(R.string.xiaoying_str_edit_native_closed_text),
            createView().getContext().getResources().getString(R.string.xiaoying_str_edit_native_turned_on_text));
      engine.getMusicApi().setTimelineListener(timelineListener);


      // The guard avoids registering twice. `release` unregisters under the same check.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
   }

   // Follows the playing clip while the original sound of clips is being edited
   private void syncSelectedClip(int progress) {
      // Acts only while the board is active and the timeline selection is empty or a clip, so a
      // selected audio item is never replaced by playback.
      if (active && (engine.getSelectedItem() == null || engine.getSelectedItem() instanceof ClipBean)) {
         ProjectHandle project = this.project;
         TimelineApi engine = this.engine;
         AudioPanel audioPanel = this.audioPanel;
         if (project == null || engine == null || audioPanel == null || progress < 0) {
            return;
         }

         // Looks one unit before the playhead: at progress 5000, with one clip spanning 0–5000 and
         // the next starting at 5000, the earlier clip is found.
         ClipModelV2 curClipModel = project.getTimeline().getClipAtTime(progress - 1);
         if (curClipModel == null) return;
         boolean isGif = EngineFileUtils.IsGifFileType(curClipModel.getClipFilePath());
         boolean isEmptyId = TextUtils.isEmpty(curClipModel.getUniqueId());
         // A video clip with an id that is not a GIF becomes the selection without the click flag.
         // A GIF, an image or a clip without an id clears both selections and refreshes the panel.
         if (!isEmptyId && curClipModel.isVideo() && !isGif) {
            TimelineItem selectedItem = this.selectedItem;
            if (selectedItem == null || selectedItem instanceof ClipBean) {
               ClipBean curClipBean = engine.getClipApi().findClip(curClipModel.getUniqueId());
               if (curClipBean != null) {
                  DebugLogger.log("updateTLSelectClip : null == clipBean ? "
                     + (null == curClipBean ? "null" : curClipBean.hashCode())
                     + " , progress = " + progress);
                  engine.selectItem(curClipBean, false);
                  this.selectedItem = curClipBean;
                  View panelView = audioPanel.rootView;
                  // The original-sound panel is re-shown only while that view is on screen, so
                  // other open panels are left in place.
                  boolean isRun = panelView instanceof AudioOriginalOperationView && panelView.getVisibility() == View.VISIBLE;
                  if (isRun) {
                     audioPanel.showPanel(11);
                  }
               }
            }
         } else {
            engine.selectItem(null, false);
            audioPanel.refreshPanel();
            this.selectedItem = null;
         }
      }
   }

   final void updateOriginalPanel() {
      // Does nothing unless the selection is a ClipBean. It reads the clip's mute state and volume
      // from the project, pushes them to the panel and mute icon, then copies the volume into the
      // bean and refreshes it.
      if (audioPanel != null) {
         TimelineItem selectedItem = this.selectedItem;
         if (selectedItem != null && selectedItem instanceof ClipBean) {
            boolean isMuted = AudioRangeUtils.isClipMuted(project, this.selectedItem);
            int volume = AudioRangeUtils.getClipVolume(project, ((ClipBean) this.selectedItem).uniqueId);
            audioPanel.applyVolume(volume);
            AudioOriginalOperationView originalView = audioPanel.originalView;
            if (originalView != null) {
               originalView.setMuteIcon(isMuted);
            }
            ((ClipBean) this.selectedItem).volume = volume;
            engine.getClipApi().refreshClip((ClipBean) this.selectedItem);
         }
      }
   }

   @Override
   public final void onActivate() {
      engine.setClipMode(BaseTimeline.ClipMode.Music);

      if (project != null) {
         project.addStateListener(projectListener);
      }

      engine.getMusicApi().setTimelineListener(timelineListener);

      engine.setAudioMode(true);

      if (project != null) {
         project.getResourceHandle().getPlayerObserver().register(playerListener);
      }

      if (audioPanel != null && audioPanel.bgmView != null) {
         // Passes false when the root view is already visible and true otherwise, including when
         // the root view is null.
         boolean isSelectedItem = true;
         View panelView = audioPanel.rootView;
         if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
            isSelectedItem = false;
         }
         audioPanel.setRootVisible(isSelectedItem);
      }

      if (timelineManager != null) {
         timelineManager.setEditable(false);
      }

      ClipAudioHelper.syncMuteState(project, engine);
      ClipAudioHelper.syncAllMuteStates(project, engine);

      AudioRangeUtils.cleanInvalidEffects(project);
      ClipAudioHelper.syncAllClipStates(project, engine);

      refreshThemeState();
      if (audioPanel != null && project != null) {
         audioPanel.animateRootOperate(AudioRangeUtils.hasMultipleLayers(project));
      }

      engine.setScaleMode(TimelineMode.ScaleMode.AUDIO);
      ProjectHandle project = this.project;
      TimelineApi engine = this.engine;
      if (project != null && engine != null) {
         if (project != null && engine != null) {
            TimelineItem item = engine.getSelectedItem();
            if (item instanceof ClipBean) {
               ClipBean clipBean = (ClipBean) item;
               ClipModelV2 clip = project.getTimeline().getClipById(clipBean.uniqueId);
               if (clip != null) {
                  // The trim start comes from the project clip, and the length from the bean's
                  // timeline length.
                  engine.getClipApi().updateTrim(clipBean, clip.getClipTrimStart(), clipBean.getTimelineLength());
               }
            }
         }
         if (project != null && engine != null) {
            List<AudioItem> list = engine.getMusicApi().getBeans();
            if (list != null && list.size() != 0) {
               for (AudioItem audioItem : list) {
                  if (audioItem != null) {
                     // Each bean is re-applied with its own stored trim start, position, duration
                     // and row; null entries are skipped.
                     engine.getMusicApi().applyEffectRange(audioItem, audioItem.trimStart, audioItem.position, audioItem.duration, audioItem.row);
                  }
               }
            }
         }
      }
   }

   /**
    * Only the player listener is removed here. The project state listener and the event bus stay
    * until `release`.
    */
   @Override
   public final void onDeactivate(Object extraData) {
      if (project != null) {
         project.getResourceHandle().getPlayerObserver().unregister(playerListener);
      }
      // Reverses the audio mode and scale that onActivate set.
      engine.setAudioMode(false);
      engine.setScaleMode(TimelineMode.ScaleMode.NORMAL);
   }

   @Override
   public final boolean onBackPressed() {
      // The back press is consumed only when the panel itself intercepts it.
      return audioPanel != null && audioPanel.interceptsBack();
   }

   @Override
   public final View createView() {
      if (audioPanel != null) {
         return audioPanel.rootView;
      }
      return null;
   }

   @Override
   public final boolean canGoBack() {
      if (audioPanel == null) {
         return true;
      }

      View panelView = audioPanel.rootView;
      return panelView == null || panelView.getVisibility() != View.VISIBLE;
   }

   @Override
   public void setProject(ProjectHandle project) {
      super.setProject(project);
      if (audioPanel != null) {
         audioPanel.projectHandle = AudioBoardTab.this.project;
         boolean hasEffect = AudioRangeUtils.hasMultipleLayers(audioPanel.projectHandle);
         RootOperateView materialDataRecyclerView = audioPanel.rootOperateView;
         if (materialDataRecyclerView != null) {
            materialDataRecyclerView.applyState(hasEffect);
         }
      }

      if (this.project != null) {
         this.project.getResourceHandle().getPlayerObserver().register(playerListener);
      }

      ClipAudioHelper.syncMuteState(this.project, engine);
      ClipAudioHelper.syncAllMuteStates(this.project, engine);

      refreshThemeState();
   }

   @Override
   public final void release() {
      super.release();
      if (project != null) {
         project.removeStateListener(projectListener);
      }

      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
   }

   /**
    * Pauses playback and clears `selectedItem` while deselecting on the timeline with the click
    * flag, then opens the picker in add mode and shows the add-music guide. Nothing happens until
    * the panel's root view exists.
    */
   private void addMusicInline() {
      if (audioPanel != null && audioPanel.rootView != null) {
         project.getResourceHandle().getPlayerController().pause();
         selectItem(null, false, true);
         audioPanel.showMusicNew(false, "timeline添加");
         GuideController.show(GuideController.GuideStep.ADD_MUSIC);
      }
   }

   /**
    * Requires boardManager as well as the panel's root view; it hands recording over to a separate
    * board of type AUDIO_RECORD.
    */
   private void openRecordInline() {
      if (boardManager != null && audioPanel != null && audioPanel.rootView != null) {
         project.getResourceHandle().getPlayerController().pause();
         selectItem(null, false, true);
         boardManager.openBoard(BoardType.AUDIO_RECORD, null);
         audioPanel.rootView.getContext();
         AudioBoardEventReporter.reportFeature("录音");
      }
   }

   /**
    * Clears the selection without the click flag before showing the effect list in add mode.
    */
   private void openEffectInline() {
      if (audioPanel != null && audioPanel.rootView != null) {
         project.getResourceHandle().getPlayerController().pause();
         selectItem(null, false, false);
         audioPanel.showMusicEffect(false);
         audioPanel.rootView.getContext();
         AudioBoardEventReporter.reportFeature("音效");
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onEventMainThread(TimedClip timedClip) {
      if (timedClip != null && timedClip.clip != null && timedClip.position == 2) {
         AudioRangeUtils.cleanInvalidEffects(project);
      }
   }

   final void refreshThemeState() {
      // Adding is disabled while the project holds a single theme effect, and enabled otherwise.
      if (project != null && engine != null) {
         boolean isEffect = AudioRangeUtils.hasSingleThemeEffect(project);
         engine.getMusicApi().setAddState(!isEffect);
      }
   }

   final void showOperation(TimelineItem timelineItem) {
      // Chooses the panel by item kind: 11 for a clip, 12 for music or theme music, 13 for a
      // record and 14 for an effect; other bean types show nothing. It never changes
      // `selectedItem`.
      if (timelineItem == null || audioPanel == null) {
         return;
      }

      if (timelineItem instanceof ClipBean) {
         audioPanel.showPanel(11);
         return;
      }

      if (!(timelineItem instanceof AudioItem)) {
         return;
      }

      AudioItem audioItem = (AudioItem) timelineItem;
      if (AudioItem.BeanType.MUSIC == audioItem.beanType || AudioItem.BeanType.THEME_MUSIC == audioItem.beanType) {
         audioPanel.showPanel(12);
      } else if (AudioItem.BeanType.RECORD == audioItem.beanType) {
         audioPanel.showPanel(13);
      } else if (AudioItem.BeanType.EFFECT == audioItem.beanType) {
         audioPanel.showPanel(14);
      }
   }

   @Override
   public void onBoardChanged(BoardType boardType, Object extraData) {
      super.onBoardChanged(boardType, extraData);
      AudioPanel audioPanel = AudioBoardTab.this.audioPanel;
      TimelineApi engine = AudioBoardTab.this.engine;
      if (audioPanel == null || engine == null) {
         return;
      }

      String type;
      if (BoardType.AUDIO_RECORD == boardType) {
         if (extraData instanceof String && !TextUtils.isEmpty((String) extraData)) {
            TimelineItem selectItem = engine.getSelectedItem();
            type = (String) extraData;
            boolean isRun = selectItem instanceof AudioItem && ("show_second_layout".equals(type) || "select_music".equals(type));
            if (isRun) {
               selectAndShow(selectItem);
            }
         }
      } else if (BoardType.THEME == boardType && extraData instanceof String && !TextUtils.isEmpty((String) extraData)) {
         type = (String) extraData;
         ProjectHandle project;
         TimelineApi engine2;
         if ("show_music_library".equals(type)) {
            project = AudioBoardTab.this.project;
            engine2 = AudioBoardTab.this.engine;
            if (project != null && engine2 != null) {
               EffectDataModel findItem;
               if (project == null) {
                  findItem = null;
               } else {
                  findItem = AudioRangeUtils.findThemeEffect(project.getClipHandle().getEffectList(1));
               }
               if (findItem != null) {
                  AudioItem audioItem = engine2.getMusicApi().findById(findItem.getUniqueId());
                  if (audioItem != null) {
                     selectItem(audioItem, true, false);
                  }
               }
            }
            audioPanel.showMusicNew(true, "主题");
         } else if ("choose_apply_music".equals(type)) {
            project = AudioBoardTab.this.project;
            engine2 = AudioBoardTab.this.engine;
            if (project != null && engine2 != null) {
               EffectDataModel findItem = AudioRangeUtils.getFirstAudioEffect(project);
               if (findItem != null) {
                  AudioItem audioItem = engine2.getMusicApi().findById(findItem.getUniqueId());
                  if (audioItem != null) {
                     selectItem(audioItem, true, false);
                  }
               }
            }
         }
      }
   }

   final void selectAndShow(TimelineItem timelineItem) {
      // Sets only `selectedItem`; the timeline's selection is left as it is.
      selectedItem = timelineItem;
      showOperation(timelineItem);
   }

   final void seekTo(int progress) {
      // Ignored before a project is set or for negative positions. The COPY_AUDIO type makes the
      // resulting pause skip syncSelectedClip.
      if (project == null || progress < 0) {
         return;
      }
      project.getResourceHandle().getPlayerController().seek(progress, SeekType.COPY_AUDIO);
   }

   @Override
   public void onResume() {
      // Refreshes the root operate animation, since the number of layers may have changed while
      // the board was in the background.
      super.onResume();
      if (audioPanel != null && project != null) {
         audioPanel.animateRootOperate(AudioRangeUtils.hasMultipleLayers(project));
      }
   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      // This board never consumes an activity result.
      return false;
   }

   @Override
   public void onIntentInfo(EditorIntentInfo editorIntentInfo) {
      super.onIntentInfo(editorIntentInfo);
      if (editorIntentInfo == null) {
         return;
      }

      // 450014 opens the picker in add mode. 450015 selects the first timeline clip and opens its
      // original-sound panel, but only when clips exist and the panel is built.
      switch (editorIntentInfo.todoCode) {
         case 450014: {
            if (audioPanel != null) {
               audioPanel.showMusicNew(false, "todoCode450014");
            }
         }
         break;
         case 450015: {
            if (engine != null && engine.getClipApi().getClips() != null && engine.getClipApi().getClips().size() != 0) {
               if (audioPanel != null && audioPanel.rootView != null) {
                  selectItem((TimelineItem) engine.getClipApi().getClips().get(0), true, false);
                  audioPanel.showPanel(11);
                  updateOriginalPanel();
               }
            }
         }
         break;
         default:
            break;
      }
   }

   /**
    * editItem decides whether `selectedItem` follows item or becomes null, while the engine always
    * selects item with the given click flag. Any non-null item shows its panel even when editItem
    * is false: selectItem(x, false, true) selects x on the timeline and opens x's panel but leaves
    * `selectedItem` null.
    */
   public void selectItem(TimelineItem item, boolean editItem, boolean click) {
      if (audioPanel == null) {
         return;
      }

      if (editItem) {
         selectedItem = item;
      } else {
         selectedItem = null;
      }

      if (engine != null) {
         engine.selectItem(item, click);
      }

      if (item != null) {
         showOperation(item);
      } else {
         audioPanel.refreshPanel();
      }
   }

   /** The music-mode timeline events of this board: clicks on clips, audio items and the music track bar. */
   interface TrackListener2 {
      void onClipClick(ClipBean clipBean);

      void onAudioRangeChanged(AudioItem audioItem, long newOutStart, long newLength, int oldLine, int newLine,
         RecognizeState recognizeState, DragLocation.RangeAlignment location);

      void onAudioClick(AudioItem audioItem);

      void onMusicTrackClick();

      void onMuteAllClick();

      void onMusicBarClick();

      void onSelectCleared();
   }

   // The editor's board controller hands this board the music-mode timeline events
   // (BoardController.musicController); they go to the track listener above.
   @Override
   public void onClipChanged(ClipBean data) {
      timelineListener.onClipClick(data);
   }

   @Override
   public void onTrackChanged(AudioItem audioTrackItem) {
      timelineListener.onAudioClick(audioTrackItem);
   }

   @Override
   public void onClipUpdated(AudioItem audioTrackItem, long leftAdjust, long rightAdjust, int index, int newIndex,
      RecognizeState beatInfo, DragLocation.RangeAlignment alignment) {
      timelineListener.onAudioRangeChanged(audioTrackItem, leftAdjust, rightAdjust, index, newIndex, beatInfo, alignment);
   }

   @Override
   public void onStop() {
      timelineListener.onSelectCleared();
   }

   @Override
   public void onPlay() {
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onReset() {
   }
}
