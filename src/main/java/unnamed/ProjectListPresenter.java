/*
 * Presenter for the drafts screen. attachView registers it on EventBus until a sticky
 * ScanDoneEvent arrives; onScanDoned then unregisters it for good and pushes the scanned project
 * count to the view. ProjectLoadReceiver handles one project-load broadcast: it clears
 * projectLoading and dismisses the loading dialog, and on success routes to the camera or
 * slideshow screens by project type. detachView undoes the registrations and disposes
 * actionDisposable, where delete chains are kept.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selvanex.teldedex.router.camera.CameraCodeMgr;
import com.selvanex.teldedex.router.camera.CameraIntentInfo;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 草稿页 presenter
 */
public final  class ProjectListPresenter extends MvpPresenter<ProjectListView> {

    public Context context;
    /**
     * Cleared by ProjectListConsumer after the draft list is shown.
     */
    public boolean listLoading = false;
    /**
     * Cleared by ProjectLoadReceiver when the load callback arrives, on success or failure.
     */
    public boolean projectLoading = false;
    //扫描結束
    private boolean scanned = false;

    /**
     * Holds each delete chain's Disposable so detachView can cancel them; once disposed, a
     * CompositeDisposable disposes anything added later at once.
     */
    public CompositeDisposable actionDisposable;
    private ProjectLoadReceiver loadReceiver;

    @Override
    public void attachView(ProjectListView mvpView) {
        super.attachView(mvpView);
        // onScanDoned sets scanned, so a view attached after the scan skips EventBus. The
        // isRegistered check avoids registering twice, which EventBus rejects with an exception.
        if (!scanned) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregisters through the context field, and only when a receiver was created.
        if (loadReceiver != null) {
            final Context appContext = context;
            LocalBroadcastManager
                    .getInstance(appContext).unregisterReceiver(loadReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (actionDisposable != null) {
            actionDisposable.dispose();
        }
    }


    /**
     * Because the subscription is sticky, a ScanDoneEvent posted before registration is still
     * delivered here, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onScanDoned(final ScanDoneEvent scanDoneEvent) {
        scanned = true;
        // Removing the sticky event and unregistering make this handler run once, and scanned
        // keeps attachView from registering again.
        EventBus.getDefault().removeStickyEvent(scanDoneEvent);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Observable.just(true).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(new Function<Boolean, Integer>() {
                    @Override
                    public Integer apply(final Boolean aBoolean) throws Exception {
                        // Counts projects off the main thread, with a null list counted as 0. The
                        // count is logged, then shown on the main thread only if a view is still
                        // attached.
                        List<ProjectEntity> projectList = ProjectDao.getInstance().getProjectList();
                        int size = projectList == null ? 0 : projectList.size();
                        Log.d("QEProjectMgr", "startScanProject receive = " + size);
                        return size;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (getMvpView() != null) {
                            getMvpView().showScanCount(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Handles a project-load broadcast; presenter must be set before delivery, and the success
     * path acts only when pendingProject is non-null.
     */
    final class ProjectLoadReceiver extends BroadcastReceiver {
        ProjectListPresenter presenter;
        private ProjectEntity pendingProject;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Activity activity = presenter.getMvpView().getHostActivity();
            // This return comes before the unregister, so the receiver stays registered when the
            // host activity is gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Unregisters itself through the application context's LocalBroadcastManager, so it
            // handles at most one broadcast that passes the check above.
            Context c = activity.getApplicationContext();

            //remove receiver
            LocalBroadcastManager
                    .getInstance(c).unregisterReceiver(this);

            final String action = intent.getAction();
            if ("prj_load_callback_action".equals(action)) {
                boolean newCamera = true;
                // A missing flag extra counts as success, because the default is true.
                if (intent.getBooleanExtra("prj_load_cb_intent_data_flag", true)) {
                    ProjectListPresenter listPresenter = presenter;
                    ProjectEntity project = this.pendingProject;
                    LoadingDialogHelper.dismiss();
                    listPresenter.projectLoading = false;
                    Activity hostActivity = listPresenter.getMvpView().getHostActivity();
                    if (hostActivity != null && project != null) {
                        EngineManager engineManager = EngineManager.getInstance();
                        DataItemProject currentProject = engineManager.getCurrentProject();
                        if (currentProject != null) {
                            // The refreshed extra is saved on the io scheduler, so the write runs
                            // off the main thread while routing continues.
                            currentProject.strExtra = ProjectExtraUtil.refreshExtra(currentProject.strExtra);
                            Schedulers.io().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    EngineManager.getInstance().saveCurrentProject();
                                }
                            });
                        }
                        int projectType = ProjectDbManager.getProjectType(currentProject);
                        // type 2 reopens the camera, types 6 and 10 open the slideshow screens
                        if (projectType != 2) {
                            // Types 6 and 10 need a current project; with slide editing enabled
                            // they open slide edit, otherwise slideshow preview. Any other type
                            // except 2 launches nothing.
                            if ((projectType == 6 || projectType == 10) && engineManager != null
                                    && engineManager.getCurrentProject() != null) {
                                if (ConfigHandler.getInstance().isSlideEditEnabled()) {
                                    SlideshowRouter.launchSlideEdit(hostActivity, false);
                                    return;
                                }
                                SlideshowRouter.launchSlideshowPreview(hostActivity, false, false);
                            }
                            return;
                        }
                        // Camera defaults are newCamera true and captureMode 0, kept when there is
                        // no current project or its camera code is 0.
                        int captureMode = 0;
                        if (engineManager != null) {
                            DataItemProject cameraProject = engineManager.getCurrentProject();
                            if (cameraProject != null) {
                                int iCameraCode = cameraProject.iCameraCode;
                                if (iCameraCode != 0) {
                                    int cameraModeParam = CameraCodeMgr.getCameraModeParam(iCameraCode);
                                    // A PIP mode parameter turns newCamera off; a mode parameter
                                    // of 12 sets captureMode to 1, and any other value gives 0.
                                    newCamera = !CameraCodeMgr.isCameraParamPIP(cameraModeParam);
                                    captureMode = cameraModeParam == 12 ? 1 : 0;
                                }
                            }
                        }
                        CameraIntentInfo.Builder builder = new CameraIntentInfo.Builder();
                        builder.setNewPrj(0);
                        builder.setbNewCam(newCamera);
                        builder.setCaptureMode(captureMode);
                        CameraLauncher.launchCamera(hostActivity, builder.build(), null, false);
                    }
                } else {
                    // On a failed load, only the flag, the dialog and a failure toast are handled,
                    // and no screen is opened.
                    presenter.projectLoading = false;
                    LoadingDialogHelper.dismiss();
                    ToastUtils.show(c, R.string.xiaoying_str_ve_project_load_fail, Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
