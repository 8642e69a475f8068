/*
 * A FrameLayout screen component that shows an export preview and drives the render of a video,
 * either from a project or from a cloud composite. bindData picks the mode. An existing video is
 * announced with an ExportSizeEvent, and a cloud composite is started by the ReExportActionEvent
 * handler. Any other project goes through startExport, which builds a task via
 * ExportProgressLayout and posts each emitted parameter model as an ExportParamsHolder on
 * EventBus. ExportProgressLayout.isExporting is the shared flag that gates back presses and repeat
 * renders. bindData must run before startExport or the re-export handler, since both read
 * exportIntent.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.router.editor.export.ReExportActionEvent;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.cloudcomposite.core.CompositeRequest;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.ProjectSource;
import unnamed.BeautExportComponentCancelClickListener;
import unnamed.CloudCompositeManager;
import unnamed.ConfirmBuilder;
import com.selvanex.teldedex.R;
import unnamed.ExportParamsHolder;
import unnamed.ExportSizeEvent;
import unnamed.ExportTextPair;
import unnamed.EngineManager;
import unnamed.BeautExportComponentHideSuccessClickListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import unnamed.OnlineCompositeResult;
import unnamed.ProjectManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BeautExportComponent extends FrameLayout implements LifecycleObserver
{
    /**
     * The overlay that owns the export presenter and the isExporting flag read by handleBackPress,
     * isExporting and the re-export handler.
     */
    ExportProgressLayout progressLayout;
    RoundedTextView successView;
    /**
     * Set only by bindData; startExport and the ReExportActionEvent handler dereference it, so
     * they need bindData to have run first.
     */
    ExportActIntentModel exportIntent;
    ExportVideoView videoView;
    /**
     * Passed on only by startExport's tasks; the re-export handler builds its local tasks with the
     * overload that takes no GIF model.
     */
    GifExpModel gifModel;
    /**
     * Filled from ExportTextPair events; while it is still empty, showGiveUpDialog shows nothing.
     */
    private String projectTitle;

    public BeautExportComponent(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        // Inflating with attachToRoot true makes the layout's views children of this component, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.editor_frag_beaut_export, this, true);
        videoView = (ExportVideoView) findViewById(R.id.layoutVideo);
        ((BaseActivity) getContext()).getLifecycle().addObserver(videoView);
        successView = (RoundedTextView) findViewById(R.id.viewExportSuccess);
        // The click listener wraps this component, so a tap on the success badge can reach
        // hideSuccessView.
        successView.setOnClickListener(new BeautExportComponentHideSuccessClickListener(this));
        progressLayout = (ExportProgressLayout) findViewById(R.id.layoutProgress);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden badge no longer takes layout space.
     */
    public static void hideSuccessView(BeautExportComponent component)
    {
        component.successView.setVisibility(View.GONE);
    }

    /**
     * Cancels through the presenter held by the progress layout and leaves isExporting untouched
     * here.
     */
    public static void cancelExport(BeautExportComponent component)
    {
        component.progressLayout.presenter.cancelExport();
    }

    /**
     * Passes force as true, so startExport resets the presenter before it builds a new task.
     */
    public static void restartExport(BeautExportComponent component)
    {
        component.startExport(true);
    }

    public static ExportProgressLayout getProgressLayout(BeautExportComponent component)
    {
        return component.progressLayout;
    }

  /**
   * Asks before an export is abandoned. Nothing is shown unless the host is a BaseActivity and a
   * title has already arrived through ExportTextPair.
   */
  private void showGiveUpDialog()
  {
    if ((getContext() instanceof BaseActivity)) {
      if (!TextUtils.isEmpty(this.projectTitle))
      {
        String str = getResources().getString(R.string.xiaoying_str_new_publish_give_up_export_warning, new Object[] { this.projectTitle });
        // The negative button carries only the wait text. The positive button is wired to
        // BeautExportComponentCancelClickListener.
        new ConfirmBuilder((BaseActivity) getContext()).setMessage(str).setNegativeText(AppContextProvider.getInstance().getString(R.string.xiaoying_str_com_export_wait_btn)).setPositiveText(AppContextProvider.getInstance().getString(R.string.xiaoying_str_ve_simpleedit_dialog_cancel)).setPositiveListener(new BeautExportComponentCancelClickListener(this)).build();
      }
    }
  }

  /**
   * While an export runs, back is consumed and the give-up dialog is offered. When idle it returns
   * false, so the caller handles back itself.
   */
  public boolean handleBackPress()
  {
    if (!this.progressLayout.isExporting)
      return false;
    showGiveUpDialog();
    return true;
  }

  /**
   * Null-checks the layout, unlike handleBackPress, so it can be called before the view is fully
   * set up.
   */
  public boolean isExporting()
  {
    return (this.progressLayout != null) && (this.progressLayout.isExporting);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate()
  {
    // Lifecycle annotations fire only if this object is added as an observer; until then no
    // @Subscribe method here receives events.
    EventBus.getDefault().register(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy()
  {
    // Unregistering on destroy stops EventBus from holding this view after its activity is gone.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(ExportSizeEvent exportSizeEvent)
  {
    if (exportSizeEvent != null)
    {
      // The finished video replaces the cover in the preview.
      this.videoView.setVideoPath(exportSizeEvent.message);
    }
  }

  /**
   * Shows what the screen is about and starts the work: an existing video (video-show mode) is
   * played at once; a project gets its cover and is exported (the cloud path starts on
   * ReExportActionEvent).
   */
  public void bindData(ExportActIntentModel model, GifExpModel gif)
  {
    this.exportIntent = model;
    this.gifModel = gif;
    this.videoView.intentModel = model;
    this.videoView.listener = new BeautExportComponentVideoListener(this);
    // Each onFinished from the progress layout (retry or 4k recovery) reruns the export with force
    // set, which resets the presenter first.
    this.progressLayout.setExportEventListener(() -> startExport(true));
    // Either flag selects video-show mode. No export runs, and the overlay is made INVISIBLE, so
    // it keeps its space but is not drawn.
    if (model.isVideoShowMode || !TextUtils.isEmpty(model.localVideoPath))
    {
      this.progressLayout.setVisibility(View.INVISIBLE);
      // Posted once the screen's subscribers are registered.
      post(() -> EventBus.getDefault().post(new ExportSizeEvent(model.localVideoPath, new MSize(model.videoWidth, model.videoHeight))));
      return;
    }
    // Cloud composites skip startExport; the posted ReExportActionEvent reaches this component's
    // own handler, which starts the composite.
    if (model.isCloudComposite)
    {
      post(() -> EventBus.getDefault().post(new ReExportActionEvent()));
      return;
    }
    // With no project URL, the current in-memory project is used: slideshows come from
    // EngineManager, and everything else comes from ProjectSource.
    if (TextUtils.isEmpty(model.prjUrl))
    {
      ProjectManager manager = model.isSlideshowVideo ? EngineManager.getInstance() : ProjectSource.getInstance();
      this.videoView.project = manager.getCurrentProject();
      this.videoView.exportPresenter.loadCover(manager.getCurrentItem(), this.videoView.coverView);
    }
    else
    {
      // With a URL, the data model is loaded at once for the view, and the engine handle arrives
      // later through the view's loader callback.
      this.videoView.project = ProjectManager.loadProject(model.prjUrl);
      ProjectDao.getInstance().loadProject(model.prjUrl, new ExportVideoViewProjectLoader(this.videoView));
    }
    // The first run passes false, so the presenter is not reset.
    startExport(false);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(ExportTextPair exportTextPair)
  {
    if (exportTextPair == null)
      return;
    this.projectTitle = exportTextPair.value;
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(ReExportActionEvent reExportActionEvent) throws JSONException
  {
    // Ignored while an export is running, so repeated events cannot start a second render.
    if ((reExportActionEvent != null) && (!this.progressLayout.isExporting))
    {
      this.videoView.playbackPresenter.pause();
      this.successView.setVisibility(View.INVISIBLE);
      // A cloud composite without its bean falls through to the local project export in the else
      // branch.
      if ((this.exportIntent.isCloudComposite) && (this.exportIntent.cloudExportBean != null))
      {
        String todoEvent = this.exportIntent.cloudExportBean.todoEvent;
        CloudCompositeManager.CompositeCallback callback = new CloudCompositeManager.CompositeCallback()
        {
          @Override
          public void onSuccess(OnlineCompositeResult compositeResult)
          {
                // Probes the result's width and height so an ExportSizeEvent can switch the
                // preview to the composite. A missing key makes parseInt throw, and the catch
                // absorbs it.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try
                {
                    retriever.setDataSource(compositeResult.localPath);
                    int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    EventBus.getDefault().post(new ExportSizeEvent(compositeResult.localPath, new MSize(width, height)));
                }
                catch (Exception e)
                {
                    // size probe failed; success is still reported below
                }
                finally
                {
                    try
                    {
                        retriever.release();
                    }
                    catch (Exception e)
                    {
                        // nothing more to free
                    }
                }
                // Success is reported after the probe whether or not the probe worked, so the
                // overlay is hidden and isExporting is cleared.
                BeautExportComponent.getProgressLayout(BeautExportComponent.this).onExportSuccess(compositeResult.localPath);
          }

          @Override
          public void onError(int errorCode, String errorMessage)
          {
                // Hides the overlay and ends the export, so back and a new render work again.
                BeautExportComponent.getProgressLayout(BeautExportComponent.this).onExportCanceled();
          }

          @Override
          public void onProgress2(int progress)
          {
                // The composite reports only a percentage, so both text labels are cleared.
                BeautExportComponent.getProgressLayout(BeautExportComponent.this).updateProgress(progress, "", "");
          }
        };
        String[] mediaPaths = this.exportIntent.cloudExportBean.mediaPaths;
        int[] sourceType = this.exportIntent.cloudExportBean.sourceType;
        // If either array is empty, nothing starts and isExporting stays false. The loop indexes
        // both arrays by i, so sourceType needs at least as many entries as mediaPaths.
        if (mediaPaths.length != 0 && sourceType.length != 0)
        {
          // Setting isExporting before the composite starts blocks further ReExportActionEvents
          // until success or error clears it.
          this.progressLayout.onExportStarted();
          this.progressLayout.setPreviewSize(new MSize(this.exportIntent.videoWidth, this.exportIntent.videoHeight));
          List<CompositeRequest.Media> medias = new ArrayList<>();
          for (int i = 0; i < mediaPaths.length; i++)
          {
            medias.add(new CompositeRequest.Media(CloudCompositeManager.mediaTypeOf(sourceType[i]), Uri.fromFile(new File(mediaPaths[i]))));
          }
          // The request's overall media type is taken from the first source entry.
          CloudCompositeManager.startComposite(todoEvent, callback, medias, false, CloudCompositeManager.mediaTypeOf(sourceType[0]));
        }
      }
      else
      {
        // Chooses the project source the same way bindData does: slideshow projects from
        // EngineManager, others from ProjectSource.
        final ProjectManager manager;
        if (this.exportIntent.isSlideshowVideo)
          manager = EngineManager.getInstance();
        else
          manager = ProjectSource.getInstance();
        if (TextUtils.isEmpty(this.exportIntent.prjUrl))
        {
          final DataItemProject project = manager.getCurrentProject();
          // observeOn(io) delivers each parameter model on an io thread, so the ExportParamsHolder
          // post comes from there.
          this.progressLayout.createExportTask(manager, project, null, this.exportIntent.exportType).observeOn(Schedulers.io()).subscribe(new Observer<VideoExportParamsModel>()
          {
                public void onNext(VideoExportParamsModel paramsModel)
                      {
                          EventBus.getDefault().post(new ExportParamsHolder(paramsModel));
                      }

            public void onComplete()
            {
            }

            public void onError(Throwable throwable)
            {
                      throwable.printStackTrace();
            }

            public void onSubscribe(Disposable disposable)
            {
            }
          });
        }
        else
        {
          // The model is loaded now, but the export task is built only in onLoaded, once the
          // engine handle for the same URL is ready.
          final DataItemProject project = ProjectManager.loadProject(this.exportIntent.prjUrl);
          ProjectDao.getInstance().loadProject(this.exportIntent.prjUrl, new ProjectLoadCallback()
          {
            @Override
            public void onLoaded(ProjectHandle projHandle)
            {
                      BeautExportComponent.getProgressLayout(BeautExportComponent.this).createExportTask(manager, project, projHandle, BeautExportComponent.this.exportIntent.exportType).observeOn(Schedulers.io()).subscribe(new Observer<VideoExportParamsModel>()
                      {
                          @Override
                          public void onNext(VideoExportParamsModel paramsModel) {
                                  EventBus.getDefault().post(new ExportParamsHolder(paramsModel));
                              }
                          @Override
                          public void onSubscribe(Disposable d) {}

                          @Override
                          public void onComplete() {}

                          @Override
                          public void onError(Throwable e) {
                                  e.printStackTrace();
                           }

                      });
            }

            @Override
            public void onFailed(EngineResult engineResult) {}
          });
        }
      }
    }
  }

  /**
   * Builds an export task that includes gifModel for the current or URL-loaded project, then posts
   * each emitted parameter model as an ExportParamsHolder. Retries and restarts pass force as true
   * to reset the presenter first.
   */
  final void startExport(final boolean force)
  {
    if (force)
                this.progressLayout.presenter.reset();
    final ProjectManager manager;
    if (this.exportIntent.isSlideshowVideo)
      manager = EngineManager.getInstance();
    else
      manager = ProjectSource.getInstance();
    if (TextUtils.isEmpty(this.exportIntent.prjUrl))
    {
      final DataItemProject project = manager.getCurrentProject();
      this.progressLayout
              .createExportTask(manager, project, null, this.exportIntent.exportType, this.gifModel)
              .observeOn(Schedulers.io())
              .subscribe(new Observer<VideoExportParamsModel>()
      {
                public void onNext(VideoExportParamsModel paramsModel)
                      {
                          EventBus.getDefault().post(new ExportParamsHolder(paramsModel));
                      }

        public void onComplete()
        {
        }

        public void onError(Throwable throwable)
        {
                      throwable.printStackTrace();
        }

        public void onSubscribe(Disposable disposable)
        {
        }
      });
    }
    else
    {
      // As in the re-export handler, the task is created only inside onLoaded; if loading fails,
      // no task is built.
      final DataItemProject project = ProjectManager.loadProject(this.exportIntent.prjUrl);
          ProjectDao.getInstance().loadProject(this.exportIntent.prjUrl, new ProjectLoadCallback()
      {
        public void onLoaded(ProjectHandle projHandle)
        {
                      BeautExportComponent.getProgressLayout(BeautExportComponent.this).createExportTask(manager,
                              project, projHandle,
                              BeautExportComponent.this.exportIntent.exportType, BeautExportComponent.this.gifModel)
                              .observeOn(Schedulers.io()).subscribe(new Observer<VideoExportParamsModel>()
          {
                        public void onSubscribe(Disposable disposable) {}

                        public void onComplete() {}

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(VideoExportParamsModel paramsModel) {
                                EventBus.getDefault().post(new ExportParamsHolder(paramsModel));
                            }
                    });
        }

        public void onFailed(EngineResult engineResult)
        {
        }
      });
    }
  }
}
