/*
 * Sets how long a photo clip lasts with a duration seek bar, with an option to apply the same
 * length to all photo clips. initView reads the focused clip's range from the PicTrimEditor, seeds
 * the seek bar from it, and wires the apply-all toggle, the title bar's cancel and confirm
 * handlers, and the seek listener. isModified reads the seek bar and the apply-all button, so it
 * only works after initView. Dragging the bar previews the new length through the player's play
 * range. Confirm writes the length through the editor and posts ClipOrderParams, and onClose
 * restores the original play range.
 */
package com.selvanex.teldedex.editor.clipedit.trim;

import teldedex.engine.base.QRange;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvanex.teldedex.editor.base.BaseOperationView;
import com.selvanex.teldedex.editor.preview.fragment.theme.widget.SeekBarDuration;
import com.selvanex.teldedex.editor.widget.terminator.Terminator;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.model.ClipModel;

import unnamed.BgmMode;
import unnamed.BgmStateManager;
import unnamed.ClipOrderParams;
import unnamed.DialogBuilder;
import unnamed.DialogFactory;
import unnamed.PicTrimEditor;
import unnamed.ProjectStore;
import com.selvanex.teldedex.R;
import org.greenrobot.eventbus.EventBus;

public class PicTrimOperationView extends BaseOperationView<PicTrimEditor> {
    ClipModel clipModel;

    ImageButton applyAllButton;
    SeekBarDuration seekBarDuration;
    private TextView applyAllText;
    /**
     * Second value of the focused clip's range. It is compared with lengths computed as 1000 times
     * the seek bar's seconds, so it shares their units.
     */
    int originalTrimTime = 0;
    private View applyAllLayout;
    /**
     * Progress when a drag starts, so onTrackingStop only touches the player when the value really
     * changed.
     */
    private int lastProgress = 0;
    /**
     * First value of the clip range, returned as the player start time; it stays 0 when there is
     * no clip or range.
     */
    private int initialTime = 0;


    public PicTrimOperationView(Activity activity) {
        super(activity, PicTrimEditor.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.editor_clip_pic_trim_layout;
    }

    @Override
    public int getPlayerInitTime() {
        return initialTime;
    }

    @Override
    public int getStreamType() {
        return 1;
    }

    @Override
    public final void initView() {
        super.initView();
        seekBarDuration = findViewById(R.id.pic_trim_seekbar_duration);
        clipModel = getEditor().getClip(getEditor().getFocusIndex());
        QRange range;
        // When there is no clip or range, originalTrimTime stays 0 and the seek bar is seeded for
        // time 0.
        if (getEditor() != null && clipModel != null && (range = clipModel.getmClipRange()) != null) {
            originalTrimTime = range.get(1);
        }
        applyAllLayout = findViewById(R.id.apply_all_layout);
        applyAllButton = findViewById(R.id.apply_all_btn);
        applyAllText = findViewById(R.id.apply_all_tv);
        applyAllText.setText(getResources().getString(R.string.xiaoying_str_ve_clipedit_apply_to_all_photo_clips));
        // Clicking anywhere on the layout toggles the button's selected state. That state is the
        // apply-to-all flag read on confirm and by isModified.
        applyAllLayout.setOnClickListener(v -> applyAllButton.setSelected(!applyAllButton.isSelected()));

        seekBarDuration.setProgress(seekBarDuration.timeToProgress(originalTrimTime));
        seekBarDuration.setTvDuration(seekBarDuration.timeToProgress(originalTrimTime));

        Terminator iVTitleBarPreviewRedis = findViewById(R.id.terminator);
        iVTitleBarPreviewRedis.setTitle(getContext().getResources().getString(R.string.xiaoying_str_ve_preview_mv_tab_title));
        iVTitleBarPreviewRedis.setTerminatorListener(new Terminator.TerminatorListener() {
            @Override
            public void onCancelClick() {
                // Cancel never writes to the editor. With changes, it asks for confirmation and
                // only the positive button exits; without changes, it exits at once.
                boolean isShow = false;
                if (isModified() && getActivity() != null) {
                    String buttonOkText = getActivity().getString(R.string.xiaoying_str_com_ok);
                    String buttonCancelText = getContext().getString(R.string.xiaoying_str_com_cancel);
                    DialogBuilder.DialogClickListener listener = (dialog, which) -> exit();
                    DialogFactory.createConfirmDialog(getActivity(), buttonCancelText, buttonOkText)
                            .setContent(R.string.xiaoying_str_com_dialog_cancel_all_ask)
                            .setPositiveListener(listener).build().show();
                    isShow = true;
                }
                if (!isShow) {
                    exit();
                }
            }

            @Override
            public void onConfirmClick() {
                if (applyAllButton.isSelected()) {
                    getContext();
                    // Apply-to-all use is recorded before, and whatever the outcome of, the
                    // duration change.
                    ProjectStore.recordApplyAll("图片时长");
                }
                boolean hasModified = false;
                if (getEditor() != null && clipModel != null && isModified()) {
                    boolean applyToAll = applyAllButton.isSelected();
                    editor.recordOperation(BgmMode.CLIP_PIC_TRIM, applyToAll, true);
                    // Uses the same conversion as isModified, e.g. 2.5 seconds gives 2500; the int
                    // cast drops any fraction.
                    int trimLength = (int) (1000 * SeekBarDuration.progressToSeconds(seekBarDuration.getProgress()));
                    hasModified = getEditor().applyPicDuration(getEditor().getFocusIndex(), trimLength, applyToAll);
                    if (hasModified) {
                        // Apply-to-all posts ClipOrderParams without an index; a single change
                        // posts the edited clip's index.
                        if (applyToAll) {
                            EventBus.getDefault().post(new ClipOrderParams());
                        } else {
                            EventBus.getDefault().post(new ClipOrderParams(((PicTrimEditor) editor).getClipIndex()));
                        }
                        BgmStateManager.getInstance().onApplied();
                        EngineFacade.setProjectModified(true);
                    } else {
                        BgmStateManager.getInstance().onApplyFailed();
                    }
                }
                if (hasModified) {
                    int currentProgress = seekBarDuration.getProgress();
                    int originalProgress = seekBarDuration.timeToProgress(originalTrimTime);
                    if (getVideoOperator() != null) {
                        // Autoplay only when the bar ends away from its original position. A
                        // change applied only through the apply-all flag, with the same length,
                        // does not autoplay.
                        if (currentProgress != originalProgress) {
                            getVideoOperator().setAutoPlayWhenReady(true);
                        }
                    }
                }
                // Every confirm path exits, whether or not anything was applied.
                exit();
            }
        });
        seekBarDuration.setOnSeekBarChangeListener(new SeekBarDuration.DurationChangeListener() {
            @Override
            public void onTrackingStart() {
                lastProgress = seekBarDuration.getProgress();
            }

            @Override
            public void onTrackingStop() {
                int currProgress = seekBarDuration.getProgress();
                // A press and release without moving leaves the player untouched. Otherwise
                // playback pauses and the preview range runs from 0 to the new length.
                if (currProgress != lastProgress && getEditor() != null) {
                    getEditor().pausePlayer();
                    getEditor().setPlayRange(0, (int) (1000 * SeekBarDuration.progressToSeconds(currProgress)), true, 0);
                }
            }
        });

        if (clipModel != null && clipModel.getmClipRange() != null) {
            initialTime = clipModel.getmClipRange().get(0);
        }
    }

    @Override
    public final void onClose() {
        super.onClose();
        // Puts the play range back to 0 through originalTrimTime, undoing any range set by a drag
        // preview.
        getEditor().setPlayRange(0, originalTrimTime, false, 0);
    }

    @Override
    public final boolean isModified() {
        // Apply-to-all alone counts as a change. For example, a length of 3000 against an original
        // of 3000 still returns true when the button is selected.
        int trimLength = (int) (1000 * SeekBarDuration.progressToSeconds(seekBarDuration.getProgress()));
        return applyAllButton.isSelected() || originalTrimTime != trimLength;
    }
}
