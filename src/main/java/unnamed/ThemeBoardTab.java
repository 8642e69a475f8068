/*
 * An editor board that lists theme templates in groups and applies the chosen one to the open
 * project. setProject first loads the recent list off the main thread. Then loadCloudData fetches
 * the grouped templates, using THEME_MV when opened from MV, and bindGroups turns them into layout
 * models with a placeholder in front; on a load error, local templates are bound with a retry item
 * added. A tap goes through selectTemplate, an optional lock gate and prepareAndApply, which
 * downloads a missing template before applyTheme runs a ThemeApplyOperate. The applying flag
 * blocks further applies until projectChangeListener sees that operation, refreshes the focus and
 * the music button, and closes the history operation opened by applyTheme.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.editorx.widget.magic.MagicTemplateLayout;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateGroupModel;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.ChildLoader;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestTemplateManager;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.operate.ProjectOperate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.ContextCompat;

public final class ThemeBoardTab extends EditorComponent {

    private View rootView;
    private TextView topTitleView;
    public MagicTemplateLayout magicLayout;

    /**
     * Set on an io thread by TemplateListMapper and cleared in release; addToRecent and
     * addToRecentIfNeed skip their work while it is null.
     */
    LatestTemplateManager recentTemplates;

    /**
     * Created lazily by getPlaceholderModel and reused, so the same None-mode model heads every
     * bound list and is the one applied to reset the theme.
     */
    private TemplateMagicModel placeholderModel;
    /**
     * Child whose local download prepareAndApply started; the success callback applies only if
     * this still points at that same child, and onDeactivate clears it.
     */
    private TemplateChild pendingChild = null;
    /**
     * True from applyTheme until projectChangeListener sees a ThemeApplyOperate; while it is set,
     * applyTheme returns at once, and no other change clears it.
     */
    private volatile boolean applying = false;

    /**
     * Built once, on the first bind after an error, and appended after the local groups; its retry
     * flag makes a tap reload cloud data instead of applying anything.
     */
    TemplateMagicModel retryModel;

    /**
     * Template to apply once the list is bound; set from the intent, from the store result, or to
     * the first template when fromMv, and set to null after autoApplyTemplate runs.
     */
    Long pendingTtid;


    /**
     * Set when the intent's from value is "MV"; it makes loadCloudData request THEME_MV and
     * auto-apply the first template of that list.
     */
    boolean fromMv = false;

    private TemplateSelectListener templateClickListener = new TemplateSelectListener() {
        @Override
        public final void onTemplateSelected(TemplateMagicModel model, TemplateSection section) {
            // The retry item re-requests the cloud list instead of applying a template.
            if (model.retry) {
                magicLayout.showLoading();
                loadCloudData();
                Log.d("ThemeBoardTab", "onTemplateClicked retry");
                return;
            }

            TemplateChild child = model.getTemplateChild();

            selectTemplate(child, section);

            // The choose-theme guide step is marked as shown after any tap that is not a retry.
            GuideController.markStepShown(GuideController.GuideStep.CHOOSE_THEME);
        }

        // Opens the theme package store; onActivityResult handles the request code equal to this
        // same THEME type id.
        @Override
        public void onClose() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("MODEL_CODE", TemplateType.THEME);
            bundle.putSerializable("TEMPLATE_FROM", "edit_store");
            TemplateXRouter.launchPackage((Activity) context, bundle, TemplateType.THEME.getTypeId());

            EditorBehaviorLog.logMaterialStoreEnter(TemplateType.THEME);
        }
    };

    /**
     * Supplies the logged-in user's nickname for the theme's user info, or null when no user info
     * is available.
     */
    private NameSupplier userNameProvider = new NameSupplier() {
        @Override
        public String getCustomName() {
            final LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            if (userInfo == null) {
                return null;
            }
            return userInfo.nickname;
        }
    };

    private TextView replaceMusicButton;

    /**
     * Inflates the layout once and wires the list callback, the VIP-removal reset and the music
     * button; the list stays in its loading state until a load callback calls showContent.
     */
    public ThemeBoardTab(HashMap<Class, Object> injectMap) {
        super(injectMap);
        rootView = LayoutInflater.from(context).inflate(R.layout.editorx_theme_board_layout, null);
        topTitleView = rootView.findViewById(R.id.top_title_view);
        replaceMusicButton = rootView.findViewById(R.id.top_replace_music_btn);

        magicLayout = rootView.findViewById(R.id.magic_layout);
        magicLayout.setExposureType(ThrottledReporter.ReportType.theme);
        magicLayout.setMagicCallback(templateClickListener);
        magicLayout.showLoading();

        // When VIP theme effects are removed, the placeholder theme is applied without being added
        // to the recent list.
        effectManager.setVipRemoveListener(VipType.VIP_THEME,
                new TimelineController.Listener() {

                    @Override
                    public final void onRemove() {
                        applyTheme(getPlaceholderModel().getTemplateChild(), false);
                    }
                });

        ClickBinder.bind(new ClickBinder.ClickListener() {
            public void onClick(View v) {
                Log.d("ThemeUserBehaviour", "VE_ThemeMusic_Replace_Click");
                Map<String, String> map = new HashMap<String, String>();

                // Chooses the audio board's opening mode: the music library when the project has a
                // theme effect, otherwise the music chooser.
                boolean hasThemeMusic = AudioRangeUtils.hasThemeEffect(project);
                boardManager.prepareBoard(BoardType.AUDIO, BoardType.THEME);

                boardManager.openBoard(BoardType.AUDIO, BoardType.THEME, hasThemeMusic ? "show_music_library" : "choose_apply_music");
            }

            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }
        }, new View[]{replaceMusicButton});
    }

    /**
     * Adds the project's current theme to the recent list after a cloud load; ttids of zero or
     * below, ttids already in the list, and ttids with no XytInfo are ignored.
     */
    private void addToRecentIfNeed(long templateTtid) {
        if (templateTtid <= 0 || recentTemplates == null) {
            return;
        }
        final LinkedList<TemplateChild> recentList = recentTemplates.getRecentTemplates();
        for (TemplateChild templateChild : recentList) {
            if (templateChild.getTTid() == templateTtid) {
                return;
            }
        }

        XytInfo xytInfo = XytManager.getXytInfo(templateTtid);
        if (xytInfo != null) {
            Log.d("ThemeBoardTab", "addToRecentIfNeed xytInfo=" + xytInfo.ttidHexStr);
            TemplateChild templateChild = new TemplateChild(xytInfo);
            addToRecent(templateChild);
        }
    }

    /**
     * Converts the package-to-children map into group and item models for the layout, keeping the
     * map's order. Empty packages are skipped without using a color index, so colors follow the
     * order of nonempty groups: packages A(2), B(0), C(1) give group A with color 0 and group C
     * with color 1, and items A1, A2 (last), C1 (last).
     */
    private void bindGroups(LinkedHashMap<QETemplatePackage, List<TemplateChild>> templateItems, boolean bindError) {
        long start = System.currentTimeMillis();

        // Null or empty input returns without touching the layout, so the current list stays
        // shown.
        if (templateItems == null || templateItems.keySet().size() == 0) {
            return;
        }

        List<TemplateGroupModel> templateGroupModels = new ArrayList<>();
        List<TemplateMagicModel> magicModels = new ArrayList<>();
        int groupIndex = 0;
        for (QETemplatePackage templatePackage : templateItems.keySet()) {
            TemplateGroupModel groupModel = new TemplateGroupModel(templatePackage);

            List<TemplateChild> group = templateItems.get(templatePackage);
            if (group == null || group.size() == 0) {
                continue;
            }
            groupModel.setChildCount(group.size());
            templateGroupModels.add(groupModel);
            int color = ColorPalette.getColor(groupIndex++);
            int childIdx = 0;
            for (TemplateChild child : group) {
                TemplateMagicModel templateMagicModel = new TemplateMagicModel(child);

                templateMagicModel.setColorResInt(color);

                templateMagicModel.setGroupCode(groupModel.getGroupCode());
                // Flags the final child of each group so the layout can end the group after it.
                if (childIdx == group.size() - 1) {
                    templateMagicModel.setGroupLast();
                }
                magicModels.add(templateMagicModel);

                childIdx++;
            }
        }

        // If every package was empty nothing is bound, not even the placeholder.
        if (templateGroupModels.size() == 0) {
            return;
        }

        //add placeholder
        magicModels.add(0, getPlaceholderModel());
        // The placeholder is counted in the first group: with A(2) and C(1), group A reports 3
        // children and the item list is placeholder, A1, A2, C1.
        templateGroupModels.get(0).setChildCount(templateGroupModels.get(0).getChildCount() + 1);

        // On error the current final item is marked as group-last before the retry item is
        // appended after it.
        if (bindError) {
            magicModels.get(magicModels.size() - 1).setGroupLast();
            //add retry
            if (retryModel == null) {
                QETemplateInfo retryInfo = new QETemplateInfo();
                retryInfo.title = "retry";
                retryModel = new TemplateMagicModel(new TemplateChild(retryInfo), true);
                retryModel.setGroupLast();
            }
            magicModels.add(retryModel);
        }

        if (this.magicLayout != null) {
            magicLayout.setGroupList(templateGroupModels);
            magicLayout.setTemplateModelList(magicModels);
        }

        Log.d("ThemeBoardTab", "group.size=" + templateGroupModels.size()
                + "child.size=" + magicModels.size() + ",bind cost = "
                + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * Records a click for cloud templates, then either routes through TemplateLockGate, whose
     * Boolean result ThemeDownloadCallback handles, or goes straight to prepareAndApply.
     */
    private void selectTemplate(TemplateChild child, TemplateSection section) {
        if (child != null && child.getTemplateMode() == TemplateMode.Cloud) {
            String eventCode = child.getQETemplateInfo().getTitle();
            String eventValue = child.getQETemplateInfo().getTitleFromTemplate();
            ThemeClickTracker.trackThemeClick(XytManager.ttidLongToHex(child.getTTid()), eventValue, eventCode);
        }
        if (TemplateLockGate.isInterceptRequired(child.getTTid())) {
            TemplateLockGate.buildInterceptObservable((Activity) context, child.getTitle(), child.getTTid())
                    .subscribe(new ThemeDownloadCallback(this, child, section));
            return;
        }

        prepareAndApply(child, section);
    }

    /**
     * Replaces the project's theme with the child's template; a call made while an earlier apply
     * is still pending is dropped, not queued.
     */
    private void applyTheme(final TemplateChild child, boolean addToRecent) {
        if (applying) {
            return;
        }

        project.getResourceHandle().getPlayer().pause();
        applying = true;
        Log.d("ThemeBoardTab", "ThemeBoardTab applyTheme thread =" + Thread.currentThread().getId());
        // Opens a history operation that projectChangeListener closes when the project reports the
        // change.
        historyManager.startOperation();
        List<ClipModelV2> clips = project.getTimeline().getClipList();
        int index = -1;
        ClipModelV2 clipModel = null;
        // Only a trailing end-film clip is handed to the operation, with its index; otherwise
        // index stays -1 and clipModel null. With 5 clips whose last is an end film, index is 4.
        if (clips.size() > 0) {
            clipModel = clips.get(clips.size() - 1);
            if (clipModel.isEndClipFilm()) {
                index = clips.size() - 1;
            } else {
                clipModel = null;
            }
        }

        // None-mode children map to ttid 72057594037927936L, the same value that
        // getPlaceholderModel, addToRecent and updateMusicButton use for the placeholder theme.
        Long ttid = child.getTemplateMode() == TemplateMode.None ? 72057594037927936L : child.getTTid();
        project.getResourceHandle().getPlayer().pause();
        // Default cover, location and nickname texts; the name provider set below supplies the
        // logged-in nickname when there is one.
        ThemeUserInfo userInfo = new ThemeUserInfo(((Activity) context).getString(R.string.xiaoying_str_ve_default_back_cover_text),
                ((Activity) context).getString(R.string.xiaoying_str_ve_prj_info_location_unknow),
                ((Activity) context).getString(R.string.xiaoying_str_ve_default_nick_name));
        userInfo.nameProvider = userNameProvider;
        String title = ((Activity) context).getString(R.string.xiaoying_str_ve_default_prj_title_text);
        ThemeApplyOperate operate = new ThemeApplyOperate(ttid, index, clipModel, userInfo);
        operate.themePath = title;
        project.execute(operate);
        // Callers pass false for placeholder resets and for picks made from the recent section.
        if (addToRecent) {
            addToRecent(child);
        }
    }

    /**
     * Shows the music button instead of the title only when the theme ttid is not
     * 72057594037927936L and getEffectList(1) returns at least one effect. Its text and icon offer
     * replacing the music when a theme effect exists, or editing the music otherwise.
     */
    private void updateMusicButton() {
        boolean hasTheme = project.getEffectHandle().getThemeHelper().getThemeTtid() != 72057594037927936L;
        boolean hasThemeMusic = AudioRangeUtils.hasThemeEffect(project);
        List<EffectDataModel> audioModels = project == null ? null : project.getClipHandle().getEffectList(1);
        boolean hasMusic = (audioModels != null && audioModels.size() != 0);
        if (hasTheme && hasMusic) {
            topTitleView.setVisibility(View.GONE);
            replaceMusicButton.setVisibility(View.VISIBLE);
            replaceMusicButton.setText(rootView.getContext().getResources().getString(
                    hasThemeMusic ? R.string.xiaoying_str_editor_default_music_title_text_tip : R.string.xiaoying_str_edit_audio_edit_music));

            Drawable drawable = ContextCompat.getDrawable(((Activity) context).getApplicationContext()
                    , hasThemeMusic ? R.drawable.editorx_theme_audio_replace_icon : R.drawable.editorx_theme_audio_edit_icon);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            replaceMusicButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            topTitleView.setVisibility(View.VISIBLE);
            replaceMusicButton.setVisibility(View.GONE);
        }
    }

    /**
     * Identity marker passed as board-change data; onBoardChanged compares it with == and applies
     * the placeholder theme on a match.
     */
    public static final Object REFRESH_TOKEN = new Object();

    /**
     * Applies and scrolls to the ttid only if the layout already holds that template; otherwise it
     * does nothing, so callers bind the list first.
     */
    private void autoApplyTemplate(long ttid) {
        Log.d("ThemeBoardTab", "autoDownloadUseIfNeed =" + ttid);
        final TemplateChild child =
                magicLayout.getTemplateChild2(ttid);
        if (child == null) {
            return;
        }
        selectTemplate(child, TemplateSection.Normal);

        this.magicLayout.scrollToTemplate(child.getTTid());
    }


    private void addToRecent(TemplateChild child) {
        // the empty theme is never kept in the recent list
        if (child.getTTid() == 72057594037927936L) {
            return;
        }
        // Nothing is recorded while recentTemplates is null or for None-mode children; otherwise
        // the layout's recent row is rebuilt from the whole updated list.
        if (recentTemplates != null && child.getTemplateMode() != TemplateMode.None) {
            recentTemplates.addTemplate(child);

            final LinkedList<TemplateChild> recentTemplates
                    = this.recentTemplates.getRecentTemplates();
            magicLayout.setRecentData(TemplateModelMapper.toMagicModels(recentTemplates));
        }
    }

    /**
     * Handles three cases: a template not yet local is downloaded and applied on success; one that
     * is not the focused item is applied, and added to recent unless picked from the recent
     * section; the already focused one opens the subtitle board when its theme has subtitles.
     */
    final void prepareAndApply(TemplateChild child,
                               TemplateSection section) {
        if (child.getXytInfo() == null) {
            // Every outcome refreshes the item so that its download state redraws.
            TemplateManager.getLocalCache().load(child, new ChildLoader.LoadCallback() {
                @Override
                public void onFailed(TemplateChild child, int code, String msg) {
                    if (magicLayout != null) {
                        magicLayout.refreshTemplateItem(child);
                    }
                }

                @Override
                public void onCancel(TemplateChild child) {
                    if (magicLayout != null) {
                        magicLayout.refreshTemplateItem(child);
                    }
                }

                @Override
                public void onSuccess(TemplateChild child) {
                    if (magicLayout != null) {
                        magicLayout.refreshTemplateItem(child);
                    }
                    // Identity check: if another download started or the board was deactivated
                    // meanwhile, pendingChild differs and this success applies nothing.
                    if (pendingChild == child) {
                        applyTheme(child, true);
                        pendingChild = null;
                    }
                }
            });

            // Marks this child as the one the success callback may apply.
            pendingChild = child;

            return;
        }

        // a template that is not focused yet gets applied
        if (magicLayout.getLastFocusTemplateId() != child.getTTid()) {
            applyTheme(child, section != TemplateSection.Recent);
            return;
        }

        // Tapping the focused theme again opens the subtitle board only if the last focus reported
        // subtitles; otherwise the tap does nothing.
        if (magicLayout.getLastFocusHasSubtitle()) {
            project.getResourceHandle().getPlayer().pause();
            boardManager.showBoard(BoardType.THEME_SUBTITLE, null);
        }
    }

    /**
     * Builds the None-mode model once from the XytInfo of ttid 72057594037927936L, marked as
     * group-last so that it forms its own group end.
     */
    final TemplateMagicModel getPlaceholderModel() {
        if (placeholderModel == null) {
            placeholderModel = new TemplateMagicModel(
                    new TemplateChild(XytManager.getXytInfo(72057594037927936L), TemplateMode.None));
            placeholderModel.setGroupLast();
        }
        return placeholderModel;
    }

    /**
     * Returns the ttid of the first child of the first nonempty package, in map order, skipping
     * packages whose first child is null; -1 when none is found. Packages A(0), B(t1, t2) give
     * t1's ttid.
     */
    static Long findFirstTtid(LinkedHashMap<QETemplatePackage, List<TemplateChild>> templateItems) {
        if (templateItems == null || templateItems.keySet().size() == 0) {
            return -1L;
        }
        for (QETemplatePackage templatePackage : templateItems.keySet()) {
            List<TemplateChild> templateChildren = templateItems.get(templatePackage);

            if (templateChildren != null && templateChildren.size() > 0) {
                if (templateItems.get(templatePackage)
                        .get(0) != null) {
                    return templateItems.get(templatePackage)
                            .get(0).getTTid();
                }
            }
        }
        return -1L;
    }

    /**
     * True when the current theme yields at least one subtitle for the storyboard; used to tell
     * the layout whether the focused item offers subtitle editing.
     */
    final boolean hasSubtitle() {
        List<EngineSubtitleInfoModel> subtitles = project.getEffectHandle().getThemeHelper()
                .getThemeSubtitles(project.getResourceHandle().getStoryboard());
        return subtitles != null && subtitles.size() > 0;
    }

    /**
     * A hex template id from the intent becomes pendingTtid; if the layout already holds it, it is
     * applied now, otherwise the pending value waits for loadCloudData's success callback.
     */
    @Override
    public void onIntentInfo(EditorIntentInfo intentInfo) {
        super.onIntentInfo(intentInfo);

        if (intentInfo != null) {
            if (!TextUtils.isEmpty(intentInfo.templateId)) {
                pendingTtid = XytManager.ttidHexStrToLong(intentInfo.templateId);
                Log.d("ThemeBoardTab", "onNewIntent ttidStr ="
                        + intentInfo.templateId);
                TemplateChild markData = magicLayout.getTemplateChild2(pendingTtid);

                if (markData != null) {
                    autoApplyTemplate(pendingTtid);
                    pendingTtid = null;
                }
            }

            if (!TextUtils.isEmpty(intentInfo.from)) {
                if (intentInfo.from.equals("MV")) {
                    fromMv = true;
                }
            }
        }
    }

    @Override
    public void onBoardChanged(BoardType type, Object data) {
        // Reference comparison with REFRESH_TOKEN; any other data leaves the theme unchanged.
        if (data == REFRESH_TOKEN) {
            applyTheme(getPlaceholderModel().getTemplateChild(), false);
        }
    }

    /**
     * Registers the state listener, then builds the recent list on an io thread and shows it on
     * the main thread. Cloud loading starts only from onNext or onError, so the recent manager has
     * been set, unless the mapper failed, before loadCloudData's callbacks call addToRecentIfNeed.
     */
    @Override
    public void setProject(ProjectHandle project) {
        super.setProject(project);
        this.project.addStateListener(this.projectChangeListener);
        Log.d("ThemeBoardTab", "onProjectReady");
        Observable
                .just(TemplateType.THEME)
                .subscribeOn(Schedulers.io())
                .map(new TemplateListMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object result) {
                        LinkedList<TemplateChild> childrenArr = (LinkedList<TemplateChild>) result;
                        magicLayout.setRecentData(TemplateModelMapper.toMagicModels(childrenArr));
                        loadCloudData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadCloudData();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Handles the return from the theme store: reloads the grouped THEME templates, binds them and
     * applies the returned hex template code. Returns false in every case.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ThemeBoardTab", "onActivityResult requestCode=" + requestCode
                + ",resultCode=" + resultCode + ",data=" + data);
        if (requestCode == TemplateType.THEME.getTypeId()) {
            if (data == null) {
                return false;
            }
            data.getStringExtra("TEMPLATE_GROUP_CODE");
            final String templateCode = data.getStringExtra("TEMPLATE_CODE");
            TemplateManager.getDataSource().loadGroupedTemplates(TemplateType.THEME, new TemplateLoadCallback() {
                @Override
                public void onSuccess(TemplateLoadCallback.TemplateLoadError loadError, Object result) {
                    LinkedHashMap<QETemplatePackage, List<TemplateChild>> templateItems = (LinkedHashMap<QETemplatePackage, List<TemplateChild>>) result;
                    bindGroups(templateItems, false);
                    pendingTtid = XytManager.ttidHexStrToLong(templateCode);
                    autoApplyTemplate(pendingTtid);
                    pendingTtid = null;
                    if (magicLayout != null) {
                        magicLayout.showContent();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (magicLayout != null) {
                        magicLayout.showContent();
                    }
                }
            });
        }
        return false;
    }

    private void loadCloudData() {
        Log.d("ThemeBoardTab", "loadCloudData");
        // The request type is THEME_MV when fromMv, otherwise THEME.
        TemplateManager.getDataSource().loadGroupedTemplates(fromMv ? TemplateType.THEME_MV : TemplateType.THEME, new TemplateLoadCallback() {
            @Override
            public void onSuccess(TemplateLoadCallback.TemplateLoadError loadError, Object result) {
                LinkedHashMap<QETemplatePackage, List<TemplateChild>> templateItems = (LinkedHashMap<QETemplatePackage, List<TemplateChild>>) result;

                bindGroups(templateItems, false);

                // The current project theme is read after binding, so focus and scrolling target
                // the newly bound items.
                long ttid = project.getEffectHandle().getThemeHelper().getThemeTtid();
                // From MV, the first template of the bound list replaces any pending ttid and is
                // applied below.
                if (fromMv) {
                    pendingTtid = findFirstTtid(templateItems);
                }

                addToRecentIfNeed(ttid);

                if (magicLayout != null) {
                    magicLayout.updateFocus(ttid, hasSubtitle());
                    magicLayout.scrollToTemplate(ttid);
                }
                Log.d("ThemeBoardTab", "loadCloudData onResult");
                // A pending ttid from the intent that was not yet in the layout is applied now
                // that the list is bound.
                if (pendingTtid != null) {
                    autoApplyTemplate(pendingTtid);
                    pendingTtid = null;
                }

                if (magicLayout != null) {
                    magicLayout.showContent();
                }
            }

            // Falls back to the local THEME templates with a retry item; the local request uses
            // TemplateType.THEME regardless of fromMv.
            @Override
            public void onError(int code, String message) {
                if (magicLayout != null) {
                    magicLayout.showContent();
                }
                Log.d("ThemeBoardTab", "loadCloudData onError code="
                        + code + ",message=" + message);
                Log.d("ThemeUserBehaviour", "DEV_NetworkError_Theme");
                Map<String, String> map = new HashMap<String, String>();
                map.put("code", String.valueOf(code));
                map.put("message", message);
                map.put("network", NetworkUtils.getNetworkType());

                LinkedHashMap<QETemplatePackage, List<TemplateChild>> templatePackageListLinkedHashMap
                        = TemplateManager.getEffectRepository().getLocalTemplates(TemplateType.THEME);

                bindGroups(templatePackageListLinkedHashMap, true);
            }
        });
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    /**
     * Detaches the listener and releases the recent manager; after this, addToRecent and
     * addToRecentIfNeed do nothing.
     */
    @Override
    public void release() {
        if (project != null) {
            project.removeStateListener(projectChangeListener);
        }
        if (recentTemplates != null) {
            recentTemplates.unInit();
            recentTemplates = null;
        }
    }

    /**
     * Blocks leaving while VIP theme effects are present and shows the VIP dialog, whose remove
     * action goes to VipDialogCallback.
     */
    @Override
    public boolean canGoBack() {
        if (effectManager.containsVip(new VipType[]{VipType.VIP_THEME})) {
            new TemplateVipDialog((Activity) context,
                    TemplateType2.theme.key, TemplateType2.theme.backgroundType.key, effectManager,
                    new VipDialogCallback(this)).build().show();
            return false;
        }
        return true;
    }

    /**
     * Refreshes the music button each time the board is shown, since the theme or audio may have
     * changed elsewhere.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        timelineManager.setShowing(true);
        effectManager.setActive(true);
        updateMusicButton();
    }

    @Override
    public void onDeactivate(Object exitData) {
        super.onDeactivate(exitData);
        // Clearing pendingChild keeps a download that finishes after leaving from applying its
        // theme.
        pendingChild = null;
    }

    /**
     * Runs on every project change: it closes the history operation and refreshes the music
     * button. Only a ThemeApplyOperate refreshes focus and clears applying, and the player is
     * refreshed only while the board is active.
     */
    private ProjectStateListener projectChangeListener =
            new ProjectStateListener() {
                @Override
                public void onChange(ClipModifyResult result) {
                    Log.d("ThemeBoardTab", "ThemeBoardTab onChange thread ="
                            + Thread.currentThread().getId());
                    historyManager.finishOperation();
                    updateMusicButton();
                    if (result instanceof ProjectOperate) {
                        if (result instanceof ThemeApplyOperate) {
                            long ttid = project.getEffectHandle().getThemeHelper().getThemeTtid();
                            magicLayout.updateFocus(ttid, hasSubtitle());

                            applying = false;

                            if (active) {
                                project.getResourceHandle().getPlayer()
                                        .refresh(0, ResourceHandle.Refresh.MediaListAdapter.THEME, true);
                            }
                        }
                    }
                }
            };
}
