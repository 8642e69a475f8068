/*
 * Runs the audio trim board for one music effect. loadTrackData clones the engine's effect model
 * into originalModel and editedModel, then fills AudioTrimView with the title, trim range and
 * volume. View callbacks edit editedModel, push range and volume updates into the project, and
 * post ClipEntry events over EventBus to drive preview playback. TimelineSegment events come back
 * through onEventMainThread. Loading needs both project3 and the track data, so setProject and
 * onData each attempt it using pendingData. On back press the two models are compared to decide
 * whether to ask about discarding changes, and release undoes the registrations, looping and
 * engine board entry made earlier.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class AudioTrimBoard extends EditorComponent {
    /**
     * Project handed over in setProject; every engine call in this board goes through this
     * reference.
     */
    ProjectHandle project3;
    private MusicPlayerHelper playerManager2;
    AudioTrimView audioTrimView;
    private ProjectStateListener engineListener;

    /**
     * Snapshot of the effect when the board loaded. It is the baseline for change detection and
     * for SingleEffectUpdate, while editedModel is a separate clone that receives the edits.
     */
    EffectDataModel originalModel;
    EffectDataModel editedModel;
    /**
     * The same name is passed to enterBoard, leaveBoard and discardBoard, so all three refer to
     * one engine board session.
     */
    private final String boardName = "Audio_Trim";
    private EditorPlayerControl.Callback cancelListener;
    /**
     * Last data from onData, kept so that setProject and onResume can load it again.
     */
    private Object pendingData;

    public AudioTrimBoard(HashMap<Class, Object> paramHashMap) {
        super(paramHashMap);
        cancelListener = new EditorPlayerControl.Callback() {
            @Override
            public final void onBackPressed() {
                AudioTrimBoard audioTrimBoard = AudioTrimBoard.this;
                // Back press does nothing unless the project, the clip manager and the view are
                // all present.
                if (audioTrimBoard.project3 != null && audioTrimBoard.clipManager != null && audioTrimBoard.audioTrimView != null) {
                    EditorBehaviorLog.logEnter("修剪");
                    boolean isModifyed = false;
                    if (originalModel != null && originalModel.getSrcRange() != null) {
                        if (editedModel != null && editedModel.getSrcRange() != null) {
                            VeRange srcRangeO = originalModel.getSrcRange();
                            VeRange srcRangeE = editedModel.getSrcRange();

                            // The board counts as modified only if the source position, source
                            // length or volume differ. If either model or its source range is
                            // missing, nothing counts as modified and the board just closes.
                            isModifyed = srcRangeO.getmPosition() != srcRangeE.getmPosition()
                                    || srcRangeO.getmTimeLength() != srcRangeE.getmTimeLength()
                                    || originalModel.audioVolume != editedModel.audioVolume;
                        }
                    }
                    if (!isModifyed) {
                        boardManager.switchTo(BoardType.AUDIO_TRIM);
                        clipManager.stop();
                        return;
                    }
                    // Both dialog choices close the board and stop playback; only confirm also
                    // discards the engine board session by name.
                    SaveConfirmDialog.show(audioTrimView.getContext(), new SaveConfirmDialog.DialogCallback() {
                        @Override
                        public final void onConfirm() {
                            AudioTrimBoard.this.project3.getEngineInfo().discardBoard(AudioTrimBoard.this.boardName);
                            AudioTrimBoard.this.clipManager.stop();
                            boardManager.switchTo(BoardType.AUDIO_TRIM);
                        }

						@Override
						public void onCancel() {
							boardManager.switchTo(BoardType.AUDIO_TRIM);
							AudioTrimBoard.this.clipManager.stop();
						}
                    });
                }
            }
        };
        engineListener = new AudioTrimEditorListener(this);
        // Timeline editing stays disabled while this board is open and is enabled again in
        // release.
        timelineManager.setEnabled(false);
        audioTrimView = new AudioTrimView(context);
        playerManager2 = new MusicPlayerHelper((Activity) context);
        // This registration pairs with the unregister in release; in between, TimelineSegment
        // events reach onEventMainThread.
        EventBus.getDefault().register(this);
        audioTrimView.setCallback(new AudioTrimView.AudioTrimCallback() {
        	@Override
            public final void onTrimDragged(int type, long newStartPos, long newTrimLen, DragDirection dragDirection) {
        		startOrTrimMusicPlayer(type, newStartPos, newTrimLen, dragDirection);
        	}
        
            @Override
            public final void onRangeChanged(long newStartPos, long newTrimLen) {
            	// A range change is previewed as event type 1 with no drag direction.
            	if (editedModel != null && newStartPos >= 0 && newTrimLen >= 0) {
            		startOrTrimMusicPlayer(1, newStartPos, newTrimLen, null);
            	}
            }

            @Override
            public final void onVolumeChanged(int audioVolume) {
            	if (project != null && editedModel != null && audioVolume >=0 ) {
            		editedModel.audioVolume = audioVolume;
            		// The new volume is stored on editedModel, and the converted effect info is
            		// passed to AudioRangeUtils together with that volume.
            		AudioRangeUtils.copyEffectAt(project3, EffectModelConverter.toEffectInfo(editedModel, project3.getEffectHandle().getDuration()), 1, audioVolume, true);
				}

                if (audioVolume >= 0) {
                    // Also posts a preview event at position 7 whose volume is scaled by 200, so
                    // volume 100 becomes 0.5.
                    AudioClip musicItem = new AudioClip();
                    musicItem.volume = audioVolume / 200f;
                    ClipEntry clipEntry = new ClipEntry();
                    clipEntry.position = 7;
                    clipEntry.clip = musicItem;
                    EventBus.getDefault().post(clipEntry);
                }
            }

            @Override
            public final void onBottomLabelClick() {
                // The bottom bar closes the board without the change check used on back press.
                boardManager.switchTo(BoardType.AUDIO_TRIM);
            }

            @Override
            public final void onTimelineBeanChanged(TimeRangeBean newValue) {
            	// 更新工程model的时间范围
            	// 拖拽、时间范围变化结束后，update timeline到engine中。
            	if (project3 != null && editedModel != null && originalModel != null && newValue != null) {
            		VeRange destRange = editedModel.getDestRange();
            		VeRange srcRange = editedModel.getSrcRange();
            		// 源文件范围
            		if (destRange != null && srcRange != null) {
            			// The dragged bean becomes the new source range. For non-repeating audio
            			// the destination length is then capped to the source length, for example
            			// source 4000 against destination 6000 leaves 4000.
            			srcRange.setmPosition((int) newValue.innerStartPos);
            			srcRange.setmTimeLength((int) newValue.length);
            			if (editedModel.mAudioInfo != null && !editedModel.mAudioInfo.isRepeat) {
                			if(srcRange.getmTimeLength() < destRange.getmTimeLength()){
                				destRange.setmTimeLength(srcRange.getmTimeLength());
                			}
            			}
            			int oldEffectUniqueId = project3.getClipHandle().findEffectIndex(editedModel.getUniqueId(), editedModel.groupId);
            			// findEffectIndex returns a negative value when the effect is not found,
            			// and then nothing is sent to the engine.
            			if (oldEffectUniqueId >= 0) {
            				AudioItem audioInfo = EffectModelConverter.toEffectInfo(editedModel, project3.getEffectHandle().getDuration());
            				// The layer id is the floor of the original model's layer id. The
            				// effects on that layer are used to find the nearest gap this audio
            				// can occupy.
            				int layerId = (int) Math.floor(originalModel.effectLayerId);
            				// 判断范围交叉性
            				VeRange displayRange = null;
            				Map<Integer, List<EffectDataModel>> effectMap = 	project3.getClipHandle().getEffectMap();
    				        if (effectMap != null && effectMap.get(layerId) != null && effectMap.get(layerId).size() > 0) {
    				        	List<EffectDataModel> audioEffectList = effectMap.get(layerId);
    				        	project3.getEffectHandle().getDuration();
    				        	displayRange = AudioRangeUtils.findNearestGapRange(audioEffectList, audioInfo);
    				        }
    				        //实时显示，制定显示范围
            				if (displayRange != null) {
            					// The destination length is clamped to the end of the gap. A gap
            					// at 5000 of length 3000 with the destination starting at 6000
            					// gives 2000, so a requested length of 2500 is cut to 2000 while
            					// 1500 is kept.
            					int validTimeLength = displayRange.getmPosition() + displayRange.getmTimeLength() - destRange.getmPosition();
            					if (newValue.length > validTimeLength) {
            						destRange.setmTimeLength(validTimeLength);
								}else{
									destRange.setmTimeLength((int) newValue.length);
								}
                				// The update runs only when a gap was found, and it carries the
                				// engine index plus both models.
                				project3.execute(new SingleEffectUpdate(oldEffectUniqueId, editedModel, originalModel));
            				}
            			}
            		}
            	}
            }
        });
    }
    
    /**
     * Builds and posts a ClipEntry that drives preview playback, with type passed as the entry
     * position. Returns without posting when there is no edited model or it has no file path.
     */
    final void startOrTrimMusicPlayer(int type, long newStart, long newLength, DragDirection dragDirection){
    	if (editedModel == null || TextUtils.isEmpty(editedModel.getEffectPath())) {
			return ;
		}
    	String url = editedModel.getEffectPath();
        ClipEntry clipEntry = new ClipEntry();
        clipEntry.position = type;
        AudioClip musicItem = new AudioClip();
        musicItem.selected = true;
        musicItem.startMs = 0;
        // when not dragging the left edge, play at most the last 3 seconds of the range
        if (dragDirection != null && DragDirection.DragLeft != dragDirection){
        	int endPos = (int) (newStart+newLength);
        	int startTime = (int) newStart;
        	musicItem.endMs = Math.max(endPos - 3000, startTime);
		}else{
			musicItem.endMs = (int) newStart;
		}
        // index carries the range end and durationMs the trim timeline's current position; the log
        // below reports endMs as the start and index as the end.
        musicItem.index = (int) (newStart + newLength);
        musicItem.durationMs = (int) audioTrimView.getTimleineCurrPos();
        musicItem.path = url;
        musicItem.title = url;
        musicItem.artist = url;
        // Only type 1 puts the raw destination length into the type field.
        if (1 == type) {
        	musicItem.type = editedModel.getRawDestRange().getmTimeLength();
		}
        musicItem.enabled = false;
        clipEntry.clip = musicItem;
        DebugLogger.log("AudioTrimQrt : startOrTrimMusicPlayer eventType = " + type + " , startMills = " + musicItem.endMs + " , endMills = " + musicItem.index);
        EventBus.getDefault().post(clipEntry);
    }

    private void loadTrackData(Object trackData) {
    	// Returns early until both project3 and an AudioItem are present, so whichever of
    	// setProject and onData arrives second does the load.
    	if (project3 == null || audioTrimView == null || trackData == null || !(trackData instanceof AudioItem)) {
    		return ;
		}
    	AudioItem audioClip = (AudioItem) trackData;
        // A negative layer type id means the item is not loaded here.
        int layerId = AudioRangeUtils.getLayerTypeId(audioClip);
        if (layerId < 0) {
        	return ;
		}
        
        ProjectHandle project = project3;
        if (project != null) {
            originalModel = project.getClipHandle().findEffect(audioClip.uniqueId, layerId);
        }
        if (originalModel == null) {
            return;
        }
        try {
			// The engine's model is cloned before anything is changed on it. editedModel is cloned
			// after the title is filled in, so both start with the same values.
			originalModel = originalModel.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return ;
		}
        if (originalModel.mAudioInfo == null) {
        	originalModel.mAudioInfo = new EffectAudioInfo();
		}
        // A missing title falls back to the file name of the item's path.
        if (TextUtils.isEmpty(originalModel.mAudioInfo.musicTitle)) {
        	originalModel.mAudioInfo.musicTitle = FilePathUtils.getFileName(audioClip.path);
		}
        try {
			editedModel = originalModel.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return ;
		}
        
        AudioTrimView trimView = audioTrimView;
        int engineDuration = project3.getStoryboard().getDuration();
        EffectDataModel dataModel = editedModel;
        if (trimView.trimTimeline != null && dataModel != null && !TextUtils.isEmpty(dataModel.getEffectPath())){
            VeRange destRange = dataModel.getDestRange();
            VeRange srcRange = dataModel.getSrcRange();
            VeRange rawDestRange = dataModel.getRawDestRange();
            if (!(destRange == null || srcRange == null || rawDestRange  == null|| dataModel.mAudioInfo == null)) {
                String musicTitle = dataModel.mAudioInfo.musicTitle;
                // Music applied by a theme takes its title from the media lookup, with fallbacks
                // for an empty result and for the generic "music" title. Extracted audio gets a
                // fixed label.
                if (dataModel.isApplyByTheme) {
                	// 主题添加音乐逻辑
                    musicTitle = MediaTitleUtils.resolveTitle(trimView.getContext(), dataModel.getEffectPath(), null);
                    if (TextUtils.isEmpty(musicTitle)) {
                        musicTitle = "theme music";
                    } else if ("music".equals(musicTitle)) {
                        musicTitle = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_editor_default_music_title_text);
                    }
                } else if (MediaDurationUtils.isExtracted(MediaDurationUtils.getFileExtension(dataModel.getEffectPath()))) {
                    musicTitle = "extracted music";
                }
                
                trimView.musicNameView.setText(musicTitle);
                DebugLogger.log("AudioTrimQrt : musicTitle = " + dataModel.mAudioInfo.musicTitle + " , srcRange.getmPosition() = " + srcRange.getmPosition()
							+ " , srcRange.getmTimeLength() = " + srcRange.getmTimeLength());
                try {
                	// A raw destination length of -1 or 0, and a source length of -1, both stand
                	// for the whole storyboard. With storyboard 30000, raw length -1 and source
                	// length 10000, the bean spans 30000 and selects 10000 from the source
                	// position.
                	int dragTotalLength = -1 == rawDestRange.getmTimeLength() || 0 == rawDestRange.getmTimeLength()
				            				?engineDuration:rawDestRange.getmTimeLength();
                	int trimLength = -1 == srcRange.getmTimeLength()?engineDuration:srcRange.getmTimeLength();
                    int dragTotalLong = Math.min(trimLength, dragTotalLength);

                    TimeRangeBean trimTimelineBean = new TimeRangeBean(dragTotalLength, srcRange.getmPosition(), dragTotalLong);
                    trimView.trimTimeline.setBean(trimTimelineBean);
                } catch (Exception e) {
					DebugLogger.log("AudioTrimQrt : mTrimTimeline data null point , msg = " + e.getMessage());
				}
                if (trimView.callback != null) {
                    // Reports the loaded range to the view callback, which previews it as type 1;
                    // a source length of -1 is replaced by the storyboard duration.
                    trimView.callback.onRangeChanged(srcRange.getmPosition(), srcRange.getmTimeLength() != -1 ? srcRange.getmTimeLength() : engineDuration);
                }
            }
        }
        // The volume is set even when the view update above was skipped; the view shows a negative
        // value as 100.
        audioTrimView.setVolume(originalModel.audioVolume);
    }
    
    @SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(TimelineSegment paramTestAudioClip) {
		if (paramTestAudioClip == null || audioTrimView == null) {
			return ;
		}
		DebugLogger.log("AudioTrimQrt : onEventMainThread eventType = " + paramTestAudioClip.startPos + " , progress = " + paramTestAudioClip.endPos);
        // The segment's startPos is used as the event type and endPos as its value. Type 2 seeks
        // the trim timeline to endPos, type 3 replays the edited source range as type 4 after 200
        // ms, and any other type is ignored.
        int useVolume = paramTestAudioClip.startPos;
        switch (useVolume) {
            case 0: {
                break;
            }
            case 1: {
				break;
			}
            case 2: {
                audioTrimView.seekTo(paramTestAudioClip.endPos);
                break;
            }
			case 3: {
				if(editedModel == null || editedModel.getSrcRange() == null){
					return;
				}
				VeRange srcRange = editedModel.getSrcRange();
				// The range object is captured now, but its position and length are read only when
				// the delayed task runs.
				audioTrimView.postDelayed(new Runnable() {
					@Override
					public void run() {
						startOrTrimMusicPlayer(4, srcRange.getmPosition(), srcRange.getmTimeLength(), null);
					}
				}, 200);
				break;
			}
            default: {
            	break;
			}
        }
    }

    @SuppressWarnings("unused")
	@Override
    public final void setProject(ProjectHandle paramProject) {
        super.setProject(paramProject);
        // The project is stored before loading so that data that arrived earlier can now load. The
        // board is then entered on the engine by name, which matches leaveBoard in release.
        project3 = paramProject;
        loadTrackData(pendingData);
        paramProject.getEngineInfo().enterBoard(boardName);
    }

    @SuppressWarnings("unused")
	@Override
    public final void onData(Object data) {
        super.onData(data);
        // Kept for a later setProject or onResume.
        pendingData = data;
        loadTrackData(data);
    }

    @SuppressWarnings("unused")
	@Override
    public final boolean onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        return false;
    }

    @SuppressWarnings("unused")
	@Override
    public final void onPause() {
        super.onPause();
        if (playerManager2 != null) {
        	DebugLogger.log("AudioTrimQrt release : onActivityPause mPlayerManager release");
            // Only stops the preview player; onActivate prepares it again.
            playerManager2.stop();
        }
    }

    @SuppressWarnings("unused")
	@Override
    public final void onResume() {
        super.onResume();
        // Reloading refreshes both models from the saved data, and then the earlier originalModel
        // is put back. The back-press check therefore still compares against the state from before
        // the pause.
        EffectDataModel baselineModel = originalModel;
        loadTrackData(pendingData);
        if (baselineModel != null && originalModel != null) {
            originalModel = baselineModel;
        }
    }

    @SuppressWarnings("unused")
	@Override
    public final void onDeactivate(Object paramObject) {
    	if (project3 != null) {
    		// Removes the listener added in onActivate.
    		project3.removeStateListener(engineListener);
        }
    	if (playerManager2 != null) {
        	DebugLogger.log("AudioTrimQrt release : onPause mPlayerManager release");
            playerManager2.stop();
        }
    }

    @SuppressWarnings("unused")
	@Override
    public final boolean canGoBack() {
        return false;
    }

    @SuppressWarnings("unused")
	@Override
    public final View createView() {
        return audioTrimView;
    }

    @SuppressWarnings("unused")
	@Override
    public final boolean hasUnsavedChanges() {
        return false;
    }

    @SuppressWarnings("unused")
	@Override
    public final void release() {
    	if (clipManager != null) {
            clipManager.setLooping(true);
		}
        // Undoes the constructor and setProject: timeline editing is enabled again, the EventBus
        // registration is dropped, the player is released and the engine board is left.
        timelineManager.setEnabled(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (playerManager2 != null) {
            playerManager2.release();
        }
        if (project3 != null) {
            project3.getEngineInfo().leaveBoard(boardName);
        }
    }

    @SuppressWarnings("unused")
	@Override
    public final void onActivate() {
    	if (clipManager != null) {
            // Turns looping on and routes back presses to cancelListener, then listens for engine
            // state and prepares the player. onDeactivate removes the listener and stops the
            // player.
            clipManager.setLooping(true);
            clipManager.setCallback(cancelListener);
		}
    	if (project3 != null) {
    		project3.addStateListener(engineListener);
        }
        if (playerManager2 != null) {
            playerManager2.prepare();
        }
    }
}
