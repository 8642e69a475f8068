/*
 * A RecyclerView that pages tutorial videos for one label type through the quick adapter's
 * load-more hook. Each request fetches the next page of 10 on an io thread, retries up to three
 * times, and delivers it on the main thread through a callback that also gets the shared video
 * cache. currentPage and totalCount carry paging state between requests.
 */
package com.selvanex.teldedex.app.school.view;

import android.util.AttributeSet;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.mobile.platform.school.api.SchoolApiClient;

import unnamed.ClickThrottle;
import androidx.lifecycle.LifecycleObserver;
import unnamed.SchoolVideoCache;
import unnamed.VideoListCallback;
import unnamed.VideoListListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchoolVideoListView extends RecyclerView implements BaseQuickAdapter.RequestLoadMoreListener, LifecycleObserver {
    public interface NetStateListener {

    }

    SchoolVideoListAdapter adapter;
    private int labelType;
    private NetStateListener netStateListener;
    private SchoolVideoListAdapter.ConvertListener convertListener;
    int currentPage;
    int totalCount;

    @Override
    public void onLoadMoreRequested() {
        // Clears the adapter's data before adding the page, so it holds only the latest list;
        // totalCount is recorded only from page 1.
        VideoListListener listener = (page, count, list) -> {
            adapter.getData().clear();
            currentPage = page;
            if (page == 1) {
                totalCount = count;
            }
            adapter.getData().addAll(list);
            // Example: 10 items with count 10 ends loading; 10 items with count 25 marks the load
            // complete, so later requests keep paging.
            boolean isLastPage = list.size() >= count;
            if (isLastPage) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        };
        SchoolVideoCache cache = SchoolVideoCache.getInstance();
        // currentPage starts at 0, so the first request asks for page 1.
        VideoListCallback videoListCallback = new VideoListCallback(cache, labelType, currentPage + 1, listener);
        SchoolApiClient.getTutorialVideoList2(labelType, currentPage + 1, 10, ClickThrottle.getLanguage(), AppStateModel.getInstance().getCountryCode())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(3L).subscribe(videoListCallback);
    }

    public void setConvertListener(SchoolVideoListAdapter.ConvertListener convertListener) {
        this.convertListener = convertListener;
        // Copied into the adapter so it is used when rows are bound.
        this.adapter.convertListener = convertListener;
    }

    public void setNetStateListener(NetStateListener netStateListener) {
        this.netStateListener = netStateListener;
    }

    public SchoolVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
