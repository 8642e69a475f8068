/*
 * Shows the bottom panel of the export screen and keeps its share view and description editor in
 * step with an export. onCreate decodes an ExportActIntentModel from the "intent_model" argument
 * and registers for EventBus events, so intentModel is set before onCreateView reads it.
 * onCreateView fills the share view at once in video-show mode, or else plays the loading-tips
 * intro. It then loads the project and starts two background RxJava jobs: HashTagMapper builds the
 * description hashtag, and TemplateListCallable builds the share-target list that SnsListConsumer
 * delivers. An ExportParamsHolder event marks an export as running, an ExportSizeEvent ends it and
 * cross-fades the tips into the share view, and onDestroy unregisters and disposes the jobs.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editor.export.beaut.ExportTipsView;
import com.selvanex.teldedex.editor.export.beaut.VideoDescEditorView;
import com.selvanex.teldedex.editor.share.CoverSaveTarget;
import com.selvanex.teldedex.editor.share.ExportShareView;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.editor.export.ExportVideoCoverEvent;
import com.selvanex.teldedex.router.editor.export.ExportVideoInfo;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

public final class BeautExportFragment extends BaseFragment {
    /**
     * Set in onCreateView, either from the current project or from prjUrl; getProjectHashTag and
     * HashTagMapper read it on an io thread and handle it being null.
     */
    DataItemProject project;
    public ExportActIntentModel intentModel;
    /**
     * True from an ExportParamsHolder event until the next ExportSizeEvent;
     * ExportDescActionListener reports it as the stage at which the description was edited.
     */
    boolean exporting;
    ExportShareView shareView;
    VideoDescEditorView descEditor;
    private ExportTipsView tipsView;
    /**
     * Created in onCreate and disposed in onDestroy, so both Rx jobs started in onCreateView stop
     * with the fragment.
     */
    private CompositeDisposable disposables;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.editor_frag_beaut_export_bottom, viewGroup, false);
        descEditor = inflate.findViewById(R.id.layoutDesc);
        descEditor.setOnDescEditorActionListener(new ExportDescActionListener(this));
        tipsView = inflate.findViewById(R.id.layoutTips);
        shareView = inflate.findViewById(R.id.layoutShare);
        // Registering shareView as a lifecycle observer lets it receive this fragment's lifecycle
        // events.
        getLifecycle().addObserver(shareView);
        shareView.setExportActIntentModel(intentModel);
        // Video-show mode means the video already exists, so the tips are hidden and the share
        // view is filled straight from the intent model.
        if (intentModel.isVideoShowMode) {
            tipsView.setVisibility(View.GONE);
            shareView.setVisibility(View.VISIBLE);
            ExportShareView exportShareView = shareView;
            ExportActIntentModel model = intentModel;
            exportShareView.setVideoFilePath(model.localVideoPath);
            exportShareView.publishInfo = model.publishVideoInfo;
            exportShareView.videoShareInfo.exportType = model.exportType;
            exportShareView.videoShareInfo.videoDuration = model.publishVideoInfo.videoDuration;
            exportShareView.videoShareInfo.videoDesc = model.publishVideoInfo.videoDesc;
            exportShareView.videoShareInfo.coverUrl = model.videoCoverUrl;
            VideoUploadAndShareInfo videoUploadAndShareInfo = exportShareView.videoShareInfo;
            // The width and height come from the intent model, while the duration is the one just
            // copied from publishVideoInfo.
            videoUploadAndShareInfo.videoInfo = new ExportVideoInfo(videoUploadAndShareInfo.videoDuration, model.videoWidth, model.videoHeight);
            exportShareView.templateMode = true;
            // The community entry is shown only when the SNS config supports it and the app is not
            // in the Indonesia region.
            if (AppStateModel.getInstance().getSnsConfig().isCommunitySupport() && !AppStateModel.getInstance().isIndonesia()) {
                exportShareView.initCommunityView();
                exportShareView.bottomView.setOnClickListener(new ExportShareOnClickD(exportShareView));
            }
            ExportShareView coverShareView = shareView;
            // A cover is fetched only when no cover path is set yet. The source is the local video
            // file if there is one, else coverUrl, and the saved name is built from the video's
            // file name or a hash of the URL, with .jpg added, under the .cover folder of the data
            // path.
            if (TextUtils.isEmpty(coverShareView.videoShareInfo.videoCoverPath)) {
                String coverDir = PathConfig.getDataPath() + ".cover/";
                String coverSource;
                String coverPath;
                if (TextUtils.isEmpty(coverShareView.videoShareInfo.videoFilePath)) {
                    coverSource = coverShareView.videoShareInfo.coverUrl;
                    coverPath = coverDir + FilePathUtils.getHashName(coverShareView.videoShareInfo.coverUrl) + ".jpg";
                } else {
                    coverSource = coverShareView.videoShareInfo.videoFilePath;
                    coverPath = coverDir + FilePathUtils.getFileName(coverShareView.videoShareInfo.videoFilePath) + ".jpg";
                }
                Log.d("ExportShareView", "[loadVideoCoverUrlIfNecessary] " + coverSource + " " + coverPath);
                // Glide loads the bitmap asynchronously with the application context, so the load
                // is not bound to this fragment's lifecycle, and CoverSaveTarget receives both the
                // share view and the target path.
                Glide.with(AppContextProvider.getAppContext().getApplicationContext()).asBitmap().load(coverSource).into(new CoverSaveTarget(coverShareView, coverPath));
            }
            shareView.showContent();
        } else {
            // While the export is still running, the tips view plays a staged intro: the loading
            // image fades out from 600 to 900 ms, the icon spins from 200 to 1000 ms while sharing
            // that fade, and the tips image and text fade in from 1000 to 1300 ms.
            tipsView.setVisibility(View.VISIBLE);
            ExportTipsView exportTipsView = tipsView;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setStartOffset(600);
            alphaAnimation.setFillAfter(true);
            exportTipsView.loadingImage.startAnimation(alphaAnimation);
            // Pivot type 1 with 0.5 for both axes turns the icon about its own centre.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(800);
            rotateAnimation.setStartOffset(200);
            rotateAnimation.setFillAfter(true);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(rotateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setFillAfter(true);
            exportTipsView.loadingIcon.startAnimation(animationSet);
            AlphaAnimation tipsFadeIn = new AlphaAnimation(0.0f, 1.0f);
            tipsFadeIn.setDuration(300);
            tipsFadeIn.setStartOffset(1000);
            tipsFadeIn.setFillAfter(true);
            exportTipsView.tipsImage.startAnimation(tipsFadeIn);
            // Both views share one animation object, so they fade in together.
            exportTipsView.tipsText.startAnimation(tipsFadeIn);
            AlphaAnimation loadingFadeOut = new AlphaAnimation(1.0f, 0.0f);
            loadingFadeOut.setDuration(300);
            loadingFadeOut.setStartOffset(600);
            loadingFadeOut.setFillAfter(true);
            exportTipsView.moreLoadingButton.startAnimation(loadingFadeOut);
            // The more button fades in only if it is already visible; otherwise it is left
            // untouched.
            if (exportTipsView.moreButton.getVisibility() == View.VISIBLE) {
                AlphaAnimation moreFadeIn = new AlphaAnimation(0.0f, 1.0f);
                moreFadeIn.setDuration(300);
                moreFadeIn.setStartOffset(1000);
                moreFadeIn.setFillAfter(true);
                exportTipsView.moreButton.startAnimation(moreFadeIn);
            }
        }
        shareView.setSlideVideo(intentModel.isSlideshowVideo);
        // Without prjUrl, the project comes from the engine manager for slideshow videos and from
        // the project source otherwise. With prjUrl, it is loaded by URL, and the engine project
        // is also opened so its theme id can be passed to the share view.
        if (TextUtils.isEmpty(intentModel.prjUrl)) {
            project = (intentModel.isSlideshowVideo ? EngineManager.getInstance() : ProjectSource.getInstance()).getCurrentProject();
        } else {
            project = ProjectManager.loadProject(intentModel.prjUrl);
            ProjectDao projectDao = ProjectDao.getInstance();
            String projectUrl = intentModel.prjUrl;
            projectDao.loadProject(projectUrl, new ProjectLoadCallback() {
                @Override
                public final void onSuccess(ProjectHandle projectHandle) {
                    shareView.setThemeId(projectHandle.getEditor().getThemeEditor().getThemeId());
                }

                // A failed load leaves the share view's theme id unset.
                @Override
                public final void onFailure(EngineResult engineResult) {
                }
            });
        }
        // A description passed in through publishVideoInfo is shown in both the editor and the
        // share view.
        if (!TextUtils.isEmpty(intentModel.publishVideoInfo.videoDesc)) {
            descEditor.setDesc(intentModel.publishVideoInfo.videoDesc);
            shareView.setVideoDesc(intentModel.publishVideoInfo.videoDesc);
        }
        // HashTagMapper works out the hashtag on an io thread and the result is delivered on the
        // main thread; onSubscribe adds the subscription to disposables so that onDestroy drops
        // it.
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new HashTagMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
            }

            @Override
            public final void onNext(Object obj) {
                String hashTag = (String) obj;
                // The hashtag becomes the whole description only for a slideshow video outside
                // video-show mode when the tag is non-empty; in every other case it is passed to
                // the editor as its hashtag, even when empty.
                if (!intentModel.isSlideshowVideo || intentModel.isVideoShowMode || TextUtils.isEmpty(hashTag)) {
                    descEditor.setHashTag(hashTag);
                    return;
                }
                descEditor.setDesc(hashTag);
                shareView.setVideoDesc(hashTag);
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }
        });
        // The share targets are loaded on an io thread and handed to the share view on the main
        // thread.
        disposables.add(Observable.fromCallable(new TemplateListCallable(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SnsListConsumer(this)));
        return inflate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ExportSizeEvent exportSizeEvent) {
        // Marks the export as finished. The cross-fade from tips to share view runs only while the
        // share view has no animation set, so a later event does not restart it, and fillAfter
        // keeps both views at their end alpha.
        if (exportSizeEvent != null) {
            exporting = false;
            if (shareView.getAnimation() == null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(600);
                alphaAnimation.setFillAfter(true);
                tipsView.startAnimation(alphaAnimation);
                AlphaAnimation shareFadeIn = new AlphaAnimation(0.0f, 1.0f);
                shareFadeIn.setDuration(600);
                shareFadeIn.setFillAfter(true);
                shareFadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        // The share content is shown only once the fade-in has ended.
                        shareView.showContent();
                    }
                });
                shareView.startAnimation(shareFadeIn);
            }
        }
    }

    final String getProjectHashTag() {
        DataItemProject dataItemProject = project;
        if (dataItemProject == null) {
            return null;
        }
        String prjTodoContent = dataItemProject.getPrjTodoContent();
        if (!TextUtils.isEmpty(prjTodoContent)) {
            try {
                return new JSONObject(prjTodoContent).optString("hashtag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Request code 1 is the description dialog opened by ExportDescActionListener. The result code
     * is not checked, and a null intent is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (intent == null) {
                return;
            }
            // The dialog returns the edited text under "request_data", and that text replaces the
            // description in both views.
            String stringExtra = intent.getStringExtra("request_data");
            descEditor.setDesc(stringExtra);
            shareView.setVideoDesc(stringExtra);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, intentModel is not set here; onCreateView dereferences it, so the
        // host supplies "intent_model" as Gson JSON.
        if (getArguments() != null) {
            intentModel = new Gson().fromJson(getArguments().getString("intent_model"), ExportActIntentModel.class);
        }
        // The fragment is registered here and unregistered in onDestroy, so its three @Subscribe
        // handlers run on the main thread for the fragment's whole life.
        EventBus.getDefault().register(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ExportVideoCoverEvent exportVideoCoverEvent) {
        // Empty cover strings are ignored, so an existing cover is not cleared.
        if (exportVideoCoverEvent != null && !TextUtils.isEmpty(exportVideoCoverEvent.videoCover)) {
            shareView.setVideoCoverUrl(exportVideoCoverEvent.videoCover);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ExportParamsHolder exportParamsHolder) {
        // Marks an export as running and passes its params to the share view. Without prjUrl they
        // go directly; otherwise they are sent only after the project opens, together with its
        // handle, and a failed load leaves the share info unfilled.
        if (exportParamsHolder != null) {
            exporting = true;
            if (TextUtils.isEmpty(intentModel.prjUrl)) {
                shareView.delayFillShareInfo(intentModel, null, exportParamsHolder.params);
                return;
            }
            ProjectDao projectDao = ProjectDao.getInstance();
            String projectUrl = intentModel.prjUrl;
            projectDao.loadProject(projectUrl, new ProjectLoadCallback() {
                @Override
                public final void onSuccess(ProjectHandle projectHandle) {
                    shareView.delayFillShareInfo(intentModel, projectHandle, exportParamsHolder.params);
                }

                @Override
                public final void onFailure(EngineResult engineResult) {
                }
            });
        }
    }
}
