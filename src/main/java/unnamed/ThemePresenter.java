/*
 * Drives the editor's theme panel. A click on a theme starts or waits for its download; if the
 * template is already present, the click goes straight to the download-finished path, which
 * selects the theme in the view. applyModel submits a THEME_APPLY item, asks the storyboard
 * service to apply the theme, and listens for a local success or failure broadcast before
 * resyncing the clip list and the player. Download callbacks come in through templateListener and
 * are filtered by pendingTemplateIds, while pendingTemplateId marks the single theme whose
 * completion should select it. detachView unregisters the receiver and drops queued main-thread
 * tasks.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import org.greenrobot.eventbus.EventBus;
import teldedex.engine.storyboard.QStoryboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.service.StoryboardOpService;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.template.c.EffectCallback;
import com.selvanex.teldedex.template.c.EffectDownloadHelper;
import com.selvanex.teldedex.template.c.NoOpEffectCallback;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.data.TemplatePathResolver;
import com.selvanex.teldedex.template.info.TemplateApplyRecorder;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.engine.model.ClipModel;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.storyboard.StoryboardUtil;
import com.selvanex.mobile.engine.storyboard.effect.StoryboardThemeStateUtil;
import com.selvanex.mobile.engine.util.TemplateIdUtil;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP Presenter for theme effects: downloads, applies and previews themes.
 */
public final class ThemePresenter extends MvpPresenter {

    public Context context;

    /**
     * While this dialog is showing, a finished download resets pendingTemplateId without selecting
     * the theme.
     */
    public TemplatePreviewDialog themeDialog;

    /**
     * The player is resized, refreshed or reloaded after a theme is applied; handleThemeApplied
     * skips it when it is null or not ready.
     */
    public PlayerViewContract player;

    public EffectDataSource editorSession;

    /**
     * Holds the main-thread tasks posted by the apply receiver, so detachView can dispose of any
     * that are still queued.
     */
    public CompositeDisposable taskManager;

    public DialogBuilder confirmDialog;

    // ── Tracking state ──────────────────────────────────────────────
    public volatile long pendingTemplateId = 0L;
    /**
     * This is the model that applyClickListener records and hands to onThemeClicked.
     */
    public volatile EffectInfoModel selectedModel = null;
    /**
     * When this is null, onThemeClicked still shows a download state but starts no download.
     */
    public EffectDownloadHelper templateCallback = null;
    /**
     * Every clicked template id is appended here, and templateListener ignores callbacks for ids
     * not in this list; repeated clicks add duplicates, which contains still matches.
     */
    List<Long> pendingTemplateIds = new ArrayList<>();
    /**
     * Entries keyed by template id are removed when a download finishes or is deleted.
     */
    LongSparseArray downloadStates =
            new LongSparseArray<>();

    public ThemePresenter(Context context) {
        this.context = context;
        taskManager = new CompositeDisposable();
    }

    /**
     * Resolve the last-applied theme model (stored or fallback).
     */
    static EffectInfoModel getLastAppliedModel() {
        // Takes the newest entry of the selector's list, so [A, B] gives B; an empty list or a
        // null last entry falls through to the repository lookup.
        List<EffectInfoModel> selectedList =
                EffectSelector.getInstance().selectedEffects;
        EffectInfoModel model = null;
        if (selectedList.size() > 0) {
            model = selectedList.get(selectedList.size() - 1);
        }
        // 72057594037927936L is the fallback theme id
        return model != null
                ? model
                : EffectRepository
                .getInstance()
                .getEffectById(72057594037927936L);
    }

    /**
     * Resolve the last selected theme that is downloaded and not in the special list.
     */
    public static EffectInfoModel getLastDownloadedModel() {
        List<EffectInfoModel> selectedList =
                EffectSelector.getInstance().selectedEffects;
        if (selectedList.size() > 0) {
            // Walks from newest to oldest and returns the first model that is non-null, not in
            // SpecialThemeList by its lower-cased ttid, and already downloaded; with [A, B, C]
            // where C needs download, B is returned.
            for (int i = selectedList.size() - 1; i >= 0; i--) {
                EffectInfoModel model = selectedList.get(i);
                if (model != null
                        && !SpecialThemeList.contains(
                                TemplateIdUtil.toTtid(model.mTemplateId).toLowerCase())
                        && !model.isbNeedDownload()) {
                    return model;
                }
            }
        }
        // This is reached when the list is empty or no entry qualifies, and it uses the same
        // fallback id as getLastAppliedModel.
        return EffectRepository.getInstance().getEffectById(72057594037927936L);
    }

    public BroadcastReceiver applyReceiver;

    public BgmStateManager.Listener engineListener;

    /**
     * The selector's current path and current model are replaced together, with the model found by
     * the view for that path.
     */
    private void updateSelectedTheme(String path) {
        EffectInfoModel model = ((EffectResourceView) getMvpView()).findEffectByPath(path);
        EffectSelector.getInstance().currentPath = path;
        EffectSelector.getInstance().currentModel = model;
    }

    /**
     * Runs once a theme has been applied: it notifies the view, posts a ThemeAppliedEvent on the
     * default event bus, reports the apply, then updates the player. streamResolutionUpdated
     * chooses between resizing the stream and a plain reload, and autoPlay goes to whichever path
     * runs.
     */
    private void handleThemeApplied(boolean streamResolutionUpdated, boolean autoPlay) {
        EffectInfoModel model = getLastAppliedModel();
        if (model != null) {
            // Themes in SpecialThemeList skip the title refresh, but every later step still runs
            // for them.
            if (!SpecialThemeList.contains(
                    TemplateIdUtil.toTtid(model.mTemplateId).toLowerCase())) {
                ((EffectResourceView) getMvpView()).refreshThemeTitle();
            }
            LogUtils.i("ThemeController", "ThemeApplySuccess id:" + model.mTemplateId);
            EventBus.getDefault().post(new ThemeAppliedEvent(model.mTemplateId));
            ((EffectResourceView) getMvpView()).onThemeApplied(model.mTemplateId);
            ThemeBehaviorReporter.reportThemeApplied(model.mName,
                    TemplateIdUtil.toTtid(model.mTemplateId));
            PlayerViewContract player = this.player;
            // When the player is missing or not ready, only the notifications above happen.
            if (player != null && player.isReady()) {
                if (streamResolutionUpdated) {
                    this.player.setAutoPlayWhenReady(autoPlay);
                    DataItemProject project =
                            editorSession.session.projectHolder.getProject();
                    if (project != null) {
                        MSize size = new MSize(project.streamWidth, project.streamHeight);
                        this.player.setInitCallback(new PlayerInitCallback());
                        // When updateStreamSize returns false, the player is refreshed from 0, 0
                        // instead.
                        if (!this.player.updateStreamSize(size)) {
                            this.player.refreshPlayer(0, 0);
                        }
                    }
                } else {
                    // Without a size change the player is reloaded, and a result of 0 seeks back
                    // to the start.
                    this.player.reload(0, new PlayerReloadCallback() {
                        @Override
                        public final void onReloaded(int result) {
                            if (result == 0) {
                                ThemePresenter.this.player.seekTo(0);
                            }
                        }
                    }, autoPlay);
                }
            }
        }
    }

    // ── Apply the selected theme ────────────────────────────────────

    public final void applyModel(EffectInfoModel model,
                                 boolean applyToAllClips) {
        // A missing project or model ends the call before any UI or engine state changes.
        DataItemProject project =
                editorSession.session.projectHolder.getProject();
        if (project == null) {
            return;
        }
        if (model == null) {
            return;
        }
        // Ensure path is set
        if (TextUtils.isEmpty(model.mPath)) {
            EffectInfoModel downloaded =
                    EffectRepository
                            .getInstance()
                            .getEffectById(model.mTemplateId);
            if (downloaded != null) {
                model.mPath = downloaded.mPath;
            }
        }
        // The loading dialog stays up until the receiver's posted task runs, and that task
        // dismisses it after both the success and the failure broadcast.
        LoadingDialogHelper.show(
                (Context) ((EffectResourceView) getMvpView()).getHostActivity(),
                R.string
                        .xiaoying_str_com_loading,
                (DialogInterface.OnCancelListener) null);
        // The model is added to the selector first, and the clone submitted below is taken from
        // getLastAppliedModel.
        EffectSelector.getInstance().addEffect(model);
        EffectInfoModel applied = getLastAppliedModel();
        player.prepareUpdate();
        // Resetting the waiting id to -1 means an earlier clicked download that finishes after
        // this apply no longer matches in onDownloadFinished, so it does not select its theme.
        pendingTemplateId = -1L;
        SubtitleEffectItem.Builder builder =
                new SubtitleEffectItem.Builder();
        builder.effectModel = BgmMode.THEME_APPLY;
        builder.effectInfo = applied.clone();
        builder.position = 0;
        builder.projectItem =
                editorSession.session.projectHolder.getProjectItem();
        // The built item carries mode THEME_APPLY, position 0 and the project item, and its flag
        // is set to applyToAllClips before it is submitted to BgmStateManager.
        SubtitleEffectItem opData = builder.build();
        opData.setFlag(applyToAllClips);
        BgmStateManager.getInstance().submit(opData, false);
        // When checkThemeState reports true for the storyboard, the storyboard's theme state is
        // set to 1 before the theme is applied.
        if (StoryboardThemeStateUtil.checkThemeState(
                editorSession.session.storyboard)) {
            StoryboardThemeStateUtil.setThemeState(
                    editorSession.session.storyboard, 1);
        }
        // The receiver is created and registered only while the field is null; detachView
        // unregisters it and sets the field back to null, so the next apply registers a new one.
        if (applyReceiver == null) {
            applyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context ctx,
                                      final Intent intent) {
                    // The broadcast is not handled inside onReceive: a task is posted to the main
                    // thread, and its handle goes into taskManager.
                    TaskHandle task = MainThreadRunner.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            EffectInfoModel model = getLastAppliedModel();
                            // Only the success action with a non-null last model runs the sync; a
                            // failure broadcast skips straight to dismissing the loading dialog.
                            if (model != null
                                    && "action_theme_apply_suc".equals(intent.getAction())) {
                                int i = 0;
                                boolean streamResolutionUpdated =
                                        intent.getBooleanExtra("IS_STREAM_RESOL_UPDATED", false);
                                updateSelectedTheme(model.mPath);
                                QStoryboard storyboard = editorSession.session.storyboard;
                                ClipModelList clipList = editorSession.session.clipList;
                                // Clip syncing needs the clip list, the storyboard and the
                                // broadcast context, and if any of them is null the list is left
                                // unchanged.
                                if (clipList != null && storyboard != null && ctx != null) {
                                    int clipCount = StoryboardUtil.getClipCount(storyboard);
                                    if (clipCount == 0) {
                                        clipList.clear();
                                    } else {
                                        // Keep the clip list in step with the storyboard's clip count
                                        int size = clipList.size();
                                        // A list exactly two longer than the storyboard loses its
                                        // first and last entries, so 7 entries for 5 clips become
                                        // 5. The last entry goes first, because size - 1 was
                                        // computed before any removal.
                                        if (size == clipCount + 2) {
                                            clipList.remove(size - 1);
                                            clipList.remove(0);
                                        } else if (size + 2 == clipCount) {
                                            clipList.add(new ClipModel(), size);
                                            clipList.add(new ClipModel(), 0);
                                        }
                                        // If the counts still differ, the list is rebuilt from the
                                        // storyboard; if they agree, each non-null clip is updated
                                        // in place at its index.
                                        if (clipList.size() != clipCount) {
                                            ClipSyncUtil.rebuild(storyboard, clipList, ctx);
                                        } else {
                                            for (; i < clipCount; i++) {
                                                ClipModel clip = clipList.get(i);
                                                if (clip != null) {
                                                    ClipSyncUtil.updateClip(storyboard, i, clip);
                                                }
                                            }
                                        }
                                        ClipSyncUtil.refreshClips(clipList);
                                    }
                                }
                                // The theme state update and the needRefresh mark happen even when
                                // clip syncing was skipped.
                                StoryboardThemeStateUtil.updateThemeState(
                                        editorSession.session.storyboard);
                                if (clipList != null) {
                                    clipList.needRefresh = true;
                                }
                                // This call passes autoPlay as true, while ThemeOperationListener
                                // passes false.
                                handleThemeApplied(streamResolutionUpdated, true);
                            }
                            LoadingDialogHelper.dismiss();
                        }
                    });
                    taskManager.add(task);
                }
            };
            // The filter covers both the success and the failure action, so a failed apply still
            // dismisses the loading dialog.
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_theme_apply_suc");
            filter.addAction("action_theme_apply_fail");
            LocalBroadcaster.getInstance(context)
                    .registerReceiver(applyReceiver, filter);
        }
        // This call comes after the receiver is in place, so the result broadcast for this apply
        // has a receiver to reach.
        StoryboardOpService.applyTheme(
                context, project.strPrjURL,
                model.mPath);
    }

    public View.OnClickListener
            applyClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Records the apply for selectedModel, then handles it the same way as a list click,
            // through onThemeClicked.
            TemplateApplyRecorder.recordApply(context,
                    selectedModel.mTemplateId);
            onThemeClicked(selectedModel);
        }
    };

    public View.OnClickListener retryClickListener =
            new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Without a network connection only a toast is shown; otherwise the editor
                    // module service is taken from the router and launched.
                    if (!ActiveNetworkUtils
                            .isNetworkAvailable(context)) {
                        ToastUtils.show(context,
                                R.string
                                        .xiaoying_str_com_msg_network_inactive,
                                0);
                        return;
                    }
                    EditorModuleService service =
                            ModuleServiceRouter.getEditorService();
                    ((EffectResourceView) getMvpView()).getHostActivity();
                    new Object() {};
                    service.launch();
                }
            };

    // ── Theme item click handler ────────────────────────────────────

    public final void onThemeClicked(EffectInfoModel model) {
        // The network check runs first, so an offline click changes no pending state, even for a
        // theme that is already downloaded.
        if (!ActiveNetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context,
                    R.string.xiaoying_str_com_msg_network_inactive,
                    0);
            return;
        }
        if (model != null) {
            // The clicked id becomes the one whose completion selects its theme, and it joins the
            // ids that templateListener reacts to.
            pendingTemplateId = model.mTemplateId;
            pendingTemplateIds.add(model.mTemplateId);
            // A theme that needs download is reported and downloaded silently only when
            // templateCallback is set; either way the view gets state 0 for it and the method
            // returns.
            if (TemplateDataManager
                    .getInstance()
                    .needDownload(model.mTemplateId)) {
                if (templateCallback != null) {
                    TemplateUsageReporter.reportThemeDownload(
                            ((EffectResourceView) getMvpView())
                                    .getHostActivity()
                                    .getApplicationContext(),
                            model.mName,
                            "theme",
                            TemplateIdUtil.toTtid(
                                    model.mTemplateId),
                            ((EffectResourceView) getMvpView())
                                    .getEffectPath(
                                            model.mTemplateId));
                    templateCallback.downloadEffectSilently(
                            model, "theme");
                }
                onDownloadProgress(model.mTemplateId, 0);
                return;
            }
            // A theme that is already downloading also just shows state 0 and then waits for
            // templateListener.
            if (TemplateInfoManager
                    .getInstance()
                    .isDownloading(TemplateIdUtil.toTtid(
                            model.mTemplateId))) {
                onDownloadProgress(model.mTemplateId, 0);
                return;
            }
            // A theme that is ready goes straight to onDownloadFinished; because pendingTemplateId
            // was just set to its id, it is selected unless the preview dialog is showing.
            onDownloadFinished(model.mTemplateId);
        }
    }

    // ── Download-finished callback ──────────────────────────────────

    final void onDownloadFinished(Long templateId) {
        // Drops any stored state for the id, refreshes the repository against the current project,
        // and highlights the item when a view is attached.
        downloadStates.remove(templateId.longValue());
        EffectRepository
                .getInstance()
                .updateCondition(
                        editorSession.session
                                .projectHolder
                                .getProject());
        if (getMvpView() != null) {
            ((EffectResourceView) getMvpView())
                    .highlightEffect(templateId);
        }
        // Select the theme that was waiting for this download, unless the preview dialog is open
        if (templateId.longValue() == pendingTemplateId) {
            TemplatePreviewDialog themeDialog = this.themeDialog;
            if (themeDialog != null && themeDialog.isShowing()) {
                // The waiting id is reset to -1 on both paths, so a second callback for the same
                // id selects nothing.
                pendingTemplateId = -1L;
                return;
            }
            selectDownloadedTheme(templateId);
            pendingTemplateId = -1L;
        }
    }

    /**
     * Looks up the downloaded template's path, finds the matching effect in the view and selects
     * it.
     */
    private void selectDownloadedTheme(Long templateId) {
        // Ids of 0 or less, empty paths and a detached view select nothing; a path with no
        // matching effect passes null to selectEffect.
        if (templateId > 0L) {
            String path = TemplatePathResolver.getTemplatePath(templateId);
            LogUtils.d("ThemeController", "LastTemplateDownloaded path:" + path);
            if (!TextUtils.isEmpty(path) && getMvpView() != null) {
                EffectInfoModel model =
                        ((EffectResourceView) getMvpView()).findEffectByPath(path);
                ((EffectResourceView) getMvpView()).selectEffect(model);
            }
        }
    }

    /**
     * Passes a state code to the view only while one is attached; onThemeClicked passes 0 and
     * onDeleted passes 2.
     */
    final void onDownloadProgress(long templateId, int state) {
        if (getMvpView() != null) {
            ((EffectResourceView) getMvpView()).updateDownloadState(templateId, state);
        }
    }

    @Override
    public final void attachView(MvpView view) {
        // Because of the cast, attaching any view that is not an EffectResourceView throws
        // ClassCastException.
        super.attachView((EffectResourceView) view);
    }

    public final void bindView(EffectResourceView view) {
        super.attachView(view);
    }

    public final boolean isThemeDialogShowing() {
        TemplatePreviewDialog themeDialog = this.themeDialog;
        // The field is read once into a local, so the null check and isShowing use the same
        // dialog.
        return themeDialog != null && themeDialog.isShowing();
    }

    @Override
    public final void detachView() {
        // After the parent detaches, the receiver is unregistered and the field is nulled, so the
        // next applyModel registers it again.
        super.detachView();
        if (applyReceiver != null) {
            LocalBroadcaster.getInstance(context).unregisterReceiver(applyReceiver);
            applyReceiver = null;
        }
        // clear disposes of queued main-thread tasks but, unlike dispose, leaves the container
        // usable for tasks added after a later attach.
        taskManager.clear();
    }

    /**
     * Template callback listener — receives download lifecycle events
     * and delegates to onDownloadProgress / onDownloadFinished.
     */
    public EffectCallback templateListener =
            new NoOpEffectCallback() {
                @Override
                public final void onProgress(long templateId, int percentage) {
                    // Progress is forwarded only for ids clicked through onThemeClicked, and only
                    // while a view is attached.
                    if (pendingTemplateIds.contains(templateId)) {
                        if (getMvpView() != null) {
                            ((EffectResourceView) getMvpView()).setEffectProgress(templateId,
                                    percentage);
                        }
                    }
                }

                @Override
                public final void onInstalled(Long templateId) {
                    // An install for a clicked id takes the same path as a theme that was already
                    // present.
                    if (pendingTemplateIds.contains(templateId)) {
                        onDownloadFinished(templateId);
                    }
                }

                @Override
                public final void onDeleted(Long templateId) {
                    if (pendingTemplateIds.contains(templateId)) {
                        long id = templateId;
                        // A deleted template that was clicked loses its stored state, and the view
                        // gets state 2 for it.
                        downloadStates.remove(id);
                        onDownloadProgress(id, 2);
                    }
                }
            };

    /**
     * Reacts to theme operations reported by {@link BgmStateManager}.
     */
    public static final class ThemeOperationListener extends BgmStateManager.Listener {
        final ThemePresenter presenter;

        public ThemeOperationListener(ThemePresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * applied decides which item is examined: current when true, previous when false. For
         * THEME_APPLY the model comes from the item, then from the storyboard's theme path, then
         * from the fallback id; handleThemeApplied(true, false) then resizes the stream without
         * auto play. THEME_TITLE only refreshes the player.
         */
        @Override
        public final void onStateChanged(boolean applied, BaseEffectItem previous,
                                         BaseEffectItem current, boolean extra) {
            if (applied) {
                // Items of any other type are ignored.
                if (!(current instanceof SubtitleEffectItem)) {
                    return;
                }
                switch (current.mode) {
                    case THEME_APPLY: {
                        EffectInfoModel model = ((SubtitleEffectItem) current).effectInfo;
                        if (model == null && presenter.editorSession.session.storyboard != null) {
                            String path = StoryboardThemeUtil.getThemePath(
                                    presenter.editorSession.session.storyboard);
                            model = ((EffectResourceView) presenter.getMvpView()).findEffectByPath(path);
                        }
                        if (model == null) {
                            model = EffectRepository.getInstance().getEffectById(72057594037927936L);
                        }
                        if (model != null) {
                            presenter.updateSelectedTheme(model.mPath);
                            EffectSelector.getInstance().addEffect(model);
                            presenter.handleThemeApplied(true, false);
                        }
                        return;
                    }
                    case THEME_TITLE:
                        if (presenter.player != null) {
                            presenter.player.refreshPlayer(0, 0);
                            return;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (!(previous instanceof SubtitleEffectItem)) {
                    return;
                }
                switch (previous.mode) {
                    case THEME_APPLY: {
                        EffectInfoModel model = null;
                        // On this branch the model comes from current only when current is also a
                        // SubtitleEffectItem; otherwise the lookup starts at the storyboard's
                        // theme path.
                        if (current instanceof SubtitleEffectItem) {
                            model = ((SubtitleEffectItem) current).effectInfo;
                        }
                        if (model == null && presenter.editorSession.session.storyboard != null) {
                            String path = StoryboardThemeUtil.getThemePath(
                                    presenter.editorSession.session.storyboard);
                            model = ((EffectResourceView) presenter.getMvpView()).findEffectByPath(path);
                        }
                        if (model == null) {
                            model = EffectRepository.getInstance().getEffectById(72057594037927936L);
                        }
                        if (model != null) {
                            presenter.updateSelectedTheme(model.mPath);
                            EffectSelector.getInstance().addEffect(model);
                            presenter.handleThemeApplied(true, false);
                        }
                        break;
                    }
                    case THEME_TITLE:
                        if (presenter.player != null) {
                            presenter.player.refreshPlayer(0, 0);
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Dialog button callback that applies the given theme.
     */
    public static final class ApplyThemeCallback implements DialogBuilder.ButtonCallback {
        final ThemePresenter presenter;
        final EffectInfoModel model;

        public ApplyThemeCallback(ThemePresenter presenter, EffectInfoModel model) {
            this.presenter = presenter;
            this.model = model;
        }

        /**
         * Applies the stored model with applyToAllClips set to false.
         */
        @Override
        public final void onClick(DialogBuilder dialog, DialogAction button) {
            presenter.applyModel(model, false);
        }
    }
}
