/*
 * Presents a loaded project to a ProjectView. prepareStoryboard pulls the current project's
 * storyboard, clip model cache and stream size from ProjectSource, and most other methods read
 * that state. The nested UiHandler drives loading: it asks the project source to load the current
 * project and its storyboard, then refreshes the view when a completion message arrives. On
 * detach, the presenter clears handler messages, releases any preview storyboard, disposes the
 * autosave subscription and deletes the project's backup. When no clips remain, showRestartDialog
 * offers either restarting through the gallery or keeping the empty project.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.service.StoryboardOpService;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.sdk.model.editor.ProjectItem;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.utils.StoryboardUtils;
import io.reactivex.disposables.Disposable;

public final class StoryboardPresenter extends MvpPresenter {
    /**
     * Must be set before loadProject or saveProjectIfModified, which dereference it without a null
     * check.
     */
    public ProjectSource projectManager;
    public QStoryboard storyboard;
    public StoryboardController storyboardCache;
    public ClipModelCache clipModelCache;
    public Disposable autoSaveDisposable;
    /**
     * Screen size, used as the fit bound in scaleSize.
     */
    public MSize defaultSize = new MSize(ScreenInfo.getScreenSize().width, ScreenInfo.getScreenSize().height);
    /**
     * Set to null in detachView after its pending callbacks and messages are removed.
     */
    public UiHandler uiHandler = new UiHandler(this);
    /**
     * When it is non-null, getStoryboard returns it in place of storyboard, and detachView calls
     * unInit on it.
     */
    private QStoryboard previewStoryboard;
    private ProjectItem project;
    /**
     * The dialog handlers compare this with 1 to choose between reopening the gallery with the
     * original URL and starting a new project.
     */
    int launchMode = 0;

    public Context context;

    /**
     * Returns 0 only when a current project, its storyboard and its clip model cache all exist;
     * otherwise it returns 1. Fields assigned before a failing step keep their new values. For
     * example, with a null clip cache, project, storyboard and storyboardCache are already
     * replaced. The stream size falls back to an empty MSize when the project has no data item.
     */
    public final int prepareStoryboard() {
        int errorCode = 1;
        if (this.projectManager != null) {
            this.project = this.projectManager.getCurrentProjectItem();
            if (this.project != null) {
                this.storyboard = this.project.mStoryBoard;
                if (this.storyboard != null) {
                    this.storyboardCache = new StoryboardControllerImpl(this.storyboard);
                    this.clipModelCache = this.project.mClipModelCacheList;
                    if (this.clipModelCache != null) {
                        MSize defsize = new MSize();
                        if (this.project.mProjectDataItem != null) {
                            defsize = new MSize(this.project.mProjectDataItem.streamWidth,
                                    this.project.mProjectDataItem.streamHeight);
                        }
                        this.storyboardCache.setStreamSize(defsize);
                        errorCode = 0;
                    }
                }
            }
        }
        if (errorCode == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void attachView(BaseListener view) {
        // The cast throws ClassCastException if the view is not a ProjectView.
        super.attachView((ProjectView) view);
    }

    /**
     * Fits the given size within defaultSize using the engine's getFitSize, then adjusts that
     * result against the current screen size and defaultSize. A null input or a null defaultSize
     * reaches the engine as null.
     */
    public final MSize scaleSize(MSize size) {
        VeMSize veSize1 = null;
        VeMSize veSize2 = size != null ? new VeMSize(size.width, size.height) : null;
        if (this.defaultSize != null) {
            veSize1 = new VeMSize(this.defaultSize.width, this.defaultSize.height);
        }
        VeMSize adjustSize = com.selvanex.mobile.engine.utils.storyboard.StoryboardOps.adjustSize(
                com.selvanex.mobile.engine.utils.storyboard.StoryboardOps.getFitSize(veSize2, veSize1),
                new VeMSize(ScreenInfo.getScreenSize().width, ScreenInfo.getScreenSize().height),
                veSize1
        );
        return new MSize(adjustSize.width, adjustSize.height);
    }

    @Override
    public final void detachView() {
        super.detachView();
        if (this.uiHandler != null) {
            // Drops queued load and refresh messages so that handleMessage does not act after
            // detach.
            this.uiHandler.removeCallbacksAndMessages(null);
            this.uiHandler = null;
        }
        if (this.previewStoryboard != null) {
            // Releases the engine resources held by the preview storyboard before the reference is
            // dropped.
            this.previewStoryboard.unInit();
            this.previewStoryboard = null;
        }
        disposeAutoSave();
        if (this.projectManager != null) {
            DataItemProject dataItem = this.projectManager.getCurrentProjectDataItem();
            if (dataItem != null) {
                String prjUrl = dataItem.strPrjURL;
                if (!TextUtils.isEmpty(prjUrl)) {
                    // Deletes the backup kept alongside the current project URL; this step is
                    // skipped when the URL is null or empty.
                    ProjectSource.deleteBackup(prjUrl, ".advancebackup");
                }
            }
        }
    }

    /**
     * Marks the project modified before switching, so a later saveProjectIfModified writes it. The
     * result of prepareStoryboard is ignored.
     */
    public final void loadProject(ProjectItem item) {
        EngineFacade.setProjectModified(true);
        this.projectManager.setCurrentProjectItem(item);
        prepareStoryboard();
    }

    public final void bindView(ProjectView view) {
        super.attachView(view);
    }

    /**
     * Returns true only when the clip's property 12289 equals 2; when getClip returns null, the
     * result is false.
     */
    public final boolean isVideoClip(int index) {
        QStoryboard storyboard2 = this.storyboard;
        QClip clip = StoryboardUtils.getClip(storyboard2, index);
        if (clip == null) {
            return false;
        }
        return ((Integer) clip.getProperty(12289)).intValue() == 2;
    }

    /**
     * Shows a non-cancelable confirm dialog only when the storyboard is null or has no clips, and
     * only while the activity is not finishing.
     */
    public final void showRestartDialog() {
        if (getMvpView() == null) {
            return;
        }
        if (this.storyboard == null || this.storyboard.getClipCount() <= 0) {
            Activity activity = ((ProjectView) getMvpView()).getActivity();
            if (!activity.isFinishing()) {
                DialogFactory.createConfirmDialog(activity, activity.getString(R.string.xiaoying_str_ve_simpleedit_dialog_restart),
                        activity.getString(R.string.xiaoying_str_ve_simpleedit_dialog_cancel))
                        .title(R.string.xiaoying_str_com_prompt_title).content(R.string.xiaoying_str_ve_simpleedit_no_clip_tip)
                        .onPositive(new DialogBuilder.DialogClickListener() {
                            @Override
                            public void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                                // Sets state 3 through saveWithMode. In launch mode 1, it then
                                // reopens the gallery with the unchanged intent URL. Otherwise it
                                // sets the new-project flag on the URL's gallery info and
                                // relaunches with the rewritten URL. A default info with source
                                // mode 0 and action 0 is built when the URL carries none.
                                if (StoryboardPresenter.this.getMvpView() != null && StoryboardPresenter.this.projectManager != null) {
                                    String intentUrl = ((ProjectView) StoryboardPresenter.this.getMvpView()).getIntentUrl();
                                    int currentMode = StoryboardPresenter.this.launchMode;
                                    StoryboardPresenter.this.saveWithMode();
                                    if (currentMode == 1) {
                                        GalleryRouter.getInstance().launchActivity(((ProjectView) StoryboardPresenter.this.getMvpView()).getActivity(), intentUrl, -1, true);
                                        return;
                                    }
                                    GalleryIntentInfo builder1 = PassThoughUrlGenerator.getInfoFromIntent(intentUrl, GalleryIntentInfo.class);
                                    if (builder1 == null) {
                                        builder1 = new GalleryIntentInfo.Builder().setSourceMode(0).setAction(0).build();
                                    }
                                    builder1.setNewPrj(true);
                                    GalleryRouter.getInstance()
                                            .launchActivity(((ProjectView) StoryboardPresenter.this.getMvpView()).getActivity(),
                                                    PassThoughUrlGenerator.replaceParams(intentUrl, builder1), -1, true);
                                }
                            }
                        }).onNegative(new DialogBuilder.DialogClickListener() {
                            @Override
                            public void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                                // In launch mode 1, the project state becomes 3; otherwise it is
                                // set to 1 for the current project URL. In both cases, the view is
                                // refreshed if it is still attached.
                                if (StoryboardPresenter.this.launchMode == 1) {
                                    StoryboardPresenter.this.saveWithMode();
                                } else if (StoryboardPresenter.this.projectManager != null) {
                                    DataItemProject dataItem = StoryboardPresenter.this.projectManager.getCurrentProjectDataItem();
                                    if (dataItem != null) {
                                        StoryboardPresenter.this.projectManager.updateProjectState(StoryboardPresenter.this.context.getContentResolver(), dataItem.strPrjURL, 1, true);
                                    }
                                }
                                if (StoryboardPresenter.this.getMvpView() != null) {
                                    ((ProjectView) StoryboardPresenter.this.getMvpView()).refresh();
                                }
                            }
                        }).cancelable(false).build().show();
            }
        }
    }

    /**
     * Returns false until prepareStoryboard has created the controller.
     */
    public final boolean hasRunningTask() {
        return this.storyboardCache != null && this.storyboardCache.isProcessing();
    }

    /**
     * Clearing the field makes repeated calls do nothing.
     */
    public final void disposeAutoSave() {
        if (this.autoSaveDisposable != null) {
            this.autoSaveDisposable.dispose();
            this.autoSaveDisposable = null;
        }
    }

    /**
     * Saves through StoryboardOpService only when the engine reports changes and a data item
     * exists.
     */
    public final void saveProjectIfModified() {
        if (EngineFacade.isProjectModified()) {
            DataItemProject dataItem = this.projectManager.getCurrentProjectDataItem();
            if (dataItem != null) {
                StoryboardOpService.saveProject(this.context, dataItem.strPrjURL);
            }
        }
    }

    /**
     * Writes state 3 for the current project URL; context must be non-null here.
     */
    public final void saveWithMode() {
        if (this.projectManager != null) {
            DataItemProject dataItem = this.projectManager.getCurrentProjectDataItem();
            if (dataItem != null) {
                this.projectManager.updateProjectState(this.context.getContentResolver(), dataItem.strPrjURL, 3, true);
            }
        }
    }

    public final QStoryboard getStoryboard() {
        return this.previewStoryboard != null ? this.previewStoryboard : this.storyboard;
    }

    /**
     * Returns null until prepareStoryboard has found a current project that has a data item.
     */
    public final MSize getStreamSize() {
        if (this.project == null) {
            return null;
        }
        DataItemProject dataItem = this.project.mProjectDataItem;
        if (dataItem == null) {
            return null;
        }
        return new MSize(dataItem.streamWidth, dataItem.streamHeight);
    }

    /**
     * Holds the presenter weakly, so messages that arrive after the presenter is collected are
     * ignored.
     */
    public static final class UiHandler extends WeakHandler<StoryboardPresenter> {
        UiHandler(StoryboardPresenter presenter) {
            super(presenter);
        }

        @Override
        public final void handleMessage(Message message) {
            StoryboardPresenter presenter = getOwner();
            if (presenter != null) {
                switch (message.what) {
                    // Load request: loads the current project first. If cache flag mask 8 is
                    // clear, it then loads the storyboard asynchronously with this handler as the
                    // callback. If the mask is set, it posts 268443657 to finish at once.
                    case 268443649:
                        if (presenter.projectManager != null) {
                            ProjectItem projectItem = presenter.projectManager.getCurrentProjectItem();
                            if (projectItem != null) {
                                presenter.projectManager.loadCurrentProject();
                                if ((projectItem.getCacheFlag() & 8) == 0) {
                                    presenter.projectManager.loadStoryboardAsync(this, true);
                                    return;
                                } else {
                                    sendEmptyMessage(268443657);
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 268443650:
                    case 268443651:
                    case 268443657:
                        // Completion messages dismiss the loading dialog and refresh the view if
                        // one is still attached.
                        LoadingDialogHelper.dismiss();
                        if (presenter.getMvpView() != null) {
                            ((ProjectView) presenter.getMvpView()).refresh();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
