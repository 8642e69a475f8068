/*
 * Drives an editor's background-music tab. It mirrors the storyboard's audio effect into the UI
 * (the chosen-music layouts, the title, the reset and delete icons, two volume bars, and a trim
 * range bar with a waveform) and writes user changes back through EffectUtils, VolumeUtils and
 * clipManager.applyEffect. loadData binds views and listeners, seeds the bars from the storyboard
 * and calls refreshBgmName, which most change paths end in to resync visibility and the title. New
 * music comes either from the inline MusicSelectFragment2 panel opened by openMusicPanelInline or
 * from an EventBus event, and both reach applyMusic. onPrepare registers with EventBus and
 * BgmStateManager, and onDestroyView unregisters from EventBus.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.base.QStyle;
import teldedex.engine.clip.QEffect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.editor.widget.seekbar.IndicatorSeekBar;
import com.selvanex.teldedex.explorer.ui.RangeLogicSeekBar;
import com.selvanex.teldedex.router.explorer.ExplorerRouter;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.teldedex.template.data.TemplateInfoManager;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.storage.StoragePaths;
import com.selvanex.mobile.engine.utils.VolumeUtils;
import com.selvanex.mobile.engine.utils.project.ClipUtils;
import com.selvanex.mobile.engine.utils.project.EffectUtils;
import com.bradalio.gallery.model.MediaModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MusicBgmFragment extends SortToolFragment {

    private LinearLayout noChooseLayout;
    private RelativeLayout choosedMusicLayout;
    private TextView addMusicText;
    private TextView extractMusicText;
    private FrameLayout extractLayout;

    private LinearLayout musicPanel;
    private ImageView oldVolumeIcon;
    private ImageView configMusicIcon;

    private IndicatorSeekBar oldVolumeSeekBar;
    private IndicatorSeekBar configMusicSeekBar;

    private RangeLogicSeekBar rangeSeekBar;
    /**
     * Path whose waveform the range bar was last loaded for. updateWaveform and updateRange
     * compare against it to skip reloading, the range listener ignores changes while it is empty,
     * and deleteMusic clears it. It starts as an empty string, so the equals calls on it never hit
     * null.
     */
    private String m_sCurSelectedMusicFilePath = "";
    /**
     * Inline music picker. It is non-null only while the panel exists: openMusicPanelInline
     * creates it, and closeMusicPanel removes it and sets it back to null. onBackPressed and the
     * media events test it to decide whether the picker owns the current interaction.
     */
    MusicSelectFragment2 bgmFragment;
    /**
     * Created once in onPrepare. The null check there keeps repeated onPrepare calls from adding a
     * second listener to BgmStateManager.
     */
    private BgmStateManager.StateListener bgmStateListener;

    private TextView bgmNameText;
    private ImageView resetIcon;
    private ImageView deleteIcon;
    private LinearLayout musicEditLayout;

    /**
     * 及时更新预览窗口上的音频范围线
     */
    private void updateWaveform() {
        // The range bar is only filled behind the config's isVip() check. The same check appears
        // in setRangePanelVisible, updateRange and loadData.
        if (!((AppConfigService.AppConfigHolder) null).getConfig().isVip()) {
            return;
        }
        IEngine engine = this.engine;
        if (engine.data.storyboard == null) {
            return;
        }
        boolean bIsHaveBgm = EffectUtils.hasBgm(engine.data.storyboard);
        QEffect audio = EffectUtils.getStoryboardEffect(engine.data.storyboard, 1, 0);
        String filePath = EffectUtils.getBgmPath(engine.data.storyboard);
        // The waveform loads only when the storyboard reports a BGM, the file exists on disk, and
        // a storyboard effect of type 1 at index 0 exists. Otherwise the range panel is collapsed
        // if it was showing.
        if (FilePathUtils.exists(filePath) && bIsHaveBgm && null != audio) {
            // The same path with the bar already visible means the waveform is current, so nothing
            // is reloaded. This keeps the call from setRangePanelVisible(true) from reloading a
            // waveform that is already loaded.
            if (m_sCurSelectedMusicFilePath.equals(filePath) && rangeSeekBar.getVisibility() == View.VISIBLE) {

            } else {
                m_sCurSelectedMusicFilePath = filePath;
                final int maxValue = MediaDurationUtils.getDuration(m_sCurSelectedMusicFilePath);
                // 4112: trim range of the audio effect
                final QRange range = (QRange) audio.getProperty(4112);
                final int trimStart = range.get(0);
                // A length of -1 in the trim range means the clip runs to the end of the file, so
                // the end falls back to the file duration; otherwise the end is start plus length.
                // Example: a range of (2000, 5000) gives trimStart 2000 and trimEnd 7000, while
                // (2000, -1) on a file of duration 30000 gives trimEnd 30000.
                final int trimEnd = (range.get(1) == -1 ? maxValue : trimStart + range.get(1));
                // The callback captures maxValue, trimStart and trimEnd from this call. Null or
                // empty waveform data leaves the bar untouched.
                WaveformLoader.load(m_sCurSelectedMusicFilePath, new WaveformLoader.Callback() {

                    @Override
                    public void onWaveformLoaded(double[] waveformData) {
                        if (waveformData != null && waveformData.length > 0) {
                            rangeSeekBar.setWaveform(0,
                                    maxValue, waveformData, trimStart, trimEnd);
                        }
                    }
                });
            }
        } else {
            if (rangeSeekBar.getVisibility() == View.VISIBLE) {
                // Only the false path of setRangePanelVisible is taken here, and that path does
                // not call back into updateWaveform, so there is no recursion.
                setRangePanelVisible(false);
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Showing the tab again reopens the range panel, which in turn calls updateWaveform.
        // Hiding the tab does nothing here.
        if (!hidden) {
            setRangePanelVisible(true);
        }
    }

    private void updateSelectedMusicState(boolean isChoosedMusic) {
        // Both layouts are bound in loadData, so before that this does nothing. The two layouts
        // are toggled as a pair, so exactly one is visible, and the replace control's enabled
        // state follows the same flag.
        if (null != noChooseLayout && null != choosedMusicLayout) {
            DebugLogger.d("Sam UseMusicLog : changeSelecteMusicState isChoosedMusic = " + isChoosedMusic);
            noChooseLayout.setVisibility(isChoosedMusic ? View.GONE : View.VISIBLE);
            choosedMusicLayout.setVisibility(isChoosedMusic ? View.VISIBLE : View.GONE);
            setReplaceEnabled(isChoosedMusic);
        }
    }

    private void setReplaceEnabled(boolean enable) {
        // Switches the icon's enabled flag, its drawable and the music volume bar together, so the
        // disabled look and behaviour always match.
        if (null != configMusicIcon && null != configMusicSeekBar) {
            configMusicIcon.setEnabled(enable);
            configMusicIcon.setImageResource(enable ? R.drawable.editor_selector_replace_music_icon
                    : R.drawable.editor_selector_replace_music_unable_icon);
            configMusicSeekBar.setEnabled(enable);
        }
    }

    /**
     * One listener is shared by the five clickable views bound in loadData, and onClick dispatches
     * on which view was tapped. The title and "add music" both open the inline picker.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.equals(bgmNameText)) {
                openMusicPanelInline();
            } else if (v.equals(resetIcon)) {
                // reportBgmState reads the current BGM path and cover flag from the storyboard, so
                // it runs before resetMusic or deleteMusic change them. The snapshot therefore
                // holds the prior state.
                reportBgmState(BgmMode.BGM_MODIFY);
                resetMusic();
                getContext();
                new HashMap<>();
            } else if (v.equals(deleteIcon)) {
                reportBgmState(BgmMode.BGM_MODIFY);
                deleteMusic();
                getContext();
                new HashMap<>();
            } else if (v.equals(addMusicText)) {
                openMusicPanelInline();
            } else if (v.equals(extractMusicText)) {
                // The extract entry launches an activity directly instead of opening the inline
                // picker.
                ActivityLauncher.launch(getActivity(), "剪辑页");
            }
        }
    }

    private void resetMusic() {
        // Sets property 4128 to true on the clip-level audio effect of type 1 before asking
        // ClipUtils to restore the theme music.
        QEffect audio = EffectUtils.getClipEffect(engine.data.storyboard.getDataClip(), 1, 0);
        if (audio != null) {
            audio.setProperty(4128, Boolean.TRUE);
        }
        // Only when theme music is actually restored is a type-3 item pushed to clipManager, the
        // range panel reopened and the title refreshed. updateEffectState(false) runs in either
        // case to resync the player.
        if (ClipUtils.resetThemeMusic(engine.data.storyboard)) {
            EffectModelItem applyEffect = new EffectModelItem();
            applyEffect.type = 3;
            clipManager.applyEffect(applyEffect);
            setRangePanelVisible(true);
            refreshBgmName(null);
        }
        updateEffectState(false);
    }

    private void deleteMusic() {
        // Removes the storyboard's type-1 effects. On success the player gets a type-0 item,
        // ensureDummyAudio reapplies any clip-level audio now that no type-1 effect remains, and
        // the range bar is hidden.
        if (EffectUtils.removeEffect(engine.data.storyboard, 1)) {
            EffectModelItem applyEffect = new EffectModelItem();
            applyEffect.type = 0;
            clipManager.applyEffect(applyEffect);
            if (oldVolumeSeekBar != null) {
                oldVolumeSeekBar.getProgress();
            }
            ensureDummyAudio();
            setRangePanelVisible(false);
            // Clearing the cached path makes the next updateRange or updateWaveform take the
            // reload branch, even if the same file is chosen again.
            m_sCurSelectedMusicFilePath = "";
            refreshBgmName(null);
        }
    }

    /**
     * Writes the original-track bar's value into the storyboard and pushes a type-4 refresh
     * through updateEffectState(true). It does nothing until the engine, the storyboard and the
     * bar all exist.
     */
    public final void saveVolume() {
        IEngine engine = this.engine;
        if (engine == null) {
            return;
        }

        if (engine.data.storyboard == null || oldVolumeSeekBar == null) {
            return;
        }
        int volume = oldVolumeSeekBar.getProgress();
        VolumeUtils.setVolume(engine.data.storyboard, volume);

        updateEffectState(true);
    }

    /**
     * Toggles only the replace control: enabled when the storyboard reports a BGM whose file
     * exists on disk, disabled otherwise.
     */
    public final void updateBgmVisibility() {
        if (engine == null) {
            return;
        }

        IEngine engine = this.engine;
        if (engine.data.storyboard == null) {
            return;
        }

        boolean bIsHaveBgm = EffectUtils.hasBgm(engine.data.storyboard);
        String filePath = EffectUtils.getBgmPath(engine.data.storyboard);
        if (bIsHaveBgm && FilePathUtils.exists(filePath)) {
            setReplaceEnabled(true);
        } else {
            setReplaceEnabled(false);
        }
    }

    /**
     * Snapshots the project item, the current BGM path and the cover flag into a ClipEditParams
     * tagged with the given mode. It hands that to BgmStateManager.applyParams with false as the
     * second argument.
     */
    private void reportBgmState(BgmMode fxItem) {
        String titleText = EffectUtils.getBgmPath(engine.data.storyboard);
        boolean hasCoverFlag = EffectUtils.hasCover(engine.data.storyboard);

        ClipEditParams.Builder br = new ClipEditParams.Builder();
        br.projectItem = engine.data.projectManager.getProjectItem();
        br.hasCoverFlag = hasCoverFlag;
        br.titleText = titleText;
        br.fxItem = fxItem;
        ClipEditParams params = br.build();
        BgmStateManager.getInstance().applyParams(params, false);
    }

    private void refreshBgmName(String selectMusicPath) {

        // Resyncs the title, the chosen/not-chosen layouts and the edit, reset and delete icons
        // from the storyboard. selectMusicPath is only passed through to
        // MediaTitleUtils.resolveTitle.
        if (engine == null) {
            return;
        }
        IEngine engine = this.engine;
        if (engine.data.storyboard == null) {
            return;
        }

        // Runs first so the replace control matches the storyboard before the title work starts.
        updateBgmVisibility();

        boolean bIsHaveBgm = EffectUtils.hasBgm(engine.data.storyboard);
        if (bIsHaveBgm) {
            musicEditLayout.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);

            final String filePath = EffectUtils.getBgmPath(engine.data.storyboard);
            // Title resolution runs on the io scheduler, and the result is applied on the main
            // thread. There, updateSelectedMusicState(true) runs only after the text is set.
            // onError is empty, so a failure leaves the previous title and layout state in place.
            if (FilePathUtils.exists(filePath)) {
                Single.just(true).subscribeOn(Schedulers.io()).map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        String displayName = "";
                        // The theme's default track shows a fixed string resource instead of a
                        // resolved title.
                        if (isThemeDefaultMusic(filePath)) {
                            displayName = AppContextProvider.getAppContext().getApplicationContext().getString(R.string.xiaoying_str_ve_bgm_change);
                        } else {
                            displayName =  MediaTitleUtils.resolveTitle(getContext().getApplicationContext(), filePath, selectMusicPath);
                        }
                        return displayName;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new OrderStatusObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        String displayName = (String) o;
                        bgmNameText.setText(TextUtils.isEmpty(displayName) ? "" : displayName);

                        updateSelectedMusicState(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            } else {
                // A BGM whose file is missing on disk is shown the same way as no music at all.
                bgmNameText.setText(R.string.xiaoying_str_ve_no_bgm_title_tip);
                updateSelectedMusicState(false);
            }
        } else {
            // Without a BGM, theme music keeps the edit row but hides the delete icon. With
            // neither a BGM nor theme music, the whole row is hidden.
            if (ClipUtils.hasThemeMusic(engine.data.storyboard)) {
                deleteIcon.setVisibility(View.GONE);
            } else {
                musicEditLayout.setVisibility(View.GONE);
            }

            bgmNameText.setText(R.string.xiaoying_str_ve_no_bgm_title_tip);
            updateSelectedMusicState(false);
        }

        // Reset is shown only when theme music exists and the current BGM is not the theme's
        // default track. Otherwise there is nothing different to reset to.
        if (ClipUtils.hasThemeMusic(engine.data.storyboard)) {
            String bgmPath = EffectUtils.getBgmPath(engine.data.storyboard);
            if (isThemeDefaultMusic(bgmPath)) {
                resetIcon.setVisibility(View.GONE);
            } else {
                resetIcon.setVisibility(View.VISIBLE);
            }
        } else {
            resetIcon.setVisibility(View.GONE);
        }

    }

    private boolean isThemeDefaultMusic(String path) {
        // Empty or null input is never treated as the default.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Only the first entry of the theme's default music paths is compared.
        String[] themeDefaultMusicPaths = QStyle.getThemeDefaultMusicPaths(
                EngineFacade.getEngine(),
                TemplateInfoManager.getInstance().getTemplatePath(ClipUtils.getThemeId(engine.data.storyboard)));
        if (themeDefaultMusicPaths != null && themeDefaultMusicPaths.length > 0) {
            if (path.equals(themeDefaultMusicPaths[0])) {
                return true;
            } else if (themeDefaultMusicPaths[0].contains("assets_android://teldedex/theme/")) {
                String[] bgms = path.split("/");
                String[] defaultBgms = themeDefaultMusicPaths[0].split("/");
                // A string made only of slashes splits to an empty array, and this guard catches
                // that case before indexing.
                if (bgms.length > 0 && defaultBgms.length > 0) {
                    return bgms[bgms.length - 1].equals(defaultBgms[defaultBgms.length - 1]);
                }
            }
        }

        return false;
    }

    /**
     * Refreshes the player, then reapplies the storyboard's type-1 effect at index 0, as item type
     * 4 when needRefresh is true and type 5 otherwise. Original-track volume changes pass true;
     * music changes pass false. The effect may be null and is passed on as is.
     */
    private void updateEffectState(boolean needRefresh) {
        if (clipManager == null) {
            return;
        }
        IEngine engine = this.engine;
        if (engine == null || engine.data.storyboard == null) {
            return;
        }
        clipManager.refresh();
        QEffect audio = EffectUtils.getStoryboardEffect(engine.data.storyboard, 1, 0);

        if (needRefresh) {
            EffectModelItem applyEffect = new EffectModelItem();
            applyEffect.effect = audio;
            applyEffect.type = 4;
            clipManager.applyEffect(applyEffect);
        } else {
            EffectModelItem applyEffect = new EffectModelItem();
            applyEffect.effect = audio;
            applyEffect.type = 5;
            clipManager.applyEffect(applyEffect);
        }
    }

    private void ensureDummyAudio() {
        if (engine == null) {
            return;
        }

        IEngine engine = this.engine;
        if (engine.data.storyboard == null) {
            return;
        }

        // Acts only when the storyboard has no type-1 effect left.
        if (EffectUtils.getEffectCount(engine.data.storyboard, 1) != 0) {
            return;
        }

        String dfPath = StoragePaths.getEngineRoot();
        dfPath = dfPath + "engine/ini/dummy.mp3";
        QEffect audio = EffectUtils.getClipEffect(engine.data.storyboard.getDataClip(), 1, 0);

        // If the data clip carries its own type-1 audio effect, that effect is reapplied to the
        // player as a type-3 item.
        if (null != audio) {
            EffectModelItem applyEffect = new EffectModelItem();
            applyEffect.effect = audio;
            applyEffect.type = 3;
            clipManager.applyEffect(applyEffect);
        }
    }

    /**
     * applyMusic passes the track title here rather than a file path, and it reaches
     * refreshBgmName unchanged.
     */
    private void applyBgmPath(String filePath) {
        // The player is sent a type-0 item before the storyboard's type-1 effects are removed. The
        // playhead then seeks back to 0 after the title refresh.
        if (EffectUtils.getEffectCount(engine.data.storyboard,  1) > 0) {
            EffectModelItem applyEffect = new EffectModelItem();
            applyEffect.type = 0;
            clipManager.applyEffect(applyEffect);
            EffectUtils.removeEffect(engine.data.storyboard, 1);
        }
        refreshBgmName(filePath);
        clipManager.seekTo(0, true);
    }

    private void setRangePanelVisible(boolean isVisible) {
        if (rangeSeekBar == null || musicPanel == null) {
            return;
        }
        // Opening sets the music panel to 50 dp, shows the bar and loads the waveform. Closing
        // collapses the panel to wrap its content.
        ViewGroup.LayoutParams layoutParams = musicPanel.getLayoutParams();
        if (isVisible && ((AppConfigService.AppConfigHolder) null).getConfig().isVip()) {
            layoutParams.height = DimenUtils.dp(50.0F);
            rangeSeekBar.setVisibility(View.VISIBLE);

            updateWaveform();
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            rangeSeekBar.setVisibility(View.GONE);
        }
        // The layout params are reassigned at the end so the height change is applied to the
        // panel.
        musicPanel.setLayoutParams(layoutParams);
    }

    /**
     * Listener for the trim bar. Only onRangeChanged, fired when a drag ends, changes the project.
     */
    private RangeSeekBarBase.OnRangeSeekBarChangeListener<Integer> rangeListener = new RangeSeekBarBase.OnRangeSeekBarChangeListener() {

        @Override
        public void onRangeChanging(Object minValue, Object maxValue) {

        }

        @Override
        public void onRangeChanged(Object minValue, Object maxValue) {
            int minProgress = ((Integer) minValue).intValue();
            int maxProgress = ((Integer) maxValue).intValue();

            String selPath = m_sCurSelectedMusicFilePath;
            // An empty cached path means no waveform was loaded for the bar, so the change is
            // ignored.
            if (TextUtils.isEmpty(selPath)) {
                return;
            }

            // Clears BGM mode on the current project and marks the project as modified before
            // touching the effects.
            if (engine.data.projectManager != null && engine.data.projectManager.getCurrentProject() != null) {
                engine.data.projectManager.getCurrentProject().setBGMMode(false);
            }
            EngineFacade.setProjectModified(true);
            QEffect audio = EffectUtils.getClipEffect(engine.data.storyboard.getDataClip(), 1, 0);
            if (null != audio) {
                ((Boolean) audio.getProperty(4128)).booleanValue();
                // As in applyBgmPath, the player is sent a type-0 item before the type-1
                // storyboard effects are removed. The playhead then seeks to 0, and
                // updateBgmEffect rebuilds the BGM effect from the storyboard.
                EffectModelItem applyEffect = new EffectModelItem();
                applyEffect.type = 0;
                clipManager.applyEffect(applyEffect);
                EffectUtils.removeEffect(engine.data.storyboard, 1);
            }
            clipManager.seekTo(0, true);

            EffectUtils.updateBgmEffect(engine.data.storyboard);

        }

        @Override
        public void onStartTracking(boolean isMin) {
            getContext();
            HashMap<String, String> properties = new HashMap<>();
            properties.put("adjust", isMin ? "left" : "right");
        }
    };


    public static MusicBgmFragment newInstance() {
        return new MusicBgmFragment();
    }

    public MusicBgmFragment() {
        // Set in the constructor, so the tab type is in place before any lifecycle callback reads
        // it.
        setTabType(3);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.editor_fragment_bgm;
    }

    @Override
    protected final void loadData() {
        // Binds every view field from rootView. The null checks in the other methods cover calls
        // made before this runs.
        noChooseLayout = (LinearLayout) rootView.findViewById(R.id.layout_editor_no_choose_music);
        choosedMusicLayout = (RelativeLayout) rootView.findViewById(R.id.layout_editor_choosed_music);
        addMusicText = (TextView) rootView.findViewById(R.id.txtview_add_music);
        extractMusicText = (TextView) rootView.findViewById(R.id.txtview_extrac_music);
        extractLayout = (FrameLayout) rootView.findViewById(R.id.layout_extrac_music);

        oldVolumeSeekBar = (IndicatorSeekBar) rootView.findViewById(R.id.seekbar_old_volume);
        configMusicSeekBar = (IndicatorSeekBar) rootView.findViewById(R.id.seekbar_config_music);
        oldVolumeIcon = (ImageView)rootView.findViewById(R.id.editor_old_volume_left_icon);
        configMusicIcon = (ImageView)rootView.findViewById(R.id.editor_config_music_left_icon);

        bgmNameText = (TextView) rootView.findViewById(R.id.txtview_bgm_name);
        musicEditLayout = (LinearLayout) rootView.findViewById(R.id.llMusicEdit);
        resetIcon = (ImageView) rootView.findViewById(R.id.iv_reset_music);
        deleteIcon = (ImageView) rootView.findViewById(R.id.iv_del_music);

        rangeSeekBar = (RangeLogicSeekBar) rootView.findViewById(R.id.music_item_play_seek_bar);
        musicPanel = (LinearLayout) rootView.findViewById(R.id.relativelayout_music_panel);
        ImageView vipIcon = (ImageView) rootView.findViewById(R.id.iv_vip_resource);
        ImageView freeTimeResource = (ImageView) rootView.findViewById(R.id.iv_free_for_time_limit_resource);

        updateBgmVisibility();

        ClickListener listener = new ClickListener();
        bgmNameText.setOnClickListener(listener);
        resetIcon.setOnClickListener(listener);
        deleteIcon.setOnClickListener(listener);

        addMusicText.setOnClickListener(listener);
        extractMusicText.setOnClickListener(listener);

        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeListener);

        // Before the engine is prepared, ensureDummyAudio may reapply clip-level audio when the
        // storyboard has no type-1 effect.
        if (!engine.isPrepared()) {
            ensureDummyAudio();
        }

        refreshBgmName(null);

        if (!((AppConfigService.AppConfigHolder) null).getConfig().isVip()) {
            setRangePanelVisible(false);
        }

        if (this.engine != null && this.oldVolumeSeekBar != null && this.configMusicSeekBar != null) {
            // The bars default to 100 and 50 when there is no storyboard. With a storyboard,
            // original volume becomes -1 unless the EditorSessionState counter is 0 or greater.
            float oldProgress = 100.0f;
            float configProgress = 50.0f;

            IEngine engine = this.engine;
            if (engine.data.storyboard != null) {
                // 原声标签音量
                int nCurIndex = EditorSessionState.getInstance().getCounter();
                oldProgress = -1;
                if (nCurIndex >= 0) {
                    oldProgress = VolumeUtils.getVolume(engine.data.storyboard, nCurIndex);
                }
                // 配乐标签音量
                configProgress = EffectUtils.getEffectVolume(engine.data.storyboard, 1, 0);
            }
            this.oldVolumeSeekBar.setProgress(oldProgress);
            this.configMusicSeekBar.setProgress(configProgress);
        }

        // Runs after the bars are seeded, so the waveform load reflects the current storyboard.
        updateWaveform();

        VipStatusHelper.isLegacyVip();
        vipIcon.setVisibility(View.GONE);
        freeTimeResource.setVisibility((VipStatusHelper.isStatusThree(BackgroundType.AUDIO_EXTRA.value)) ? View.VISIBLE : View.GONE);
        // The seek listeners are attached after setProgress, so seeding the bars cannot reach
        // changeVolume through them.
        this.oldVolumeSeekBar.setOnSeekChangeListener(seekListener);
        this.configMusicSeekBar.setOnSeekChangeListener(seekListener);
        // When the launch params carry a non-empty theme_music_download value, the picker opens on
        // the main thread after a 300 ms delay.
        if (intentInfo != null && !TextUtils.isEmpty((String) intentInfo.paramMap.get("theme_music_download"))) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    openMusicPanelInline();
                }
            }, 300L, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Routes a bar's value to the right storyboard setting: the original-track bar goes to
     * VolumeUtils.setVolume, and the other bar goes to the type-1 effect volume. Nothing happens
     * without a bar, an engine and a storyboard.
     */
    private void changeVolume(int volume, IndicatorSeekBar bar) {
        if (null == bar || engine == null) {
            return;
        }
        IEngine engine = this.engine;
        if (engine.data.storyboard == null) {
            return;
        }

        if (bar == oldVolumeSeekBar) {
            if (null == oldVolumeIcon || null == oldVolumeSeekBar) {
                return;
            }
            // The icon's selected state tracks mute. Reaching 0 selects it and shows the mute tip;
            // rising above 0 from muted deselects it and shows the open tip. Example: dragging a
            // muted bar to 10 shows the open tip once, and later moves above 0 show nothing.
            if (oldVolumeIcon.isSelected() && volume > 0) {
                ToastUtils.show(getContext(), R.string.xiaoying_str_ve_msg_storyboard_video_set_open_tip,
                        Toast.LENGTH_SHORT);
                oldVolumeIcon.setSelected(false);
            } else if (!oldVolumeIcon.isSelected() && volume == 0) {
                ToastUtils.show(getContext(), R.string.xiaoying_str_ve_msg_storyboard_video_set_mute_tip,
                        Toast.LENGTH_SHORT);
                oldVolumeIcon.setSelected(true);
            }
            VolumeUtils.setVolume(engine.data.storyboard, volume);

            getContext().getApplicationContext();
            // Reports the sound as on when the icon is not selected.
            EventLogger.reportVideoSound(!oldVolumeIcon.isSelected());

        } else {
            if (null == configMusicIcon || null == configMusicSeekBar) {
                return;
            }
            if (configMusicIcon.isSelected() && volume > 0) {
                ToastUtils.show(getContext(), R.string.xiaoying_str_ve_msg_storyboard_bgm_set_open_tip,
                        Toast.LENGTH_SHORT);
                configMusicIcon.setSelected(false);
            } else if (!configMusicIcon.isSelected() && volume == 0) {
                ToastUtils.show(getContext(), R.string.xiaoying_str_ve_msg_storyboard_bgm_set_mute_tip,
                        Toast.LENGTH_SHORT);
                configMusicIcon.setSelected(true);
            }
            // Music volume is written to the type-1 effects of the storyboard.
            EffectUtils.setEffectVolume(engine.data.storyboard, 1, volume);

            getContext().getApplicationContext();
            EventLogger.reportVideoSound(!configMusicIcon.isSelected());

        }
    }

    private SeekChangeListener seekListener = new SeekChangeListener() {
        @Override
        public void onSeeking(SeekInfo seekInfo) {
            // Writes the volume live while dragging, with no player refresh here.
            if (null == seekInfo) {
                return;
            }
            changeVolume(seekInfo.progress, seekInfo.bar);
        }

        @Override
        public void onProgressChanged(IndicatorSeekBar element) {

            if(oldVolumeSeekBar == null || configMusicSeekBar == null)
                return;
            changeVolume(element.getProgress(), element);
            // Once the value settles, the player is refreshed with type 4 for the original track
            // and type 5 for music.
            updateEffectState(element == oldVolumeSeekBar);
            if (element == oldVolumeSeekBar) {
                getContext();
                HashMap<String, String> properties = new HashMap<>();
                properties.put("value", String.valueOf(oldVolumeSeekBar.getProgress()));

            } else {
                getContext();
                HashMap<String, String> properties = new HashMap<>();
                properties.put("value", String.valueOf(configMusicSeekBar.getProgress()));

            }
        }

        @Override
        public void onSeekFinished() {
            // A final refresh once the drag ends.
            clipManager.refresh();
        }
    };


    @Override
    public final boolean onBackPressed() {
        // While the picker is open, back is always consumed. In search mode it hides the keyboard
        // if the input method is active on the search field, and otherwise leaves search mode.
        // Outside search mode it closes the panel.
        if (bgmFragment != null) {
            clipManager.refresh();
            if (bgmFragment.inSearchMode) {
                EditText searchEditText = bgmFragment.searchEditText;
                boolean isKeyboardShow = false;
                if (searchEditText != null && searchEditText.getContext() != null) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        isKeyboardShow = imm.isActive(searchEditText);
                    }
                }
                if (isKeyboardShow) {
                    bgmFragment.hideKeyboard();
                } else {
                    bgmFragment.setSearchMode(false);
                }
                return true;
            }
            closeMusicPanel();
            return true;
        } else {
            if (bgmFragment != null) {
                clipManager.refresh();

                if (bgmFragment.inSearchMode) {
                    bgmFragment.setSearchMode(false);
                    return true;
                }
                return bgmFragment.onBackPressed();
            }
            // With no picker open, the base class decides.
            return super.onBackPressed();
        }
    }


    @Override
    public final void onPrepare() {
        // EventBus throws on a second registration of the same subscriber, so the check lets
        // onPrepare run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (bgmStateListener == null) {
        bgmStateListener = new BgmStateManager.StateListener() {

            @Override
            public void onStateChanged(boolean newMode, EffectItemBase states, EffectItemBase newState, boolean userModify) {
                // Both branches need a ClipEditParams: the new state in new mode, or the previous
                // state otherwise. Each branch resets clipManager's range to 0..0 before resyncing
                // the UI, and any other state type is ignored.
                if (newMode) {
                    if (!(newState instanceof ClipEditParams)) {
                        return;
                    }

                    if (clipManager != null) {
                        clipManager.setRange(0, 0);
                    }
                } else {
                    if (!(states instanceof ClipEditParams)) {
                        return;
                    }

                    if (clipManager != null) {
                        clipManager.setRange(0, 0);
                    }
                }

                // 刷新当前页面UI
                refreshBgmName(null);

            }
        };
        BgmStateManager.getInstance().addListener(bgmStateListener);
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches the seek listeners and unregisters the EventBus registration made in onPrepare.
        oldVolumeSeekBar.setOnSeekChangeListener(null);
        configMusicSeekBar.setOnSeekChangeListener(null);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ThemeEvent event) {
        // A theme change may need clip-level audio reapplied before the title and icons are
        // resynced.
        if (engine != null && !engine.isPrepared()) {
            ensureDummyAudio();
        }
        refreshBgmName(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(TtidHolder event) {
        if (engine != null && !engine.isPrepared()) {
            ensureDummyAudio();
        }

        // The storyboard music volume is reset to 100 only when the config's bgmVolumeFlag is 1.
        // The bars are reset to 100 and 50 in every case.
        boolean resetBgmVolume = ((AppConfigService.AppConfigHolder) null).getConfig().options.bgmVolumeFlag == 1;
        if (resetBgmVolume) {
            if(engine!=null) {
                EffectUtils.setEffectVolume(engine.data.storyboard, 1, 100);
            }

        }
        refreshBgmName(null);
        oldVolumeSeekBar.setProgress(100);
        configMusicSeekBar.setProgress(50);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(TimedClip event) {
        // Only events with position 2 are handled.
        if (event.position != 2) {
            return;
        }
        if (engine != null && !engine.isPrepared()) {
            ensureDummyAudio();
        }
        refreshBgmName(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MediaChooseEvent event) {
        if (getActivity() == null || event == null) {
            return;
        }
        EditorSessionState.getInstance();
        // Chosen media is ignored while EditorSessionState has a pending index other than -1, or while
        // the picker is visible. Otherwise only the first item goes to audio extraction, with -1
        // as the last argument.
        if (-1 != EditorSessionState.getPendingIndex()) {
            return;
        }
        if (bgmFragment != null && bgmFragment.isVisible()) {
            return;
        }
        List<MediaModel> mediaModelList = event.mediaList;
        if (mediaModelList != null && !mediaModelList.isEmpty()) {
            MediaModel mediaModel = mediaModelList.get(0);
            String extractPath = mediaModel.getFilePath();
            ExplorerRouter.launchVideoExtractActivity(getActivity(), extractPath, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFileChooseEvent(TextValue event) {
        // Same gating as the media event: a pending index other than -1 or a visible picker drops
        // the event. Otherwise the text is used as the path to extract from.
        if (getActivity() == null || event == null || event.text == null) {
            return;
        }
        EditorSessionState.getInstance();
        if (-1 != EditorSessionState.getPendingIndex()) {
            return;
        }
        if (bgmFragment != null && bgmFragment.isVisible()) {
            return;
        }
        String extractPath = event.text;
        ExplorerRouter.launchVideoExtractActivity(getActivity(), extractPath, -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicSelectedEvent(MusicItemHolder event) {
        if (getActivity() == null || event == null || event.musicItem == null) {
            return;
        }
        EditorSessionState.getInstance();
        // Unlike the two events above, this one is not dropped while the picker is visible, only
        // while an index is pending.
        if (-1 != EditorSessionState.getPendingIndex()) {
            return;
        }
        MusicDataItem item = event.musicItem;
        applyMusic(item);
    }

    private void applyMusic(MusicDataItem musicDataItem) {
        if (musicDataItem == null) {
            return;
        }
        if (TextUtils.isEmpty(musicDataItem.filePath)) {
            return;
        }
        IEngine engine = this.engine;
        if (engine == null || engine.data.storyboard == null) {
            return;
        }
        if (configMusicSeekBar == null) {
            return;
        }

        // The mode is decided before anything changes: BGM_MODIFY if an existing BGM file is
        // present, BGM_APPLY otherwise.
        boolean bIsHaveBgm = EffectUtils.hasBgm(engine.data.storyboard);
        final String selPath = EffectUtils.getBgmPath(engine.data.storyboard);

        if (bIsHaveBgm && FilePathUtils.exists(selPath)) {
            reportBgmState(BgmMode.BGM_MODIFY);
        } else {
            reportBgmState(BgmMode.BGM_APPLY);
        }

        if (engine.data.projectManager != null && engine.data.projectManager.getCurrentProject() != null) {
            engine.data.projectManager.getCurrentProject().setBGMMode(false);
        }
        // Removes old type-1 effects and passes the title on for the label, before updateBgmEffect
        // rebuilds the BGM effect.
        applyBgmPath(musicDataItem.title);

        EffectUtils.updateBgmEffect(engine.data.storyboard);

        // 更新音频拾取组件
        String bgmFilePath = musicDataItem.filePath;
        // The trim bar takes its bounds from the file's duration and the item's start and stop
        // timestamps.
        final int maxValue = MediaDurationUtils.getDuration(bgmFilePath);
        updateRange(bgmFilePath, maxValue,
                musicDataItem.startTimeStamp,
                musicDataItem.stopTimeStamp);


        // New music takes the current music bar value, so replacing a track keeps the user's
        // volume level.
        int volume = configMusicSeekBar.getProgress();
        EffectUtils.setEffectVolume(engine.data.storyboard, 1, volume);

        updateEffectState(false);
        // The final refresh also shows or hides the reset and delete icons for the new track.
        refreshBgmName(musicDataItem.title);

    }

    private void updateRange(String filePath, int musicMaxDuration, int startTimeStamp, int stopTimeStamp) {
        if (!((AppConfigService.AppConfigHolder) null).getConfig().isVip()) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The same file with the same bar maximum means only the selection moves, without a
        // waveform reload.
        if (m_sCurSelectedMusicFilePath.equals(filePath) && rangeSeekBar.getAbsoluteMaxValue() == musicMaxDuration) {
            rangeSeekBar.setSelectedMinValue(startTimeStamp);
            rangeSeekBar.setSelectedMaxValue(stopTimeStamp);
            rangeSeekBar.invalidate();
        } else {
            // Opening the panel may load the storyboard's waveform through updateWaveform. The
            // load below then uses this item's own timestamps.
            setRangePanelVisible(true);
            // A non-positive duration or a missing storyboard skips the waveform load but leaves
            // the panel open.
            if (musicMaxDuration <= 0 || engine.data.storyboard == null) {
                return;
            }
            WaveformLoader.load(filePath, new WaveformLoader.Callback() {
                @Override
                public void onWaveformLoaded(double[] waveformData) {
                    if (waveformData != null && waveformData.length > 0) {
                        rangeSeekBar.setWaveform(0,
                                musicMaxDuration, waveformData, startTimeStamp, stopTimeStamp);
                    }
                }
            });
        }
    }

    private void openMusicPanelInline(){
        // A missing or finishing activity cannot take the fragment transaction, so nothing is
        // opened.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        clipManager.refresh();

        // The host's panel is hidden while the picker covers the screen, and closeMusicPanel shows
        // it again.
        if (host != null && host.getPanel() instanceof PanelHost) {
            PanelHost host = (PanelHost) MusicBgmFragment.this.host.getPanel();
            host.hidePanel();
        }

        // The first open builds the picker through ARouter and adds it under a tag. Later opens
        // only show the existing instance. onMusicSelected feeds applyMusic, the same path the
        // EventBus music event takes.
        if (bgmFragment == null) {
            bgmFragment = (MusicSelectFragment2) ARouter.getInstance().build("/Explorer/MusicNew")
                    .withString("extra_from", "配乐").navigation();
            bgmFragment.selectListener = new MusicSelectListener() {
                @Override
                public void onSelect() {
                    if (bgmFragment != null) {
                        closeMusicPanel();
                    }
                }

                @Override
                public void onMusicSelected(MusicDataItem item) {
                    applyMusic(item);
                }
            };
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                    .add(R.id.fragment_container, bgmFragment, "fragment_tag_bgm")
                    .commit();
            return;
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                .show(bgmFragment)
                .commit();
    }

    /**
     * Reverses opening: the host panel is shown, the picker is removed, its listener is detached
     * and the field is set to null, so the next open creates a fresh picker. Callers check that
     * bgmFragment is non-null, since it is passed to remove.
     */
    final void closeMusicPanel(){
        if (getActivity() == null) {
            return;
        }
        if (host != null && host.getPanel() instanceof PanelHost) {
            PanelHost host = (PanelHost) MusicBgmFragment.this.host.getPanel();
            host.showPanel();
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
                .remove(bgmFragment)
                .commit();
        bgmFragment.selectListener = null;
        bgmFragment = null;
    }

}
