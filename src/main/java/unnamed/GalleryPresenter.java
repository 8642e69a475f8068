/*
 * Drives the gallery's project work through the ProjectSource singleton held in engineManager.
 * init obtains it and opens a project when needed, and the apply, open, save and theme methods
 * then act on that shared instance and on context, so init has to run first. Clip insertion runs
 * on an RxJava IO thread and reports back on the main thread through the view. The view is fetched
 * again at each step and null-checked in most places, because it may have been detached meanwhile.
 * Mode 2 changes the project state passed to the engine and skips the crop flag update.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.teldedex.editor.service.StoryboardOpService;
import com.selvanex.teldedex.router.FuncExportRouter;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.core.clip.ClipUtils;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the gallery screen. It adds picked clips to the project storyboard through
 * engineManager and lets the screen go on once they are in.
 */
public class GalleryPresenter
  extends MvpPresenter<ContainerView>
{
  /**
   * Stored by init and read in applyPrjTheme to choose between the export screen and the editor.
   */
  private TODOParamModel todoParamModel;
  static final String TAG;
  public Context context;
  /**
   * Dereferenced without a null check in applyClipsToStoryboard, openProjectById, loadProject,
   * openProject and detachView, so it has to be set by init before those calls.
   */
  public ProjectSource engineManager;
  public QStoryboard storyboard;
  /**
   * Only the value 2 is tested: it selects state 3 in openProjectById and skips the crop flag
   * update after clips are added.
   */
  public int mode;
  
  static
  {
    TAG = "mzl";
  }
  
  /**
   * Returns true at the first non-null item whose bCrop is true. Null items are skipped, and a
   * null or empty list gives false.
   */
  static boolean hasCroppedClip(List<TrimedClipItemDataModel> paramList)
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (paramList != null)
    {
      int i = 0;
      for (;;)
      {
        bool1 = bool2;
        if (i >= paramList.size()) {
          break;
        }
        TrimedClipItemDataModel localTrimedClipItemDataModel = (TrimedClipItemDataModel)paramList.get(i);
        if ((localTrimedClipItemDataModel != null) && (localTrimedClipItemDataModel.bCrop.booleanValue()))
        {
          bool1 = true;
          break;
        }
        i += 1;
      }
    }
    return bool1;
  }
  
  public void attachView(ContainerView paramGalleryView)
  {
    super.attachView(paramGalleryView);
  }
  
  /**
   * Synchronized on the presenter, so two applies never interleave their insertion positions. The
   * position starts at 1 when ClipUtils.isSupported accepts the engine, else at 0, and moves on
   * only after an add returns 0, so a failed add leaves its slot to the next clip. Images go in
   * repeatCount times from mExportPath, and only while a view is attached; other clips go in once.
   * Example: with support, an image with repeatCount 2 followed by a video, all succeeding, fill
   * positions 1, 2 and 3. The result is always 0.
   */
  final int applyClipsToStoryboard(List<TrimedClipItemDataModel> paramList)
  {
    synchronized (this)
    {
      if (paramList != null)
      {
        int i = ClipUtils.isSupported(this.engineManager.getEngine()) ? 1 : 0;
        ContainerView view = getMvpView();
        for (TrimedClipItemDataModel localTrimedClipItemDataModel : paramList)
        {
          if (localTrimedClipItemDataModel != null)
          {
            if (localTrimedClipItemDataModel.isImage)
            {
              String str = localTrimedClipItemDataModel.mExportPath;
              if ((str != null) && (view != null))
              {
                for (int j = 0; j < localTrimedClipItemDataModel.repeatCount.intValue(); j++)
                {
                  // The view's current index and the model's rotation go along with each image
                  // add.
                  if (this.engineManager.addImageClip(str, i, 0, view.getCurrentIndex(), localTrimedClipItemDataModel.mRotate.intValue()) == 0) {
                    i++;
                  }
                }
              }
            }
            else if (this.engineManager.addClip(localTrimedClipItemDataModel, i) == 0)
            {
              i++;
            }
          }
        }
      }
      return 0;
    }
  }
  
  /**
   * A non-positive id or an id with no project item does nothing. Otherwise the project's URL is
   * passed with state 3 in mode 2 and with state 4 in any other mode.
   */
  public final void openProjectById(long paramLong)
  {
    if (paramLong > 0L)
    {
      com.selvanex.teldedex.sdk.model.editor.ProjectItem item = this.engineManager.getProjectItem(paramLong);
      if (item == null) {
        return;
      }
      if (this.mode == 2) {
        this.engineManager.updateProjectState(null, item.mProjectDataItem.strPrjURL, 3, true);
      } else {
        this.engineManager.updateProjectState(null, item.mProjectDataItem.strPrjURL, 4, true);
      }
    }
    else {
      return;
    }
  }
  
  /**
   * A non-empty JSON parameter is copied to ProjectExtraUtil before the open. Status -1 marks the
   * project as opening, which showLoading tests for.
   */
  public final void loadProject(TODOParamModel paramTODOParamModel)
  {
    if ((paramTODOParamModel != null) && (!TextUtils.isEmpty(paramTODOParamModel.mJsonParam))) {
      ProjectExtraUtil.jsonParam = paramTODOParamModel.mJsonParam;
    }
    this.engineManager.status = -1;
    this.engineManager.open(this.context, null, false, ProjectCreateTrackingParams.buildProjectInfo());
  }
  
  public final void attachView2(ContainerView paramGalleryView)
  {
    super.attachView(paramGalleryView);
  }
  
  /**
   * With no current project, a new one is loaded and the singleton is asked again; if there is
   * still none, nothing is loaded into the storyboard service.
   */
  public final void openProject()
  {
    DataItemProject localDataItemProject2 = this.engineManager.getProject();
    DataItemProject localDataItemProject1 = localDataItemProject2;
    if (localDataItemProject2 == null)
    {
      loadProject(null);
      localDataItemProject1 = ProjectSource.getInstance().getProject();
      if (localDataItemProject1 == null) {
        return;
      }
    }
    String str = localDataItemProject1.strPrjURL;
    StoryboardOpService.loadProject(this.context, str);
  }
  
  /**
   * A null or empty list sets the empty state to false at once, but the check still runs. The
   * emitted Boolean is not read: any emission sets the empty state to true, and an error sets it
   * to false.
   */
  public final void checkClipsAsync(List<TrimedClipItemDataModel> paramList)
  {
    if ((paramList == null) || (paramList.size() == 0)) {
      ((GalleryView)getMvpView()).setEmptyState(false);
    }
    Observable.create(new ClipCheckOnSubscribe(this, paramList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer()
    {
      public final void onComplete() {}
      
      public final void onError(Throwable paramAnonymousThrowable)
      {
        if (GalleryPresenter.this.getMvpView() != null) {
          ((GalleryView)GalleryPresenter.this.getMvpView()).setEmptyState(false);
        }
      }
      
      public final void onSubscribe(Disposable paramAnonymousDisposable2) {}
      
      public final void onNext(Object paramAnonymousObject)
      {
        if (GalleryPresenter.this.getMvpView() != null) {
          ((GalleryView)GalleryPresenter.this.getMvpView()).setEmptyState(true);
        }
      }
    });
  }
  
  /**
   * Only turns the crop flag off; nothing else on the engine changes.
   */
  public final void releaseEngine()
  {
    if (this.engineManager != null) {
      this.engineManager.setCropEnabled(false);
    }
  }
  
  /**
   * After the view goes, the media source is cleared and the current project is reopened by id, so
   * its state is updated through openProjectById.
   */
  public void detachView()
  {
    super.detachView();
    MediaItemSource.clear();
    DataItemProject localDataItemProject = this.engineManager.getProject();
    if (localDataItemProject != null) {
      openProjectById(localDataItemProject._id);
    }
  }

  /**
   * Takes the project the picked clips go into: a new one for a new project, else the current
   * one.
   */
  public final void init(Activity activity, boolean isNewProject, TODOParamModel todoParamModel)
  {
    // The application context is kept, not the activity, since this context outlives the screen.
    this.context = activity.getApplicationContext();
    this.todoParamModel = todoParamModel;
    this.engineManager = ProjectSource.getInstance();
    this.engineManager.init(this.context);
    // A new project is opened when asked for or when the singleton holds none; otherwise the
    // current one is reused.
    if (isNewProject || this.engineManager.getProject() == null) {
      loadProject(todoParamModel);
    }
  }

  /** Shows the loading dialog while the project is still being opened. */
  public final void showLoading()
  {
    // Status -1 is set by loadProject, so the dialog shows only between that call and the engine
    // changing the status.
    if ((this.engineManager != null) && (this.engineManager.status == -1) && (getMvpView() != null)) {
      LoadingDialogHelper.show(getMvpView().getActivity());
    }
  }

  /**
   * Adds the clips to the current project on the IO thread and saves it, then lets the view go
   * on.
   */
  public final void sourceCheckAndApply(final ArrayList<TrimedClipItemDataModel> clips)
  {
    // Only the error consumer dismisses this dialog; the success consumer just refreshes the view.
    if (getMvpView() != null) {
      LoadingDialogHelper.show(getMvpView().getActivity());
    }
    Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).doOnNext(new Consumer<Boolean>()
    {
      public final void accept(Boolean paramAnonymousBoolean)
      {
        // doOnNext comes before observeOn, so adding, the crop flag update and autoSave all run on
        // the IO thread, in that order.
        applyClipsToStoryboard(clips);
        if (GalleryPresenter.this.mode != 2) {
          GalleryPresenter.this.engineManager.setCropEnabled(GalleryPresenter.hasCroppedClip(clips));
        }
        GalleryPresenter.this.engineManager.autoSave();
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>()
    {
      public final void accept(Boolean paramAnonymousBoolean)
      {
        if (GalleryPresenter.this.getMvpView() != null) {
          GalleryPresenter.this.getMvpView().refreshView();
        }
      }
    }, new Consumer<Throwable>()
    {
      public final void accept(Throwable paramAnonymousThrowable)
      {
        LoadingDialogHelper.dismiss();
        if (GalleryPresenter.this.getMvpView() != null) {
          GalleryPresenter.this.getMvpView().refreshView();
        }
      }
    });
  }

  /**
   * Applies the template theme to the project; when the apply is done, opens the preview editor
   * or the export screen the to-do asks for and closes the gallery.
   */
  public final void applyPrjTheme(Context paramContext, String prjUrl, String themePath)
  {
    // The receiver is registered before applyTheme starts, so a result broadcast sent during the
    // apply is not missed.
    IntentFilter filter = new IntentFilter();
    filter.addAction("action_theme_apply_suc");
    filter.addAction("action_theme_apply_fail");
    LocalBroadcastManager.getInstance(paramContext).registerReceiver(new BroadcastReceiver()
    {
      public final void onReceive(Context receiverContext, Intent intent)
      {
        // Unregisters on the first broadcast of either action, so each receiver handles a single
        // result; a failure or a detached view ends here with the dialog dismissed.
        LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(this);
        LoadingDialogHelper.dismiss();
        if ((GalleryPresenter.this.getMvpView() == null) || (!"action_theme_apply_suc".equals(intent.getAction()))) {
          return;
        }
        Activity activity = GalleryPresenter.this.getMvpView().getActivity();
        GalleryPresenter.this.engineManager.autoSave();
        // The export screen opens only for a to-do that does not enter preview; a null to-do goes
        // to the editor.
        if ((GalleryPresenter.this.todoParamModel != null) && (!GalleryPresenter.this.todoParamModel.isEnterPreview())) {
          FuncExportRouter.launchFuncExportActivity(activity, GalleryPresenter.this.todoParamModel);
        } else {
          EditorXRouter.launchEditorActivity(activity, editorUrl(activity), true);
        }
        // The finish broadcast goes out before this activity finishes itself.
        LocalBroadcastManager.getInstance(receiverContext).sendBroadcast(new Intent("com.selvanex.teldedex.finishactivity"));
        activity.finish();
      }
    }, filter);
    StoryboardOpService.applyTheme(paramContext, prjUrl, themePath);
  }

  /** The gallery's pass-through URL, naming the project the picks were saved in for the editor to open. */
  public final String editorUrl(Activity activity)
  {
    // Reads the editor info from the launching intent, replaces its project URL with the current
    // project's, and puts it back into the intent's pass-through URL.
    EditorIntentInfo info = PassThoughUrlGenerator.getInfoFromIntent(activity.getIntent(), EditorIntentInfo.class);
    info.prj_url = this.engineManager.getCurrentProject().strPrjURL;
    return PassThoughUrlGenerator.replaceParams(PassThoughUrlGenerator.getPassThroughUrlFromIntent(activity.getIntent()), info);
  }
}
