/*
 * Reacts to each project modify result for the audio board by reading and changing state held on
 * the AudioBoardTab host: engine, project, active, audioPanel, selectedItem and playerManager. The
 * result's runtime type picks the branch. Added effects are converted from their data model, added
 * to the audio track and, unless undone, selected. Deletes adjust the selection, while mute and
 * clip-volume results resync mute and clip state and redraw the original-audio panel. Single
 * updates and animation results rewrite the selected audio item, and successful fade results
 * refresh the visible operation bar. Each branch rechecks the host pieces it uses and returns
 * early when one is missing.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;

final class EngineEventListener implements ProjectStateListener {
    /**
     * Owning board tab; its fields are read directly on every result, so missing ones make the
     * checks below return early.
     */
    private final AudioBoardTab host;

    EngineEventListener(AudioBoardTab host) {
        this.host = host;
    }

    @Override
    public final void onModifyResult(ClipModifyResult result) {
        // With no engine nothing is handled, not even the theme refresh.
        if (host.engine == null) {
            return;
        }
        if (result != null) {
            if (host.project != null && host.engine != null) {
                // Theme music state refreshes for every non-null result, even while the board is
                // inactive. Everything below runs only when the board is active.
                host.refreshThemeState();
            }
            // An inactive board stops here, after the theme refresh has run.
            if (!host.active) {
                return;
            }
            if (result instanceof EffectAddAction) {
                if (host.audioPanel == null || host.engine == null) {
                    return;
                }
                EffectAddAction addAction = (EffectAddAction) result;
                // Group 1 alone also shows the add-music finish dialog, and it clears the
                // selection on undo before the lookup, while groups 11 and 4 look the item up
                // first.
                if (addAction != null && addAction.getGroupId() == 1) {
                    EffectDataModel effectDataModel = addAction.getEffectDataModel();
                    if (effectDataModel == null) {
                        return;
                    }
                    if (addAction.isUndo()) {
                        // On undo the selection is cleared; the item is still looked up and, if
                        // found, added to the track, but it is not selected.
                        host.selectItem(null, false, false);
                    }
                    // The lookup uses the model's unique id; a missing item or a missing
                    // destination range ends handling.
                    AudioItem newAudio = host.engine.getAudioTrack().findById(effectDataModel.getUniqueId());
                    if (newAudio == null || effectDataModel.getDestRange() == null) {
                        return;
                    }
                    // Copies the model's data into the item, using the storyboard duration, before
                    // the track add below.
                    EffectModelConverter.fillEffectInfo(effectDataModel, newAudio, host.project.getStoryboard().getDuration());
                    host.engine.getAudioTrack().add(newAudio);
                    if (host.playerManager != null) {
                        host.playerManager.showAddMusicFinishDialog();
                    }
                    if (!addAction.isUndo()) {
                        // Only a forward add selects the new item, opens panel 12 and seeks to the
                        // position of its destination range.
                        host.selectItem(newAudio, true, false);
                        host.audioPanel.showPanel(12);
                        host.seekTo(effectDataModel.getDestRange().getmPosition());
                        return;
                    }
                    return;
                } else if (addAction != null && addAction.getGroupId() == 11) {
                    EffectDataModel effectDataModel = addAction.getEffectDataModel();
                    if (effectDataModel == null) {
                        return;
                    }
                    AudioItem newAudio = host.engine.getAudioTrack().findById(effectDataModel.getUniqueId());
                    if (addAction.isUndo()) {
                        host.selectItem(null, false, false);
                    }
                    if (newAudio == null || effectDataModel.getDestRange() == null) {
                        return;
                    }
                    EffectModelConverter.fillEffectInfo(effectDataModel, newAudio, host.project.getStoryboard().getDuration());
                    host.engine.getAudioTrack().add(newAudio);
                    if (!addAction.isUndo()) {
                        host.selectItem(newAudio, true, false);
                        // Same sequence as group 1, but with panel 13 and no finish dialog.
                        host.audioPanel.showPanel(13);
                        host.seekTo(effectDataModel.getDestRange().getmPosition());
                        return;
                    }
                    return;
                } else if (addAction != null && addAction.getGroupId() == 4) {
                    EffectDataModel effectDataModel = addAction.getEffectDataModel();
                    if (effectDataModel == null) {
                        return;
                    }
                    AudioItem newAudio = host.engine.getAudioTrack().findById(effectDataModel.getUniqueId());
                    if (addAction.isUndo()) {
                        host.selectItem(null, false, false);
                    }
                    if (newAudio == null || effectDataModel.getDestRange() == null) {
                        return;
                    }
                    EffectModelConverter.fillEffectInfo(effectDataModel, newAudio, host.project.getStoryboard().getDuration());
                    host.engine.getAudioTrack().add(newAudio);
                    if (!addAction.isUndo()) {
                        host.selectItem(newAudio, true, false);
                        // Panel 14 for group 4; any other group id falls to the else below and is
                        // ignored.
                        host.audioPanel.showPanel(14);
                        host.seekTo(effectDataModel.getDestRange().getmPosition());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            if (result instanceof DeleteEffectOperation) {
                if (host.audioPanel == null || host.engine == null || result == null) {
                    return;
                }
                DeleteEffectOperation deleteOp = (DeleteEffectOperation) result;
                EffectDataModel effectDataModel = deleteOp.getEffectDataModel();
                if (effectDataModel == null) {
                    return;
                }
                // Undoing a delete restores the removed item as the selection.
                if (result.isUndo()) {
                    // Undo rebuilds the selection from the deleted model instead of looking it up
                    // on the track.
                    host.selectedItem = EffectModelConverter.toEffectInfo(effectDataModel, host.project.getStoryboard().getDuration());
                    int groupId = deleteOp.getGroupId();
                    int i = 14;
                    if (1 == groupId) {
                        i = 12;
                    } else if (11 == groupId) {
                        i = 13;
                    } else if (4 != groupId) {
                        i = -1;
                    }
                    if (i == -1) {
                        return;
                    }
                } else if (host.selectedItem != null && host.selectedItem instanceof AudioItem) {
                    // A forward delete clears the selection only when an audio item is selected,
                    // leaving other selection types alone.
                    host.selectItem(null, false, false);
                }
            } else if (result instanceof ClipMuteOperation) {
                if (host.audioPanel == null || host.engine == null || result == null) {
                    return;
                }
                // Mute and clip state are resynced in this order and then the original-audio panel
                // is redrawn; the clip-volume branch below repeats the same four calls.
                ClipAudioHelper.syncAllMuteStates(host.project, host.engine);
                ClipAudioHelper.syncMuteState(host.project, host.engine);
                ClipAudioHelper.syncAllClipStates(host.project, host.engine);
                host.updateOriginalPanel();
            } else if (result instanceof SingleEffectUpdate) {
                // Requires a current selection; selections that are not audio items are ignored.
                if (host.audioPanel == null || host.selectedItem == null || host.engine == null) {
                    return;
                }
                TimelineItem selectedItem = host.selectedItem;
                if (selectedItem instanceof AudioItem) {
                    AudioItem audioItem = (AudioItem) selectedItem;
                    // The update's model overwrites the selected item, the track is updated with
                    // it and the operation bar is rebuilt for it.
                    EffectModelConverter.fillEffectInfo(((SingleEffectUpdate) result).getEffectDataModel(), audioItem, host.project.getStoryboard().getDuration());
                    host.engine.getAudioTrack().update(audioItem);
                    host.showOperation(audioItem);
                }
            } else if (result instanceof TextAnimOperate) {
                if (host.audioPanel == null || host.engine == null || result == null) {
                    return;
                }
                TimelineItem selectedItem = host.selectedItem;
                if (selectedItem instanceof AudioItem) {
                    AudioItem audioItem = (AudioItem) selectedItem;
                    EffectDataModel effectDataModel = ((TextAnimOperate) result).getEffectDataModel();
                    EffectModelConverter.fillEffectInfo(effectDataModel, audioItem, host.project.getStoryboard().getDuration());
                    if (effectDataModel != null) {
                        // When range is not enabled, the bgm bar receives the panel's two fade
                        // flags and whether the item is a repeat clip, computed from the project
                        // and the item.
                        if (!((TextAnimOperate) result).rangeEnabled) {
                            AudioPanel audioPanel = host.audioPanel;
                            boolean isRepeatClip = AudioRangeUtils.isRepeatClip(host.project, audioItem);
                            AudioBgmOperationView bgmOperationView = audioPanel.bgmView;
                            if (bgmOperationView != null) {
                                bgmOperationView.setAudioState(audioPanel.fadeInEnabled, audioPanel.fadeOutEnabled, isRepeatClip);
                            }
                        }
                        // Reselects the same audio item after its data was rewritten.
                        host.selectItem(audioItem, true, false);
                    }
                }
            } else if (result instanceof SetClipVolumeOp) {
                if (host.audioPanel != null && host.engine != null && result != null) {
                    ClipAudioHelper.syncAllMuteStates(host.project, host.engine);
                    ClipAudioHelper.syncMuteState(host.project, host.engine);
                    ClipAudioHelper.syncAllClipStates(host.project, host.engine);
                    host.updateOriginalPanel();
                }
            } else if (result instanceof ThemeApplyOperate) {
            } else if (!(result instanceof RefreshEffectOperate)) {
                // Theme and refresh results need no handling here. Only a successful fade result
                // reloads the panel's fade and loop state and pushes it to the visible view.
                if (result instanceof FadeEffectOperation) {
                    // A fade result that did not succeed leaves the panel untouched.
                    if (result != null && result.success()) {
                        AudioPanel audioPanel = host.audioPanel;
                        if (audioPanel != null) {
                            // Reloads first so the fade and loop fields read below are current.
                            audioPanel.reloadEffectData();
                            View currentView = audioPanel.currentView;
                            // Only the bar currently shown is updated. For the record and effect
                            // bars the two fade flags become the setFlags arguments, which those
                            // bars store and later pass to setFadeChecked.
                            if (currentView instanceof AudioBgmOperationView) {
                                ((AudioBgmOperationView) currentView).setAudioState(audioPanel.fadeInEnabled, audioPanel.fadeOutEnabled, audioPanel.loopEnabled);
                            } else if (currentView instanceof AudioRecordOperationView) {
                                ((AudioRecordOperationView) currentView).setFlags(audioPanel.fadeInEnabled, audioPanel.fadeOutEnabled);
                            } else if (currentView instanceof AudioEffectOperationView) {
                                ((AudioEffectOperationView) currentView).setFlags(audioPanel.fadeInEnabled, audioPanel.fadeOutEnabled);
                            }
                        }
                    }
                }
            }
        }
    }
}
