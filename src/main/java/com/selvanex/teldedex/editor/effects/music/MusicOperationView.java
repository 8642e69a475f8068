/*
 * Drives the panel for placing several background music segments on a CollageEffectEditor: a
 * picked track is inserted at the current play position, its span is adjusted in the range view,
 * and the segment is then committed or discarded. The panel keeps an integer mode: 0 offers adding
 * new music, 1 means an existing segment is selected and can be deleted or faded, and 2 means a
 * freshly added segment is waiting for confirmation. setMode lays out the buttons for each mode,
 * and onPositionSelected chooses mode 0 or 1 from what lies under the cursor. insertIndex holds
 * the start position of the pending segment from addMusicItem until commitAddingRange or
 * removeLastEffect resets it to 0.
 */
package com.selvanex.teldedex.editor.effects.music;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.mobile.engine.biz.utils.EffectUtils;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;

import java.io.File;
import java.util.HashMap;

import unnamed.CollageEffectEditor;
import unnamed.MusicSelectCallback;
import unnamed.MusicSelectFragment2;
import unnamed.RefreshEvent;
import unnamed.ToastUtils;
import com.selvanex.teldedex.R;
import org.greenrobot.eventbus.EventBus;

public class MusicOperationView
        extends AudioEditBaseView<CollageEffectEditor> {
    protected TextView operationText;

    protected ImageView cancelButton;

    protected ImageView fadeInButton;

    protected ImageView fadeOutButton;

    protected MusicSelectFragment2 musicFragment;

    /**
     * One listener serves all four buttons. It tells them apart by view identity, and the main
     * text button does something different in each mode.
     */
    private View.OnClickListener clickListener = new View
            .OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Any edit still in progress is committed before the click is handled, so each action
            // works on settled editor state.
            MusicOperationView.this.getEditor().commitEdit();

            if (view.equals(MusicOperationView.this.operationText)) {
                // Mode 0 opens the music picker, mode 1 deletes the selected segment, and mode 2
                // confirms the segment being added. Any other mode value does nothing here.
                if (MusicOperationView.this.mode == 0) {
                    MusicOperationView.this.showMusicSelector();
                } else if (MusicOperationView.this.mode == 1) {
                    MusicOperationView.this.getContext();
                    new HashMap<>();
                    MusicOperationView.this.deleteSelectedEffect();
                } else if (MusicOperationView.this.mode == 2) {
                    MusicOperationView.this.commitAddingRange();
                }
            } else if (view.equals(MusicOperationView.this.cancelButton)) {
                MusicOperationView.this.removeLastEffect();
            } else if (view.equals(MusicOperationView.this.fadeInButton)) {
                // The fade is applied to the editor's current model. Nothing happens if there is
                // no current model or it has no destination range.
                if (MusicOperationView.this.getEditor().getCurrentModel() != null) {
                    VeRange veRange = MusicOperationView.this.getEditor().getCurrentModel().getDestRange();
                    if (veRange != null) {
                        VeRange range = new VeRange(veRange.getmPosition(), veRange.getmTimeLength());
                        // Segments of 1000 or less are refused with a toast, so a 1000-long
                        // segment is rejected and a 1001-long one is accepted.
                        if (range.getmTimeLength() <= 1000) {
                            ToastUtils.show(MusicOperationView.this.getContext(), R.string.editor_bgm_duration_short_for_fade, 0);


                            return;
                        }
                        MusicOperationView.this.getEditor();
                        CollageEffectEditor collageEffectEditor = MusicOperationView.this.getEditor();
                        // Passes the segment's full length along with the editor's current index.
                        // The fade-out branch below makes the same call except that the fourth
                        // argument is false instead of true.
                        StoryboardEditor.setAudioFade(collageEffectEditor.clipHolder.timeline, collageEffectEditor.currentIndex, 1, true, true, range.getmTimeLength());
                    }
                }
            } else if (view.equals(MusicOperationView.this.fadeOutButton) &&
                    MusicOperationView.this.getEditor().getCurrentModel() != null) {
                VeRange veRange = MusicOperationView.this.getEditor().getCurrentModel().getDestRange();
                if (veRange != null) {
                    VeRange range = new VeRange(veRange.getmPosition(), veRange.getmTimeLength());
                    if (range.getmTimeLength() <= 1000) {
                        ToastUtils.show(MusicOperationView.this.getContext(), R.string.editor_bgm_duration_short_for_fade, 0);


                        return;
                    }

                    MusicOperationView.this.getEditor();
                    CollageEffectEditor collageEffectEditor = MusicOperationView.this.getEditor();
                    StoryboardEditor.setAudioFade(collageEffectEditor.clipHolder.timeline, collageEffectEditor.currentIndex, 1, false, true, range.getmTimeLength());
                }
            }
        }
    };

    public MusicOperationView(Activity paramActivity) {
        super(paramActivity, CollageEffectEditor.class);
    }

    /**
     * Shows both fade buttons only when true, which setMode passes just for mode 1. The icon on
     * each button reflects a separate editor flag.
     */
    private void updateFadeButtons(boolean paramBoolean) {
        if (paramBoolean) {
            this.fadeInButton.setVisibility(0);
            this.fadeOutButton.setVisibility(0);

            CollageEffectEditor collageEffectEditor = getEditor();
            // The fade-in icon follows the editor's reversed flag, and the fade-out icon follows
            // its looping flag.
            this.fadeInButton.setImageResource(collageEffectEditor.reversed ? R.drawable.editor_selector_music_fade_in_on : R.drawable.editor_selector_music_fade_in_off);

            collageEffectEditor = getEditor();
            this.fadeOutButton.setImageResource(collageEffectEditor.looping ? R.drawable.editor_selector_music_fade_out_on : R.drawable.editor_selector_music_fade_out_off);
        } else {
            // 8 is View.GONE, so hidden buttons also give up their layout space. The 0 used above
            // is View.VISIBLE.
            this.fadeInButton.setVisibility(8);
            this.fadeOutButton.setVisibility(8);
        }
    }

    @Override
    protected final void bindClickListeners() {
        super.bindClickListeners();
        this.operationText.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.fadeInButton.setOnClickListener(this.clickListener);
        this.fadeOutButton.setOnClickListener(this.clickListener);
    }

    /**
     * Any default music is removed first. The new track is then placed at the current position and
     * fills the gap that findGap reports there. For example, at position 3000 with a gap of 2000,
     * the adding range covers 3000 to 5000. Returns false and leaves the mode unchanged if
     * addEffect returns null.
     */
    @Override
    protected final boolean addMusicItem(MusicDataItem paramMusicDataItem) {
        if (EffectUtils.hasDefaultMusic(((CollageEffectEditor)
                getEditor()).clipHolder.timeline)) {
            EffectUtils.removeDefaultMusic(((CollageEffectEditor)
                    getEditor()).clipHolder.timeline, 1);
        }
        getEditor();
        int i = CollageEffectEditor.getCurrentPosition();
        int j = getEditor().findGap(i);
        int k = paramMusicDataItem.getSrcLen();
        int m = paramMusicDataItem.startTimeStamp;
        // Records where the segment starts, so that removeLastEffect can put the cursor back there
        // if the segment is discarded.
        this.insertIndex = i;

        if (getEditor().addEffect(paramMusicDataItem.filePath, i, j, m, k) != null) {
            getEditor().setDirty(false);
            getEditor().setAddingRange(i, j, true);
            this.rangeView.startAddingRange(i, i + j, true);
            setMode(2);
            return true;
        }
        return false;
    }

    /**
     * Only acts in mode 2. A missing range, or one shorter than 500, is discarded through
     * removeLastEffect with a toast. So 499 is dropped and 500 is kept. This call happens while
     * still in mode 2, which removeLastEffect requires.
     */
    @Override
    protected final void commitAddingRange() {
        if (this.mode != 2)
            return;

        getEditor().commitEdit();
        VeRange range = this.rangeView.getAddingRange();
        if (range == null || range.getmTimeLength() < 500) {
            removeLastEffect();
            ToastUtils.show(getContext(), R.string.xiaoying_str_ve_msg_duration_not_long_enough, 0);
            return;
        }
        // The segment being added is the last entry in surfaceFakeLayout, so its index is size
        // minus one. With an empty list the range is not pushed to any model.
        int i = ((CollageEffectEditor) getEditor()).surfaceFakeLayout.size();
        if (i > 0) {
            getEditor().notifyRangeChanged(i - 1, range);
            this.rangeView.setRange(new VeRange(range));
        }
        getEditor().setDirty(true);

        // The cursor moves to the end of the new range. When hasEffectAt reports an effect exactly
        // there, the position is pulled back by one before seeking and selecting.
        int timelinePosition = range.getLimitValue();
        if (getEditor().hasEffectAt(timelinePosition)) {
            timelinePosition--;
        }
        // Re-applies the range over the whole timeline, from 0 to its duration.
        getEditor().applyRange(0, ((CollageEffectEditor) getEditor()).clipHolder.timeline.getDuration(), false, timelinePosition);

        getEditor().seekTo(timelinePosition, false);
        // Selecting the position also takes the panel out of mode 2, into mode 1 or mode 0.
        onPositionSelected(timelinePosition);
        postRefreshEvent();
        this.insertIndex = 0;
    }

    @Override
    protected final boolean isTimelineEditable() {
        return false;
    }

    @Override
    protected final void logEvent() {
        // Event parameters are built but never reported.
        getContext();
        new HashMap<>();
    }

    /**
     * Returns true only when a music picker was open and has now been removed, which consumes the
     * back press.
     */
    @Override
    protected final boolean onBackPressed() {
        return removeMusicFragment();
    }

    @Override
    protected final void onPanelHidden() {
    }

    @Override
    protected final void onPositionSelected(int i) {
        setMode(getEditor().selectEffect(this.rangeView.getRangeIndex(i)) ? 1 : 0);
    }

    @Override
    protected final void onResetState() {
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        removeMusicFragment();
    }

    /**
     * A segment still being added when the activity pauses is committed, or discarded if it is too
     * short, so it is not left pending.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (this.mode == 2) {
            commitAddingRange();
        }
        this.rangeView.setFineTuningEnable(true);
    }

    @Override
    protected final void reportHandleMove(boolean paramBoolean1) {
        getContext().getApplicationContext();
        new HashMap<>().put("which", (paramBoolean1) ? "head" : "end");
    }

    @Override
    protected final void reportHandleRelease(boolean paramBoolean1) {
        getContext().getApplicationContext();
        new HashMap<>().put("which", (paramBoolean1) ? "head" : "end");
    }

    /**
     * Returns true when a picker fragment existed and was removed. Its selectListener is cleared
     * so that later callbacks from that fragment no longer reach this view.
     */
    private boolean removeMusicFragment() {
        if (this.musicFragment != null) {
            ((FragmentActivity) getActivity()).getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                    .remove(this.musicFragment).commit();
            this.musicFragment.selectListener = null;
            this.musicFragment = null;
            return true;
        }
        return false;
    }

    @Override
    protected final void postRefreshEvent() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Only acts in mode 2, and removes the last model in surfaceFakeLayout, which is the segment
     * being added. A return value of 0 from EffectUtils.removeEffect counts as success. Only then
     * is the model dropped, the view returned to insertIndex, and the mode recomputed through
     * onPositionSelected. On a non-zero result everything, including insertIndex, is left as it
     * was.
     */
    @Override
    protected final void removeLastEffect() {
        if (this.mode != 2)
            return;

        getEditor().commitEdit();
        int i = ((CollageEffectEditor) getEditor()).surfaceFakeLayout.size();
        if (i > 0) {
            EffectDataModel effectDataModel = ((CollageEffectEditor) getEditor()).surfaceFakeLayout.get(i - 1);
            boolean bool1 = true;
            int j = EffectUtils.removeEffect(((CollageEffectEditor) getEditor()).clipHolder.timeline, 1, i - 1);
            boolean bool2 = bool1;
            if (j != 0)
                bool2 = false;
            if (bool2) {
                ((CollageEffectEditor) getEditor()).surfaceFakeLayout.remove(effectDataModel);
                getEditor().setDirty(true);
                getVideoOperator().updatePosition(this.insertIndex, null, false);
                getEditor().applyRange(0, ((CollageEffectEditor) getEditor()).clipHolder.timeline.getDuration(), false, this.insertIndex);

                onPositionSelected(this.insertIndex);
                this.insertIndex = 0;
            }
        }
    }

    @Override
    protected int getOperationViewLayout() {
        return R.layout.editor_effect_audio_music_option_layout;
    }

    /**
     * When a categoryId is set, the music picker opens by itself 300 ms after the views are bound.
     */
    @Override
    protected final void initViews() {
        this.cancelButton = (ImageView)
                findViewById(R.id.iv_editor_audio_operation_cancel);
        this.operationText = (TextView)
                findViewById(R.id.tv_editor_audio_operation);
        this.fadeInButton = (ImageView)
                findViewById(R.id.iv_editor_music_fade_in);
        this.fadeOutButton = (ImageView)
                findViewById(R.id.iv_editor_music_fade_out);

        if (!TextUtils.isEmpty(this.categoryId)) {
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    MusicOperationView.this.showMusicSelector();
                }
            }, 300L);
        }
    }

    /**
     * Calling with the current mode does nothing unless the editor is dirty. The dirty flag
     * therefore forces a refresh of the same mode, and it is cleared each time the mode is
     * applied. Mode 2 shows the cancel and finish buttons and hides the title button and value
     * view. Mode 1 shows the saved value, the delete button and the fade buttons, and highlights
     * the current range. Mode 0 shows the add button and clears the range highlight. Any other
     * value changes mode and dirty but touches no view.
     */
    @Override
    protected final void setMode(int paramInt) {
        if (this.mode == paramInt) {
            if (!((CollageEffectEditor) getEditor()).dirty) {
                return;
            }
        }
        this.mode = paramInt;

        ((CollageEffectEditor) getEditor()).dirty = false;
        switch (this.mode) {
            default:
                return;
            case 2:
                getEditor().setDirty(false);
                this.titleBar.setBtnVisibility(false);
                this.valueView.setVisibility(8);
                this.cancelButton.setVisibility(0);
                this.operationText.setText(R.string.xiaoying_str_ve_trim_finish_btn_title);
                this.operationText.setVisibility(0);
                updateFadeButtons(false);
                return;
            case 1:
                this.valueView.setValue(((CollageEffectEditor) getEditor()).savedValue);
                this.valueView.setVisibility(0);
                this.cancelButton.setVisibility(8);
                this.titleBar.setBtnVisibility(true);
                this.operationText.setText(R.string.xiaoying_str_person_video_delete);
                this.operationText.setVisibility(0);
                updateFadeButtons(true);
                this.rangeView.selectRange(((CollageEffectEditor) getEditor()).currentIndex);
                return;
            case 0:
                // Mode 0 breaks out of the switch and uses the layout code after it, while the
                // other cases return early.
                break;
        }
        this.valueView.setVisibility(8);
        this.cancelButton.setVisibility(8);
        this.titleBar.setBtnVisibility(true);
        this.operationText.setText(R.string.xiaoying_str_editor_sticker_add_new);
        this.operationText.setVisibility(0);
        updateFadeButtons(false);
        this.rangeView.clearRange();
    }

    @Override
    protected final void setTitleText() {
        this.titleBar.setTitle(R.string.xiaoying_str_ve_multi_bgm_title);
    }

    /**
     * Opens the picker only when the gap at the current position is at least 500. A gap of 400
     * shows a toast instead. The fragment is created through ARouter once, attached to
     * fl_container, and shown again on later calls rather than rebuilt.
     */
    protected final void showMusicSelector() {
        getEditor().commitEdit();

        getEditor();
        int i = CollageEffectEditor.getCurrentPosition();
        if (getEditor().findGap(i) < 500) {
            ToastUtils.show(getContext().getApplicationContext(), R.string.xiaoying_str_ve_msg_duration_not_long_enough, 0);


            return;
        }
        if (this.musicFragment == null) {
            this.musicFragment = (MusicSelectFragment2) ARouter.getInstance().build("/Explorer/MusicNew").withString("extra_category_id", this.categoryId).withString("extra_from", "多段配乐").navigation();
            this.musicFragment.selectListener = new MusicSelectCallback() {
                @Override
                public final void onReset() {
                    MusicOperationView.this.removeMusicFragment();
                }

                @Override
                public final void onMusicSelected(MusicDataItem param1MusicDataItem) {
                    // A selection is added only if its file path is non-empty and the file exists
                    // on disk. Otherwise the callback does nothing.
                    if (param1MusicDataItem != null &&
                            !TextUtils.isEmpty(param1MusicDataItem.filePath))
                        if (new File(param1MusicDataItem.filePath).exists()) {
                            MusicOperationView.this.addMusicItem(param1MusicDataItem);
                        }
                }
            };
            ((FragmentActivity) getActivity()).getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                    .add(R.id.fl_container, this.musicFragment).commit();
        } else {
            ((FragmentActivity) getActivity()).getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                    .show(this.musicFragment).commit();
        }
    }
}
