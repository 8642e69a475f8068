/*
 * Serves the clip tool strip: a click on an enabled tool item reaches onToolClick, which looks up
 * the clip under the playhead once. It then either opens a board through boardManager, shows the
 * volume dialog, or builds an operation on that clip's index and runs it with project.execute.
 * Board tools return early, while the editing tools after them need a clip and do nothing without
 * one. The timeline's clip strip callbacks select and seek to clips, open the transition board and
 * refresh the tool items.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.export.ExportManager;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The clip board: the tool strip for the clip under the playhead. A tool either edits the clip at
 * once (split, mute, delete, duplicate, rotate) or opens the board that edits it (trim, speed,
 * ratio, transition, order, watermark ...). It also takes the clip strip events of the timeline.
 */
public final class ClipPage extends EditorComponent implements BoardController.ClipBoardListener {
    /**
     * Tool ids carried by ToolItem.toolId; an id not listed here falls through both switches of
     * onToolClick and does nothing.
     */
    private static final int TOOL_TRIM = 1003;
    private static final int TOOL_SPLIT = 1004;
    private static final int TOOL_SPEED = 1005;
    private static final int TOOL_RATIO = 1006;
    private static final int TOOL_MUTE = 1007;
    private static final int TOOL_DELETE = 1008;
    private static final int TOOL_DUPLICATE = 1009;
    private static final int TOOL_REVERSE = 1010;
    private static final int TOOL_TRANSITION = 1011;
    private static final int TOOL_ROTATE = 1013;
    private static final int TOOL_PIC_DURATION = 1014;
    private static final int TOOL_PIC_ANIM = 1017;
    private static final int TOOL_ORDER = 1018;
    private static final int TOOL_EDIT = 1020;
    private static final int TOOL_VOLUME = 1021;
    private static final int TOOL_ADJUST = 1022;
    private static final int TOOL_MAGIC_SOUND = 1023;
    private static final int TOOL_WATERMARK = 2008;

    private final ClipFuncListPanel funcPanel;

    public ClipPage(HashMap<Class, Object> args) {
        super(args);
        funcPanel = new ClipFuncListPanel(context, engine, layoutManager, effectManager, playerManager);
        // Only enabled ToolItem entries dispatch; disabled items and any other item type are
        // ignored.
        funcPanel.funcListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof ToolItem && ((ToolItem) item).enabled) {
                onToolClick(((ToolItem) item).toolId);
            }
        });
        // The theme edit view is optional, so its click listener is set only when the panel has
        // one.
        if (funcPanel.themeEditView != null) {
            funcPanel.themeEditView.setOnClickListener(new ThemeBoardClickListener(this));
        }
    }

    @Override
    public View createView() {
        return funcPanel.rootView;
    }

    @Override
    public void setProject(ProjectHandle project) {
        super.setProject(project);
        // The panel keeps its own reference to the project and is given the new one before it
        // registers its listener and rebuilds its tool items.
        funcPanel.project = project;
        funcPanel.registerProjectListener();
        funcPanel.refreshFuncItems();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Each activation puts the timeline back into clip mode and rebuilds the tool items.
        engine.setClipMode(BaseTimeline.ClipMode.Clip);
        funcPanel.onPause();
        funcPanel.refreshFuncItems();
    }

    @Override
    protected void onDeactivate(Object extra) {
        super.onDeactivate(extra);
        funcPanel.onResume();
    }

    @Override
    public void release() {
        funcPanel.onAttached();
        super.release();
    }

    /**
     * The clip bean at index in the timeline's clip list, or null.
     */
    public ClipBean getClipAt(int index) {
        List<ClipBean> clips = engine.getClipApi().getClips();
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    private ClipInfoUtil.ClipInfo currentClip() {
        // The clip is found by the timeline's current progress, so every tool acts on the clip
        // under the playhead rather than on a stored selection; without a project the result is
        // null.
        return project == null ? null : ClipInfoUtil.getClipAt(project, engine.getSuperTimeLine().getCurProgress());
    }

    final void onToolClick(int toolId) {
        if (project == null) {
            return;
        }
        // Looked up before the switch: board tools ignore it, the transition tool passes its event
        // or null, and the volume and editing tools need it.
        ClipInfoUtil.ClipInfo info = currentClip();
        switch (toolId) {
            case TOOL_TRIM:
                boardManager.showBoardWithData(BoardType.CLIP_VIDEO_TRIM_MODE, null);
                return;
            case TOOL_SPEED:
                boardManager.showBoardWithData(BoardType.CLIP_SPEED_MODE, null);
                return;
            case TOOL_RATIO:
                boardManager.showBoardWithData(BoardType.CLIP_RATIO, null);
                return;
            case TOOL_TRANSITION:
                // getClipEvent creates the event on the bean once and then returns that same
                // object, so the board edits the bean's own transition data.
                boardManager.showBoardWithData(BoardType.CLIP_CROSS, info == null ? null : clipEvent(info.clipIndex));
                return;
            case TOOL_PIC_DURATION:
                boardManager.showBoardWithData(BoardType.CLIP_PIC_TRIM_MODE, null);
                return;
            case TOOL_ORDER:
                boardManager.showBoardWithData(BoardType.CLIP_ORDER_MODE, null);
                return;
            case TOOL_EDIT:
                boardManager.showBoardWithData(BoardType.KIT, null);
                return;
            case TOOL_ADJUST:
                boardManager.showBoardWithData(BoardType.FILTER, "adjust");
                return;
            case TOOL_MAGIC_SOUND:
                boardManager.showBoardWithData(BoardType.AUDIO_ORIGINAL_CHANGE_VOICE, null);
                return;
            case TOOL_WATERMARK:
                boardManager.showBoardWithData(BoardType.CLIP_WATERMARK_MODE, null);
                return;
            case TOOL_VOLUME:
                // The dialog needs a FragmentActivity; without one, or without a clip under the
                // playhead, the tool does nothing.
                if (context instanceof FragmentActivity && info != null) {
                    ClipBean bean = getClipAt(info.clipIndex);
                    AudioOriginalVolumeDialog dialog = new AudioOriginalVolumeDialog((FragmentActivity) context, 2);
                    // The dialog starts at the value getClipVolumeForMute gives for this clip.
                    dialog.progress = AudioRangeUtils.getClipVolumeForMute(project, bean, info.clip.getUniqueId());
                    dialog.seekCallback = new PopSeekBar.Callback() {
                        @Override
                        public void onSeekStart() {
                        }

                        @Override
                        public void onSeekProgress(int progress, boolean fromUser) {
                        }

                        @Override
                        public void onSeekEnd(int progress) {
                            // Volume is written only when the drag ends, not on every progress
                            // step: first to the project, then to the bean, which is then
                            // refreshed in the timeline.
                            AudioRangeUtils.setClipVolume(project, bean, progress, false, true);
                            bean.volume = progress;
                            engine.getClipApi().refreshClip(bean);
                        }

                        @Override
                        public void onSeekBegin(int progress) {
                        }

                        @Override
                        public String getText(int progress) {
                            // The label is the raw progress number.
                            return String.valueOf(progress);
                        }
                    };
                    dialog.onShow();
                }
                return;
            default:
                break;
        }
        // Everything below edits the clip itself, so it needs a clip under the playhead.
        if (info == null || info.clip == null) {
            return;
        }
        int index = info.clipIndex;
        ClipModelV2 clip = info.clip;
        switch (toolId) {
            case TOOL_SPLIT:
                splitAt(index, clip);
                break;
            case TOOL_MUTE:
                // Mute toggles: a muted clip is unmuted and the other way round.
                project.execute(new ClipMuteOperation(index, !clip.isMute(), false, true));
                break;
            case TOOL_DELETE:
                deleteClip(index, clip);
                break;
            case TOOL_DUPLICATE:
                List<ClipModelV2> copies = new ArrayList<>();
                copies.add(clip.copy());
                // The copy is inserted at index + 1, right after the original, so the original
                // keeps its index.
                project.execute(new ClipInsertOperation(index + 1, copies, false, false, ClipAudioHelper.isAllMuted(project)));
                break;
            case TOOL_ROTATE:
                // Adds a quarter turn and wraps at 360: 270 becomes 0, and 90 becomes 180.
                project.execute(new ClipIntPropertyEffect(index, (clip.getRotateAngle() + 90) % 360, info.position));
                break;
            case TOOL_PIC_ANIM:
                project.execute(new ClipFlagOperation(index));
                break;
            case TOOL_REVERSE:
                reverseClip(index, clip);
                break;
            default:
                break;
        }
    }

    /**
     * Splits the clip at the playhead; a playhead on the clip's first or last 100 ms is refused.
     */
    private void splitAt(int index, ClipModelV2 clip) {
        int position = engine.getSuperTimeLine().getCurProgress();
        int start = project.getTimeline().getClipStartTime(clip.getUniqueId());
        int end = project.getTimeline().getClipEndTime(index);
        // With a clip from 1000 to 5000, a playhead at 1050 is only 50 from the start and is
        // refused with a toast; at 3000 both gaps are 2000 and the split runs.
        if (position - start < 100 || end - position < 100) {
            Toast.makeText(context, R.string.xiaoying_str_ve_split_clip_title, Toast.LENGTH_SHORT).show();
            return;
        }
        project.execute(new ClipSplitAction(index, position, start, end));
    }

    /**
     * The engine writes the clip's played range backwards into a file beside the project while the
     * progress dialog shows it (cancel stops it); the clip then plays that file (ClipPropertyEffect:
     * reverse mode + reverse file). Reversing a reversed clip turns reverse mode off again.
     */
    private void reverseClip(int index, ClipModelV2 clip) {
        if (clip.isReversed()) {
            project.execute(new ClipPropertyEffect(index, false, null, 0));
            return;
        }
        // The dialog is created before the exporter so that the export callbacks and the cancel
        // listener can reach it.
        ReverseProgressDialog dialog = new ReverseProgressDialog(context);
        ExportManager exporter = new ExportManager(new EmptyExportCallback() {
            @Override
            public void onProgress(float progress) {
                // Export progress is truncated to an int for the bar.
                dialog.progressBar.setProgress((int) progress);
            }

            @Override
            public void onOutputSaved(String path) {
                dialog.dismiss();
                // A file that finishes after a cancel is not applied; the dialog is dismissed
                // either way.
                if (!dialog.canceled) {
                    project.execute(new ClipPropertyEffect(index, true, path, 0));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure the dialog closes and the clip is left as it was.
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(d -> {
            // The flag is set before the export is cancelled, so a save that still arrives is
            // ignored.
            dialog.canceled = true;
            exporter.cancel();
        });
        dialog.show();
        // Only the trimmed range of the source file, from trim start for trim length, is exported,
        // into the project directory.
        exporter.exportTrimmedVideo(new VideoExportParamsModel(), clip.getClipFilePath(), project.getProjectDir() + File.separator,
                new VeRange(clip.getClipTrimStart(), clip.getClipTrimLength()));
    }

    private void deleteClip(int index, ClipModelV2 clip) {
        // The last clip can't be deleted, so the project keeps at least one.
        if (project.getTimeline().getClipList().size() <= 1) {
            ToastUtils.show(context, R.string.xiaoying_str_edit_clip_delete_toast, 0);
            return;
        }
        project.execute(new ClipRemoveTask(index, clip.copy()));
    }

    private ClipEvent clipEvent(int index) {
        ClipBean bean = getClipAt(index);
        // Null when the timeline has no bean at index; otherwise the bean's lazily created
        // transition event.
        return bean == null ? null : bean.getClipEvent();
    }

    // ---- clip strip events ----
    @Override
    public void onTimelineTouch() {
        // grabbing the timeline stops the playback, so the drag seeks the paused preview
        if (project != null) {
            project.getResourceHandle().pause();
        }
    }

    @Override
    public void onClipSelected(ClipBean clipBean) {
        // Selecting a clip also seeks the timeline to it, and currentClip reads the clip under the
        // playhead, so the next tool click acts on the selected clip.
        engine.selectItem(clipBean, true);
        engine.getSuperTimeLine().seekToClip(clipBean, true);
        funcPanel.refreshFuncItems();
    }

    @Override
    public void onClipEvent(ClipEvent clipEvent) {
        // A transition icon tapped on the timeline opens the same board as the transition tool,
        // with the tapped event as its data.
        boardManager.showBoardWithData(BoardType.CLIP_CROSS, clipEvent);
    }

    @Override
    public void onAddClip() {
        // Adding a clip switches the timeline back to clip mode.
        engine.setClipMode(BaseTimeline.ClipMode.Clip);
    }

    @Override
    public void onClipClick() {
        funcPanel.refreshFuncItems();
    }
}
