/*
 * Overlay with loading, empty and error child views, of which setState shows at most one, plus a
 * retry view whose taps go to the RetryCallback.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ClickBinder;

import unnamed.R;

public final class GalleryEmptyView extends FrameLayout {
    //状态
    private View emptyView, loadingView, errorView;
    private TextView retryView;

    // 0:隐藏 1:加载中 2:空 3:错误
    public final void setState(int state) {
        // Each call first shows the view and hides every child, so nothing from the previous state
        // lingers; a state outside 0 to 3 leaves the view visible with nothing shown inside.
        setVisibility(VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        switch (state) {
            case 0:
                setVisibility(GONE);
                break;
            case 1:
                // Each child is checked for null, so a layout lacking one of them still works for
                // the others.
                if (null != loadingView) {
                    loadingView.setVisibility(VISIBLE);
                }
                break;
            case 3:
                if (null != errorView) {
                    errorView.setVisibility(VISIBLE);
                }
                break;
            case 2:
                if (null != emptyView) {
                    emptyView.setVisibility(VISIBLE);
                }
                break;
        }
    }

    public GalleryEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gallery_empty_view, this, true);
        emptyView = view.findViewById(R.id.view_empty);
        loadingView = view.findViewById(R.id.view_loading);
        errorView = view.findViewById(R.id.view_error);
        retryView = view.findViewById(R.id.tv_error_retry);
        // The handler reads callback when tapped, so setMCallback may be called after
        // construction; with no callback the tap is ignored.
        ClickBinder.bind(view1 -> {
            if (callback != null) {
                callback.onRetry();
            }
        }, retryView);
    }

    private RetryCallback callback;

    public final RetryCallback getMCallback() {
        return this.callback;
    }

    public final void setMCallback(RetryCallback retryCallback) {
        this.callback = retryCallback;
    }


    public interface RetryCallback {
        void onRetry();
    }
}
