/*
 * Fills the music tab from the project: the first audio effect through AudioRangeUtils, and the
 * sound of the project's clips into muted and volumeLevel. One shared volume slider edits either
 * the music or the clips; volumeTarget records which, and applyVolume routes slider values to
 * match. Each edit is an operation passed to project.execute, and the panel does not re-read the
 * project afterwards; refreshView and attachPlayback must be called from outside for that.
 * setProject must come first, because most actions return early while project is null. The picker
 * fragment is created on first open, reused later and dropped by closeMusicPicker.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.teldedex.editor.effects.music.EditorVolumeSetView;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.explorer.MusicDataItem;

import java.util.List;

/**
 * Music tab of the kit board and of the picture-in-picture template board. It shows the background music (effect group 1) of the template
 * project, lets the user replace or delete it and set its volume, and sets the volume or mute of
 * the project's own clips. KitBoardPanel keeps the tabs in step with the engine results.
 */
public final class KitMusicPanel extends RelativeLayout {

    /** What the panel needs from the kit board. */
    public interface KitMusicRequest {
        ClipPage getClipPage();

        /** Turns the timeline touch on or off while the music picker covers it. */
        void setAllClipsState(boolean show);

        /**
         * Supplies kitTtid and kitTitle for the replace and delete event reports; a null answer
         * skips the report.
         */
        EditorIntentInfo getIntentInfo();

        ProjectHandle getProject();
    }

    /**
     * The three volumeTarget values say what the shared slider edits; NONE means the slider is
     * hidden or edits nothing.
     */
    private static final int VOLUME_TARGET_NONE = 0;
    private static final int VOLUME_TARGET_BGM = 1;
    private static final int VOLUME_TARGET_CLIPS = 2;

    /**
     * Null until setProject is called.
     */
    public ProjectHandle project;
    private KitMusicRequest request;

    public TextView titleView;
    public SimpleIconTextView replaceTab;
    public SimpleIconTextView bgmVolumeTab;
    /** Deletes the background music; hidden while there is none. */
    public SimpleIconTextView muteTarget;
    public SimpleIconTextView volumeTab;
    public SimpleIconTextView muteTab;
    private EditorVolumeSetView volumeView;
    /**
     * Reset to VOLUME_TARGET_NONE each time the slider is hidden, so slider values left over
     * afterwards reach neither the music nor the clips.
     */
    private int volumeTarget = VOLUME_TARGET_NONE;

    /** Whether every clip of the project is muted, as read by setAllClipsState. */
    public boolean muted;
    /** Volume of the first unlocked video clip, as read by setAllClipsState. */
    public int volumeLevel = 100;
    /** Last playback position handed in by the kit board. */
    public int progressValue;

    /**
     * Non-null from the first showMusicPicker until closeMusicPicker; while it is set, a later
     * open shows this fragment again instead of creating a new one.
     */
    public MusicSelectFragment2 musicFragment;

    public KitMusicPanel(Context context) {
        this(context, null);
    }

    /** Inflated from layouts too (the music panel of the picture-in-picture template board). */
    public KitMusicPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this panel, so root is the panel itself and every lookup below
        // searches its children.
        View root = LayoutInflater.from(context).inflate(R.layout.editorx_kit_music_layout, this, true);
        titleView = root.findViewById(R.id.tv_kit_music_title);
        replaceTab = root.findViewById(R.id.sitv_kit_music_replace);
        bgmVolumeTab = root.findViewById(R.id.sitv_kit_music_volume);
        muteTarget = root.findViewById(R.id.sitv_kit_music_delete);
        volumeTab = root.findViewById(R.id.sitv_kit_clip_volume);
        muteTab = root.findViewById(R.id.sitv_kit_clip_mute);
        volumeView = root.findViewById(R.id.kit_music_volume_view);
        // The slider does not know what it edits; applyVolume decides from volumeTarget.
        volumeView.setVolumeSetListener(new EditorVolumeSetView.VolumeSetListener() {
            @Override
            public void onVolumeSet(int volume) {
                applyVolume(volume);
            }
        });
        // The title and the replace tab both open the same picker.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicPicker();
            }
        });
        replaceTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicPicker();
            }
        });
        bgmVolumeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EffectDataModel bgm = AudioRangeUtils.getFirstAudioEffect(project);
                if (bgm != null) {
                    // A negative stored volume is shown as 100, so an effect read with -1 opens
                    // the slider at 100. A second tap on this tab while its slider is open closes
                    // it.
                    toggleVolumeView(VOLUME_TARGET_BGM, bgm.audioVolume < 0 ? 100 : bgm.audioVolume);
                }
            }
        });
        muteTarget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMusic();
            }
        });
        volumeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the clip state without redrawing the tabs, so the slider opens at the
                // project's current level; a muted project opens at 0.
                setAllClipsState(false);
                toggleVolumeView(VOLUME_TARGET_CLIPS, muted ? 0 : volumeLevel);
            }
        });
        muteTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMute();
            }
        });
    }

    public void setRequest(KitMusicRequest request) {
        this.request = request;
    }

    public void setProject(ProjectHandle project) {
        // Setting null keeps the old views as they are; only a non-null project redraws them.
        this.project = project;
        if (project != null) {
            refreshView();
        }
    }

    /** Re-reads the background music and the clip sound from the project. */
    public void refreshView() {
        if (project == null) {
            return;
        }
        // The first group-1 effect is the background music; its absence switches the panel to the
        // no-music layout.
        EffectDataModel bgm = AudioRangeUtils.getFirstAudioEffect(project);
        setBgmLayoutState(bgm != null);
        if (bgm != null) {
            String title = bgm.mAudioInfo != null ? bgm.mAudioInfo.musicTitle : null;
            // The stored music title is passed to MediaTitleUtils alongside the effect's file path
            // to pick the text shown.
            titleView.setText(MediaTitleUtils.extractMetadataOr(bgm.getEffectPath(), title));
            int vol = bgm.audioVolume < 0 ? 100 : bgm.audioVolume;
            bgmVolumeTab.setTopText(String.valueOf(vol < 0 ? 100 : vol));
            // Below 10 the tab shows its selected look: 5 is selected, 10 is not.
            bgmVolumeTab.setSelected(vol < 10);
        }
        // Redraws the clip tabs as well, so one call brings the whole panel in step with the
        // project.
        setAllClipsState(true);
    }

    /** Called when the tab is shown again or an effect was deleted. */
    public void attachPlayback() {
        // Closes the slider and clears its target before reading the project again, so a slider
        // opened before the tab was left does not keep editing.
        volumeView.setVisibility(View.GONE);
        volumeTarget = VOLUME_TARGET_NONE;
        refreshView();
    }

    /** Switches between the layout with music and the one without. */
    public void setBgmLayoutState(boolean hasBgm) {
        bgmVolumeTab.setVisibility(hasBgm ? View.VISIBLE : View.GONE);
        muteTarget.setVisibility(hasBgm ? View.VISIBLE : View.GONE);
        replaceTab.setBottomText(hasBgm ? R.string.editorx_kit_music_replace : R.string.editorx_kit_music_add);
        if (!hasBgm) {
            titleView.setText(R.string.xiaoying_str_ve_no_bgm_title_tip);
            // If the music vanished while the slider edited it, the slider is closed; the clip
            // slider is left open.
            if (volumeTarget == VOLUME_TARGET_BGM) {
                volumeView.setVisibility(View.GONE);
                volumeTarget = VOLUME_TARGET_NONE;
            }
        }
    }

    /**
     * Reads muted and volumeLevel from the project's clips; with updateTabs the clip tabs show
     * them too.
     */
    public void setAllClipsState(boolean updateTabs) {
        // Either flag is read from the project on every call; nothing is cached between calls.
        muted = AudioRangeUtils.isAllClipsMuted(project);
        // Volume source order: the first unlocked video clip, else the first timeline clip, else
        // 100 when there are no clips or no project.
        ClipModelV2 clip = AudioRangeUtils.findFirstUnlockedVideoClip(project);
        if (clip == null && project != null) {
            List<ClipModelV2> clips = project.getTimeline().getClipList();
            clip = clips == null || clips.isEmpty() ? null : clips.get(0);
        }
        volumeLevel = clip != null ? clip.getAudioVolume() : 100;
        if (updateTabs) {
            muteTab.setSelected(muted);
            // A muted project shows 0 whatever volume the clip holds.
            volumeTab.setTopText(String.valueOf(muted ? 0 : volumeLevel));
            volumeTab.setSelected(muted || volumeLevel < 10);
        }
    }

    private void toggleVolumeView(int target, int volume) {
        // A second tap on the tab that opened the slider closes it; a tap on the other tab moves
        // the open slider to the new target and its value without hiding it.
        if (volumeView.getVisibility() == View.VISIBLE && volumeTarget == target) {
            volumeView.setVisibility(View.GONE);
            volumeTarget = VOLUME_TARGET_NONE;
            return;
        }
        volumeTarget = target;
        volumeView.setVolume(volume);
        volumeView.setVisibility(View.VISIBLE);
    }

    private void applyVolume(int volume) {
        if (project == null) {
            return;
        }
        if (volumeTarget == VOLUME_TARGET_BGM) {
            EffectDataModel bgm = AudioRangeUtils.getFirstAudioEffect(project);
            if (bgm == null) {
                return;
            }
            // The effect's index in group 1; a missing effect (-1) is clamped to 0 by Math.max.
            int index = project.getClipHandle().indexOfEffect(bgm.getUniqueId(), 1);
            // The tab text changes at once, before the operation runs, so it follows the finger
            // while the user drags.
            bgmVolumeTab.setTopText(String.valueOf(volume));
            // The stored volume is passed as the old value exactly as stored, even when negative.
            project.execute(new EffectVolumeAction(Math.max(index, 0), bgm, bgm.audioVolume, volume));
        } else if (volumeTarget == VOLUME_TARGET_CLIPS) {
            List<ClipModelV2> clips = project.getTimeline().getClipList();
            if (clips == null || clips.isEmpty()) {
                return;
            }
            // Picks the same clip setAllClipsState reads, so the volume written is the one read
            // back later.
            ClipModelV2 first = AudioRangeUtils.findFirstUnlockedVideoClip(project);
            if (first == null) {
                first = clips.get(0);
            }
            int index = project.getTimeline().getClipIndex(first.getUniqueId());
            // The old volume must be taken before setAudioVolume overwrites it, because the
            // operation gets both values.
            int oldVolume = first.getAudioVolume();
            first.setAudioVolume(volume);
            volumeTab.setTopText(String.valueOf(volume));
            // One operation for the whole project: the kit clips share one sound setting.
            project.execute(new SetClipVolumeOp(Math.max(index, 0), first, volume, oldVolume, volume == 0, true));
        }
    }

    private void toggleMute() {
        if (project == null) {
            return;
        }
        // Refreshes muted from the project first, so the toggle flips the project's real state
        // rather than a stale field.
        setAllClipsState(false);
        project.execute(new ClipMuteOperation(0, !muted, true, true));
    }

    private void deleteMusic() {
        if (project == null) {
            return;
        }
        // With no background music there is nothing to delete and no event is reported.
        EffectDataModel bgm = AudioRangeUtils.getFirstAudioEffect(project);
        if (bgm == null) {
            return;
        }
        // The index is clamped to 0 the same way as in applyVolume.
        int index = project.getClipHandle().indexOfEffect(bgm.getUniqueId(), 1);
        project.execute(new DeleteEffectOperation(Math.max(index, 0), bgm));
        // The delete is reported only when the kit board supplies intent info.
        EditorIntentInfo info = request != null ? request.getIntentInfo() : null;
        if (info != null) {
            KitEventReporter.reportKitEvent(info.kitTtid, info.kitTitle, "music_delete");
        }
    }

    /** Opens the music library over the editor; the pick replaces the background music. */
    void showMusicPicker() {
        // A fragment manager is needed to add the picker, so any other context makes the call do
        // nothing.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        if (project != null) {
            // Playback is paused before the picker covers the editor.
            project.pause();
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        if (musicFragment == null) {
            // The picker comes from the router by path; if the route gives no fragment, nothing is
            // shown and the timeline stays enabled.
            musicFragment = (MusicSelectFragment2) ARouter.getInstance().build("/Explorer/MusicNew")
                    .withString("extra_from", "kit").navigation();
            if (musicFragment == null) {
                return;
            }
            musicFragment.selectListener = new MusicSelectCallback() {
                @Override
                public void onMusicSelected(MusicDataItem item) {
                    // A pick with no file path is ignored and the picker stays open.
                    if (item != null && !TextUtils.isEmpty(item.filePath)) {
                        // The picker is closed first, which turns timeline touch back on, and then
                        // the music is applied.
                        closeMusicPicker();
                        applyMusic(item);
                    }
                }

                @Override
                public void onReset() {
                    closeMusicPicker();
                }
            };
            // Laid over the activity's content view; commitAllowingStateLoss lets the transaction
            // go through even after the activity's state was saved, where commit would throw.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                    .add(android.R.id.content, musicFragment).commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                    .show(musicFragment).commitAllowingStateLoss();
        }
        if (request != null) {
            // Timeline touch stays off until closeMusicPicker turns it back on.
            request.setAllClipsState(false);
        }
    }

    /** Removes the picker; false when none is open. */
    public boolean closeMusicPicker() {
        // Without a picker, or outside a FragmentActivity, nothing is removed and timeline touch
        // is not changed.
        if (musicFragment == null || !(getContext() instanceof FragmentActivity)) {
            return false;
        }
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                .remove(musicFragment).commitAllowingStateLoss();
        // Unhooks the listener so that callbacks arriving late from the removed fragment no longer
        // reach this panel.
        musicFragment.selectListener = null;
        musicFragment = null;
        if (request != null) {
            request.setAllClipsState(true);
        }
        return true;
    }

    /**
     * The picked music plays from the project start for the whole project. An existing background
     * music is updated in place (SingleEffectUpdate), otherwise a new one is added.
     */
    void applyMusic(MusicDataItem item) {
        if (project == null) {
            return;
        }
        // Example: a 30000 ms project and a pick with srcLen 0 in a 120000 ms file give a source
        // range of (startTimeStamp, 120000), a raw range of (0, max(120000, sourceLength)) and a
        // dest range of (0, 30000).
        int projectDuration = project.getResourceHandle().getDuration();
        // A zero or negative length from the item falls back to the file's own duration.
        int srcLength = item.getSrcLen() > 0 ? item.getSrcLen() : MediaDurationUtils.getDuration(item.filePath);
        int fileDuration = MediaDurationUtils.getDuration(item.filePath);
        EffectDataModel old = AudioRangeUtils.getFirstAudioEffect(project);
        EffectDataModel model;
        if (old != null) {
            try {
                // The copy keeps the old effect's volume and fade settings; if cloning fails, the
                // pick is dropped.
                model = old.clone();
            } catch (CloneNotSupportedException e) {
                return;
            }
        } else {
            // A new background music effect starts in group 1 at volume 100, repeating, without
            // fades.
            model = new EffectDataModel();
            model.groupId = 1;
            model.audioVolume = 100;
            model.mAudioInfo = new EffectAudioInfo();
            model.mAudioInfo.isRepeat = true;
            model.mAudioInfo.isFadeIn = false;
            model.mAudioInfo.isFadeOut = false;
        }
        // A copied effect with no audio info gets a fresh one set to repeat, so the title can be
        // stored below.
        if (model.mAudioInfo == null) {
            model.mAudioInfo = new EffectAudioInfo();
            model.mAudioInfo.isRepeat = true;
        }
        model.setEffectPath(item.filePath);
        model.mAudioInfo.musicTitle = item.title;
        model.setSrcRange(new VeRange(item.startTimeStamp, srcLength));
        model.setRawDestRange(new VeRange(0, Math.max(fileDuration, item.sourceLength)));
        // With no project duration, the music runs for its own source length.
        model.setDestRange(new VeRange(0, projectDuration > 0 ? projectDuration : srcLength));
        if (old != null) {
            int index = project.getClipHandle().indexOfEffect(old.getUniqueId(), 1);
            // The old effect and the edited copy both go to the operation.
            project.execute(new SingleEffectUpdate(Math.max(index, 0), old, model));
        } else {
            // New music is added at index 0.
            project.execute(new EffectAddAction(0, model));
        }
        EditorIntentInfo info = request != null ? request.getIntentInfo() : null;
        if (info != null) {
            KitEventReporter.reportKitEvent(info.kitTtid, info.kitTitle, "music_replace");
        }
    }
}
