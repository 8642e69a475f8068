/*
 * Lets the user pick a sound value for one or more clips from a horizontal preset list or a custom
 * seek-bar panel, previewing it before anything is written to the engine. initView reads the
 * current clip's value into originalValue and currentValue. Preset taps and seek-bar releases only
 * preview through applyVolume. The confirm handler writes currentValue into the engine through
 * applyToTargets, for every clip or just the target clips. hasChanges compares currentValue with
 * the original and with the apply-all toggle, and the cancel and back paths use it to decide
 * whether to show a discard dialog.
 */
package com.selvanex.teldedex.editor.clipedit.sound;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.base.BaseOperationView;
import com.selvanex.teldedex.editor.widget.terminator.Terminator;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.clip.EngineClipOps;

import java.util.HashMap;
import java.util.List;

import unnamed.AnimConstants;
import unnamed.AppConfigUtil;
import unnamed.AppContextProvider;
import unnamed.BackgroundType;
import unnamed.BgmMode;
import unnamed.ClickThrottle;
import unnamed.ClipSoundEditor;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.DialogFactory;
import unnamed.DimenUtils;
import unnamed.MagicSoundAdapter;
import unnamed.MagicSoundUtils;
import unnamed.PopupHelper;
import unnamed.PopupHolder;
import com.selvanex.teldedex.R;
import unnamed.SpeedItem;
import unnamed.VipManager;
import unnamed.VipStatusHelper;
import unnamed.EditorViewAnimations;

public class MagicSoundOpsView extends BaseOperationView<ClipSoundEditor> {
    private MagicSoundAdapter magicAdapter;

    /**
     * Upsell popup handle; shown after the custom panel opens and dismissed when that panel hides,
     * when the user turns VIP on resume, or when the activity is destroyed.
     */
    PopupHolder voiceChanger;
    SeekBar volumeSeekBar;
    View selfMagicView = null;
    View applyAllButton = null;
    /**
     * Clip indexes the editor marks as targets; initView exits at once if this is null or empty.
     */
    List<Integer> targetIndexes;
    /**
     * Snapshot taken once in initView; only hasChanges compares against it.
     */
    private float originalValue = 0.0f;
    /**
     * Committed choice, set by a preset tap or by confirming the custom panel, and written to the
     * engine only on final confirm.
     */
    float currentValue = 0.0f;
    /**
     * Value held by the custom seek bar; it becomes currentValue only when the custom panel is
     * confirmed.
     */
    float pendingValue = 0.0f;

    /**
     * False before initView assigns the panel; 0 is View.VISIBLE.
     */
    final boolean isSelfViewVisible() {
        return this.selfMagicView != null && this.selfMagicView.getVisibility() == 0;
    }

    public MagicSoundOpsView(Activity activity) {
        super(activity, ClipSoundEditor.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.editor_clip_magic_sound_ops;
    }

    @Override
    public int getStreamType() {
        return 2;
    }

    @Override
    public final boolean onBackPressed() {
        ((ClipSoundEditor) getEditor()).refresh();
        // An open custom panel consumes back by closing; otherwise back is consumed if a discard
        // dialog is shown.
        if (isSelfViewVisible()) {
            hideSelfPanel();
            return true;
        }
        return confirmDiscardChanges() || super.onBackPressed();
    }

    @Override
    public final boolean hasChanges() {
        // Needs initView to have run, since applyAllButton is null before then; toggling apply-all
        // alone counts as a change.
        return this.currentValue != this.originalValue || this.applyAllButton.isSelected();
    }

    final void hideSelfPanel() {
        if (this.magicAdapter != null) {
            // Resyncs the list and preview to currentValue, so cancelling the panel reverts the
            // preview and confirming it shows the committed pending value.
            this.magicAdapter.setSelection(MagicSoundUtils.toSelection(this.currentValue));
            applyVolume(this.currentValue);
            ((ClipSoundEditor) getEditor()).refresh();
        }
        PopupHelper.dismiss(this.voiceChanger);
        ((ClipSoundEditor) getEditor()).refresh();
        // The panel becomes GONE only when the animation ends, so isSelfViewVisible stays true
        // while it slides out.
        EditorViewAnimations.animateHide(this.selfMagicView, AnimConstants.SLIDE, new EditorViewAnimations.OnEndListener() {
            @Override
            public final void onAnimationEnd() {
                MagicSoundOpsView.this.selfMagicView.setVisibility(8);
            }
        });
    }

    // Writes the value to every clip when "apply all" is selected, otherwise to the target clips only.
    final void applyToTargets(float value) {
        if (this.applyAllButton.isSelected()) {
            for (int index = 0; index < ((ClipSoundEditor) getEditor()).clipState.clipList.getCount(); index++) {
                applyValueToClip(index, value);
            }
        } else if (this.targetIndexes != null) {
            for (Integer index : this.targetIndexes) {
                applyValueToClip(index.intValue(), value);
            }
        }
    }

    @Override
    public final void initView() {
        super.initView();
        this.targetIndexes = ((ClipSoundEditor) getEditor()).getTargetIndexes();
        if (this.targetIndexes == null || this.targetIndexes.size() == 0) {
            exit();
            return;
        }
        int clipIndex = getEditor().getCurrentClipIndex();
        // Reads the value of the editor's current clip, not of each target.
        this.currentValue = EngineClipOps.getVolume(((ClipSoundEditor) getEditor()).clipState.clipId, clipIndex);
        this.originalValue = this.currentValue;
        ((Terminator) findViewById(R.id.terminator)).setTerminatorListener(new Terminator.TerminatorListener() {
            @Override
            public final void onConfirm() {
                if (MagicSoundOpsView.this.isSelfViewVisible()) {
                    // Confirm has two phases: if the custom panel is open, it commits pendingValue
                    // and closes the panel but does not exit.
                    boolean purchased = VipManager.getInstance().isPurchased(BackgroundType.MAGIC_SOUND.code);
                    AppConfigUtil.refresh();
                    // When payment is enabled and the item is unpurchased, the purchase page opens
                    // and the panel stays open with pendingValue not committed.
                    if (AppConfigUtil.isPaymentEnabled() && !purchased) {
                        AppConfigUtil.refresh();
                        AppConfigUtil.openPurchasePage(MagicSoundOpsView.this.getContext(), null, BackgroundType.MAGIC_SOUND.code, "VoiceChanger", -1);
                        return;
                    }
                    MagicSoundOpsView.this.currentValue = MagicSoundOpsView.this.pendingValue;
                    MagicSoundOpsView.this.hideSelfPanel();
                    return;
                }
                if (MagicSoundOpsView.this.hasChanges()) {
                    // The mode is switched before the values are written, then the panel exits
                    // whether or not anything changed.
                    EngineFacade.setProjectModified(true);
                    ((ClipSoundEditor) MagicSoundOpsView.this.getEditor()).switchMode(BgmMode.CLIP_MAGIC_SOUND, MagicSoundOpsView.this.applyAllButton.isSelected(), false);
                    MagicSoundOpsView.this.applyToTargets(MagicSoundOpsView.this.currentValue);
                }
                MagicSoundOpsView.this.exit();
            }

            @Override
            public final void onCancel() {
                if (MagicSoundOpsView.this.isSelfViewVisible()) {
                    MagicSoundOpsView.this.hideSelfPanel();
                } else if (!MagicSoundOpsView.this.confirmDiscardChanges()) {
                    MagicSoundOpsView.this.exit();
                }
            }
        });
        View findViewById = findViewById(R.id.apply_all_layout);
        this.applyAllButton = findViewById(R.id.apply_all_btn);
        if (((ClipSoundEditor) getEditor()).isApplyAllAvailable()) {
            findViewById.setVisibility(0);
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Ignores taps within the 500 ms throttle window and taps from any other view.
                    if (ClickThrottle.isThrottled(500) || view != findViewById) {
                        return;
                    }
                    EditorViewAnimations.pulse(MagicSoundOpsView.this.applyAllButton);
                    MagicSoundOpsView.this.applyAllButton.setSelected(!MagicSoundOpsView.this.applyAllButton.isSelected());
                }
            });
        } else {
            // Forced off when apply-all is unavailable, so hasChanges and applyToTargets see only
            // the target clips.
            this.applyAllButton.setSelected(false);
            findViewById.setVisibility(8);
        }
        float f = this.originalValue;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_magic_sound);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        // The initial list selection comes from originalValue, converted by
        // MagicSoundUtils.toSelection.
        this.magicAdapter = new MagicSoundAdapter(getContext(), MagicSoundUtils.toSelection(f), MagicSoundUtils.getItems(), new MagicSoundAdapter.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(MagicSoundUtils.VolumeResult volumeResult) {
                // The default item opens the custom panel instead of applying a value; tapping it
                // while the panel is already open does nothing.
                if (volumeResult.isDefault) {
                    HashMap hashMap = new HashMap();
                    AppContextProvider.trackEvent();
                    if (MagicSoundOpsView.this.selfMagicView.getVisibility() != 0) {
                        MagicSoundOpsView.this.selfMagicView.setVisibility(0);
                        EditorViewAnimations.animateShow(MagicSoundOpsView.this.selfMagicView, AnimConstants.SLIDE, new EditorViewAnimations.OnEndListener() {
                            @Override
                            public final void onAnimationEnd() {
                                if (MagicSoundOpsView.this.volumeSeekBar != null) {
                                    // Aligns the bar with the committed value, e.g. a currentValue
                                    // of -4 gives a progress of 12.
                                    MagicSoundOpsView.this.volumeSeekBar.setProgress((int) (MagicSoundOpsView.this.currentValue + 16.0f));
                                }
                                // The popup appears only for users who are neither VIP nor in
                                // status two, and never twice.
                                if (!VipManager.getInstance().isVip(BackgroundType.MAGIC_SOUND.code) && !VipStatusHelper.isStatusTwo(BackgroundType.MAGIC_SOUND.code) && !PopupHelper.isShowing(MagicSoundOpsView.this.voiceChanger)) {
                                    MagicSoundOpsView.this.voiceChanger = PopupHelper.show(MagicSoundOpsView.this.getContext(), MagicSoundOpsView.this, "VoiceChanger", -1);
                                }
                            }
                        });
                        return;
                    }
                    return;
                }
                // Preset taps preview immediately, while the engine is untouched until final
                // confirm.
                MagicSoundOpsView.this.currentValue = volumeResult.volume;
                MagicSoundOpsView.this.applyVolume(MagicSoundOpsView.this.currentValue);
                String labelFor = MagicSoundUtils.labelFor((int) MagicSoundOpsView.this.currentValue);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("name", labelFor);
                AppContextProvider.trackEvent();
            }
        });
        recyclerView.setAdapter(this.magicAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView2, RecyclerView.State state) {
                // The first item gets 17 dp of left padding and the rest 7 dp, and every item gets
                // 7 dp on its right.
                rect.set(recyclerView2.getChildAdapterPosition(view) == 0 ? DimenUtils.dp(17) : DimenUtils.dp(7), 0, DimenUtils.dp(7), 0);
            }
        });
        // Panel wiring runs only once, because selfMagicView is non-null after the first initView.
        if (this.selfMagicView == null) {
            this.selfMagicView = findViewById(R.id.include_self_magic_sound);
            int status = VipStatusHelper.getStatus(BackgroundType.MAGIC_SOUND.code);
            // Status 1 shows one badge and status 3 shows the other; any other status hides both.
            this.selfMagicView.findViewById(R.id.iv_vip).setVisibility(status == 1 ? 0 : 8);
            this.selfMagicView.findViewById(R.id.iv_vip_free_of_time_limit).setVisibility(status == 3 ? 0 : 8);
            this.volumeSeekBar = (SeekBar) findViewById(R.id.sb_volume);
            this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    // Seek bar progress is offset by 16 from the sound value.
                    MagicSoundOpsView.this.pendingValue = i - 16;
                }

                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {
                    // Previews only when the drag ends, not on every progress change.
                    MagicSoundOpsView.this.applyVolume(MagicSoundOpsView.this.pendingValue);
                    HashMap hashMap = new HashMap();
                    AppContextProvider.trackEvent();
                }
            });
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Closes the upsell if the user became VIP or reached status two while away, such as after
        // a purchase.
        if (VipManager.getInstance().isVip(BackgroundType.MAGIC_SOUND.code) || VipStatusHelper.isStatusTwo(BackgroundType.MAGIC_SOUND.code)) {
            PopupHelper.dismiss(this.voiceChanger);
        }
    }

    final void applyValueToClip(int i, float f) {
        // Writes straight to the engine for clip index i, and is called only from applyToTargets.
        EngineClipOps.setVolume(((ClipSoundEditor) getEditor()).clipState.clipId, i, f);
    }

    private void applyVolume(float f) {
        // The preview always targets the editor's current clip, whatever the target or apply-all
        // settings are.
        getVideoOperator().notifyRequest(new SpeedItem(getEditor().getCurrentClipIndex(), f, ClipSoundEditor.getGroupId()));
    }

    /**
     * Returns true only when a discard dialog was shown, and its positive button exits. It returns
     * false when nothing changed or the activity is missing or finishing.
     */
    public final boolean confirmDiscardChanges() {
        if (!hasChanges()) {
            return false;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogFactory.create(getActivity(), getActivity().getString(R.string.xiaoying_str_com_cancel), getActivity().getString(R.string.xiaoying_str_com_ok)).setMessage(R.string.xiaoying_str_com_dialog_cancel_all_ask).setOnPositiveListener(new DialogBuilder.DialogClickListener() {
                @Override
                public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                    MagicSoundOpsView.this.exit();
                }
            }).build().show();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Keeps the popup from outliving the activity.
        PopupHelper.dismiss(this.voiceChanger);
    }
}
