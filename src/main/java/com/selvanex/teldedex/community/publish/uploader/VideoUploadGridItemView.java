/*
 * Keeps an upload grid item's view model in step with upload progress and status events from the
 * default EventBus. Each handler looks up the UploadItem from uploadManager and applies the event
 * only when the event text matches the item's thumbPath. Registration follows both window
 * attach/detach and lifecycle resume/pause. The isRegistered checks matter because attach and
 * resume can both fire, and registering the same subscriber twice makes EventBus throw.
 */
package com.selvanex.teldedex.community.publish.uploader;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CountedText;
import unnamed.SelectionDialogBinding;
import unnamed.TypedText;
import unnamed.UploadItem;
import unnamed.UploadProgressView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 上传项视图（单个网格项）
 */
public class VideoUploadGridItemView extends RelativeLayout implements LifecycleObserver{

    protected VideoUploadGridItemView() {
        super(null);
    }

    /**
     * Source of the UploadItem via getViewModel(). While this or its view model is null, every
     * event is ignored.
     */
    private SelectionDialogBinding uploadManager;

    public static void applyProgress(UploadProgressView progressView, float progress) {
        progressView.setProgress(progress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Progress events: the integer count becomes the float progress on the item's LiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountedText event) {
        UploadItem uploadItem = uploadManager == null ? null : uploadManager.getViewModel();
        // TextUtils.equals is null-safe, so an event with null text also matches an item whose
        // thumbPath is null.
        if (uploadItem != null && TextUtils.equals(event.text, uploadItem.thumbPath)) {
            uploadItem.progressLiveData.setValue(event.count * 1F);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypedText event) {
        UploadItem uploadItem = uploadManager == null ? null : uploadManager.getViewModel();
        if (uploadItem != null && TextUtils.equals(event.text, uploadItem.thumbPath)) {
            // Status and cover path arrive together in one event, so both are updated from the
            // same match.
            uploadItem.statusLiveData.setValue(event.type);
            uploadItem.coverPath = event.detail;
        }
    }

    /**
     * Unregisters on pause even while the view stays attached, so a paused screen stops receiving
     * upload events until resume.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void pause() {
        EventBus.getDefault().unregister(this);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void resume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
