/*
 * Runs the story preview screen. onCreate fills a StoryPreviewPresenter's fields directly from the
 * current slideshow project: its session, storyboard, stream size and fitted preview size. If
 * there is no project, or the theme has no template path, it calls show() on the presenter's view,
 * which here finishes the activity. Otherwise it attaches the storyboard and starts loading
 * through a TaskScheduler. It then wires the title bar, seek timeline and surface to the
 * presenter. The pause, resume and destroy callbacks stop, reschedule and release the presenter's
 * player, handler and subscriptions. The FunnyTemplateView setters pass timeline item state on to
 * the seek layout.
 */
package com.selvanex.teldedex.editor.slideshow.story;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.effects.ColorfulSeekLayout;
import com.selvanex.teldedex.editor.widget.title.EditorTitle;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.engine.config.EngineConfig;
import com.selvanex.mobile.engine.storyboard.utils.SlideShowSessionUtil;
import com.selvanex.mobile.engine.storyboard.utils.StoryboardInfoUtil;
import com.selvanex.mobile.engine.storyboard.utils.StoryboardOps;
import com.selvanex.mobile.engine.entity.VeMSize;

import unnamed.BaseActivity;
import unnamed.EngineManager;
import unnamed.AnimConstants;
import unnamed.FunnyTemplateView;
import unnamed.ProjectData;
import unnamed.R;
import unnamed.ScreenInfo;
import unnamed.SlideShowProject;
import unnamed.StoryLoadObserver;
import unnamed.StoryPreviewPresenter;
import unnamed.StoryboardLifecycle;
import unnamed.TaskScheduler;
import unnamed.TimelineAdapter;

public class StoryPreviewActivity extends BaseActivity implements FunnyTemplateView {

    private EditorTitle editorTitle;
    private RelativeLayout previewLayout;
    private SurfaceView surfaceView;
    /**
     * Package-private so PreviewPostRunnable and the listeners can reach it; it stays null until
     * onCreate has set up the presenter.
     */
    ColorfulSeekLayout seekLayout;

    /**
     * Read directly by StoryPreviewSeekListener, StoryPreviewTitleListener and
     * PreviewPostRunnable.
     */
    StoryPreviewPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustNotchDevice();
        setContentView(R.layout.editor_act_story_preview_layout);
        // A missing extra means no autoplay.
        boolean isAutoPlay = getIntent().getBooleanExtra("key_intent_preview_autoplay", false);

        presenter = new StoryPreviewPresenter();
        presenter.attachView(this);
        // The local shadows the field, so the assignments below write straight into the
        // presenter's fields rather than going through methods.
        StoryPreviewPresenter presenter = this.presenter;
        presenter.view = this;
        presenter.autoPlay = isAutoPlay;
        presenter.position = 0;
        presenter.projectManager = EngineManager.getProjectManager();
        ProjectData curProjectData;
        // Stays true when there is no project manager or no current item; size setup is then
        // skipped and the activity finishes below.
        boolean isProjectEmpty = true;
        if (presenter.projectManager != null && (curProjectData = presenter.projectManager.getCurrentItem()) != null) {
            isProjectEmpty = false;
            // The cast requires the current item to be a SlideShowProject; any other ProjectData
            // type throws ClassCastException here.
            presenter.slideShowSession = ((SlideShowProject) curProjectData).slideShowSession;
            presenter.storyboard = presenter.slideShowSession.GetStoryboard();
            presenter.timelineAdapter = new TimelineAdapter(presenter.storyboard);
            if (curProjectData.mProjectDataItem != null) {
                // mediaSize is set only when the item carries stream dimensions; otherwise it
                // stays null, and streamSize below stays null too.
                presenter.mediaSize = new MSize(curProjectData.mProjectDataItem.streamWidth, curProjectData.mProjectDataItem.streamHeight);
            }
            VeMSize streamSize = null;
            MSize modelSize = presenter.mediaSize;
            if (modelSize != null) {
                streamSize = new VeMSize(modelSize.width, presenter.mediaSize.height);
            }
            // fit the stream size into the preview area
            MSize previewLayoutSize = ((FunnyTemplateView) presenter.getMvpView()).getPreviewSize();
            // The preview area comes from getPreviewSize(), which is the screen minus
            // AnimConstants.barHeight.
            VeMSize preViewSize = new VeMSize(previewLayoutSize.width, previewLayoutSize.height);
            VeMSize streamToPreview = StoryboardOps.getFitSize(streamSize, preViewSize);
            presenter.previewSize = new MSize(streamToPreview.width, streamToPreview.height);
            VeMSize streamToScreen = StoryboardOps.getFitSizeForScreen(streamToPreview, new VeMSize(ScreenInfo.getScreenSize().width, ScreenInfo.getScreenSize().height), preViewSize);
            // This overwrites the preview-fitted size from the line above, so only the
            // screen-adjusted result later sizes previewLayout.
            presenter.previewSize = new MSize(streamToScreen.width, streamToScreen.height);
            // The stream size goes to the session when one exists, and to the storyboard
            // otherwise.
            if (presenter.slideShowSession != null) {
                SlideShowSessionUtil.setStreamSize(presenter.slideShowSession, streamSize);
            } else {
                StoryboardInfoUtil.setStreamSize(presenter.storyboard, streamSize);
            }
        }
        // Either case ends in finish() through show(), but onCreate keeps running, so the view
        // wiring below still happens.
        if (isProjectEmpty || (presenter.slideShowSession != null && TextUtils.isEmpty(TemplateInfoManager.getInstance().getTemplatePath(presenter.slideShowSession.GetTheme())))) {
            ((FunnyTemplateView) presenter.getMvpView()).show();
        } else {
            // playMode is 4 when EngineConfig reports advanced mode and 2 otherwise.
            presenter.playMode = EngineConfig.isAdvancedMode() ? 4 : 2;
            // The storyboard is attached before loading starts; onDestroy detaches it again.
            StoryboardLifecycle.attach(presenter.storyboard);
            presenter.taskScheduler = new TaskScheduler();
            presenter.taskScheduler.load().subscribe(new StoryLoadObserver(presenter));
        }
        editorTitle = (EditorTitle) findViewById(R.id.slide_title_layout);
        previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
        seekLayout = (ColorfulSeekLayout) findViewById(R.id.silde_timeline_layout);
        // Playback progress and seek pauses go to StoryPreviewSeekListener, while timeline seeks
        // go to the presenter's own listener.
        seekLayout.setOnVideoEditorSeekListener(new StoryPreviewSeekListener(this));
        seekLayout.setmOnTimeLineSeekListener(presenter.timeLineListener);
        // The 100 ms delay defers building the timeline until the layout has been posted; on the
        // empty-project path it receives a null storyboard and media size.
        seekLayout.postDelayed(new PreviewPostRunnable(this), 100);
        editorTitle.setTitleListener(new StoryPreviewTitleListener(this));
        MSize mSize = presenter.previewSize;
        // previewSize is null on the empty-project path, so the layout keeps its XML size; a
        // 1080x1440 fit makes previewLayout exactly 1080x1440, centred.
        if (mSize != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSize.width, presenter.previewSize.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewLayout.setLayoutParams(layoutParams);
            previewLayout.invalidate();
        }
        surfaceView = findViewById(R.id.surface_view);
        presenter.surfaceHolder = surfaceView.getHolder();
        if (presenter.surfaceHolder != null) {
            // SurfaceCallback is an inner class of the presenter, so surface events act on this
            // same presenter instance.
            presenter.surfaceHolder.addCallback(presenter.new SurfaceCallback());
            presenter.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            // Requests a 32-bit surface format with an alpha channel.
            presenter.surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StoryPreviewPresenter presenter = this.presenter;
        // The storyboard is detached and the presenter released first; then each pending resource
        // is cancelled and nulled so later callbacks see nothing to act on.
        StoryboardLifecycle.detach();
        presenter.release();
        if (presenter.dialog != null && presenter.dialog.isShowing()) {
            presenter.dialog.dismiss();
            presenter.dialog = null;
        }
        if (presenter.progressDisposable != null) {
            presenter.progressDisposable.dispose();
            presenter.progressDisposable = null;
        }
        if (presenter.seekDisposable != null) {
            presenter.seekDisposable.dispose();
            presenter.seekDisposable = null;
        }
        if (presenter.handler != null) {
            // Passing null removes every queued message and callback, including the delayed 24576
            // and 24578 messages, so none reach a destroyed activity.
            presenter.handler.removeCallbacksAndMessages(null);
            presenter.handler = null;
        }
        if (presenter.taskHandle != null) {
            presenter.taskHandle.cancel();
            presenter.taskHandle = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        StoryPreviewPresenter presenter = this.presenter;
        if (presenter.player != null) {
            // The position is read after pausing playback and before pause(), so onResume can
            // continue from the same point; the offset is reset to 0.
            presenter.pausePlayback();
            presenter.position = presenter.player.getCurrentPosition();
            presenter.player.pause();
            presenter.offset = 0;
            // The player is destroyed only when the timeline adapter asks for it; otherwise the
            // paused instance is kept.
            if (presenter.timelineAdapter.shouldReleasePlayer()) {
                presenter.player.destroy();
                presenter.player = null;
            }
        }
        // onResume checks this flag to tell a real resume from the first start.
        presenter.paused = true;
        if (isFinishing()) {
            // When finishing, the presenter is released now instead of waiting for onDestroy,
            // which calls release() again.
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StoryPreviewPresenter presenter = this.presenter;
        // Only after a pause: any queued 24578 message is removed first, so at most one is
        // pending, and a new one is sent 40 ms later.
        if (presenter.paused) {
            if (presenter.handler != null) {
                presenter.handler.removeMessages(24578);
                presenter.handler
                        .sendMessageDelayed(presenter.handler.
                                        obtainMessage(24578),
                                40L);
            }
        }
        presenter.paused = false;
    }

    @Override
    public void onBackPressed() {
        this.presenter.handleBack();
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public final MSize getPreviewSize() {
        // For example, a 1080x2340 screen with a bar height of 200 gives a 1080x2140 preview area.
        return new MSize(ScreenInfo.getScreenSize().width, ScreenInfo.getScreenSize().height - AnimConstants.barHeight);
    }

    @Override
    public final void setItemLoading(int index, boolean z) {
        // Calls that arrive before seekLayout is bound in onCreate are dropped.
        if (seekLayout != null) {
            seekLayout.setItemLoading(index, z);
        }
    }

    @Override
    public final void setItemEnabled(int index, boolean z) {
        if (seekLayout != null) {
            seekLayout.setItemEnabled(index, z);
        }
    }

    @Override
    public final void setItemSelected(int index, boolean z) {
        if (seekLayout != null) {
            seekLayout.setItemSelected(index, z);
        }
    }

    @Override
    public final void setItemVisible(int index, boolean z) {
        if (seekLayout != null) {
            seekLayout.setItemVisible(index, z);
        }
    }

    @Override
    public final void show() {
        // Used by onCreate when there is nothing to preview.
        this.finish();
    }
}
