/*
 * Reacts to each project operation result for a ClipFuncListPanel; failed results are ignored. A
 * successful result first updates the panel's tool items by result type. Next, inside a catch-all
 * block, it keeps WatermarkHelper's path in step with group 50 effects. Finally it forwards the
 * result to the panel's timeline controller, so an exception in the watermark step never stops the
 * forwarding.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.work.BackupOperation;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

final class ClipFuncListProjectListener implements ProjectStateListener {
    /**
     * The panel whose list and fields are updated; it is also the owner of this listener.
     */
    private final ClipFuncListPanel panel;

    public ClipFuncListProjectListener(ClipFuncListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onOperationResult(ClipModifyResult result) {
        ClipFuncListPanel clipPanel = panel;
        if (result.success()) {
            // Removals, insertions and trim remainders change the clip set, so they take the else
            // branch and rebuild the whole list. The other types update single items.
            if (!(result instanceof ClipRemoveTask) && !(result instanceof ClipInsertOperation) && !(result instanceof ClipTrimRemainder)) {
                if (result instanceof ClipSplitAction) {
                    clipPanel.refreshFuncItems();
                    GuideController guide = clipPanel.panelCallback;
                    if (guide != null) {
                        guide.showSplitDialogIfNeeded();
                    }
                } else if (result instanceof ClipBackgroundOperation && !result.isUndoRedo()) {
                    // Background changes coming from undo or redo leave tool 1017 as it is.
                    clipPanel.setItem1017Enabled(((ClipBackgroundOperation) result).needsReload);
                } else if (result instanceof ClipMuteOperation) {
                    ClipMuteOperation muteOp = (ClipMuteOperation) result;
                    boolean isMuted = muteOp.isMuteChanged();
                    // The toast appears only for a direct change while the panel's visibility flag
                    // is set; undo and redo update the items silently.
                    if (!result.isUndoRedo() && clipPanel.visibleToUser) {
                        ToastUtils.show(
                                AppContextProvider.getContext(),
                                isMuted ? R.string.xiaoying_str_ve_basic_clip_video_state_mute_tip
                                        : R.string.xiaoying_str_ve_basic_clip_video_state_audio_open_tip,
                                0
                        );
                    }
                    // Tool 1007's enabled state follows isMuteChanged, the same value that chose
                    // the toast text.
                    clipPanel.setItem1007Enabled(muteOp.isMuteChanged());
                    clipPanel.updateThemeTitle();
                } else if (result instanceof SetClipVolumeOp) {
                    clipPanel.updateThemeTitle();
                }
            } else {
                clipPanel.refreshFuncItems();
            }

            try {
                // Group 50 effects carry the watermark path: adding or updating one records its
                // path, and deleting one clears the path to empty.
                if (result instanceof EffectAddAction && ((EffectAddAction) result).getGroupId() == 50) {
                    WatermarkHelper.setWatermarkPath(((EffectAddAction) result).getEffectDataModel().getEffectPath());
                }

                if (result instanceof DeleteEffectOperation) {
                    DeleteEffectOperation deleteOp = (DeleteEffectOperation) result;
                    if (deleteOp.getGroupId() == 50) {
                        WatermarkHelper.setWatermarkPath("");
                    }
                }

                if (result instanceof SingleEffectUpdate) {
                    SingleEffectUpdate updateOp = (SingleEffectUpdate) result;
                    if (updateOp.getGroupId() == 50) {
                        WatermarkHelper.setWatermarkPath(updateOp.getEffectDataModel().getEffectPath());
                    }
                }

                if (result instanceof BackupOperation) {
                    BackupOperation backupOp = (BackupOperation) result;
                    // After a backup whose name starts with WaterMark, the path is re-read from
                    // the first group 50 effect. If no such effect remains, the default target is
                    // cleared.
                    if (backupOp.getName().startsWith("WaterMark")) {
                        List<EffectDataModel> list = clipPanel.project.getClipHandle().getEffects(50);
                        if (list.size() > 0) {
                            EffectDataModel effect = list.get(0);
                            // Only a default watermark path moves the host's default target to the
                            // effect's position.
                            if (WatermarkHelper.isDefaultWatermarkPath(effect.getEffectPath())) {
                                clipPanel.timelineHost.setDefaultWaterTarget(effect.getScaleRotateViewState().mEffectPosInfo);
                                clipPanel.timelineHost.refresh();
                            }
                            WatermarkHelper.setWatermarkPath(effect.getEffectPath());
                        } else {
                            clipPanel.timelineHost.setDefaultWaterTarget(null);
                            clipPanel.timelineHost.refresh();
                            WatermarkHelper.setWatermarkPath("");
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }

            // Runs for every successful result, whichever branch ran above.
            clipPanel.clipChangeListener.setProjectWithListener(clipPanel.project, result);
        }
    }
}
