/*
 * Shows a vertical list of activity banner modules that are fetched page by page, with
 * pull-to-refresh, a back button and exposure reporting. onCreate wires up the views and requests
 * page 1. loadPage fetches through MixedPageLoader on the IO scheduler and handles the result on
 * the main thread, keeping only modules of TYPE_ACTIVITY. The fields page, loading and retryCount
 * are shared by the refresh listener, the scroll listener and the result callback. loading stops a
 * scroll from issuing a second request while one is pending, and page holds the last page
 * requested.
 */
package com.selvanex.teldedex.community.mixedpage;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.community.mixedpage.model.ActivityBannerInfo;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityBannerAdapter;
import unnamed.BaseActivity;
import unnamed.MixedPageLoader;
import unnamed.NetworkUtils;
import com.selvanex.teldedex.R;
import unnamed.ScreenInfo;
import unnamed.ToastUtils;
import unnamed.ViewExposureTracker;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MixGoThingActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ActivityBannerAdapter adapter;
    /**
     * True from the moment a request is issued until onNext or onError runs, so idle scrolls in
     * the meantime do not stack extra requests.
     */
    private boolean loading;
    /**
     * The last page index requested: loadPage overwrites it with its argument, and onNext
     * pre-increments it when it chains a follow-up request.
     */
    int page = 1;
    private final int pageSize = 15;
    /**
     * Counts empty pages skipped in a row in onNext, and at 2 the chain stops. Only
     * pull-to-refresh resets it, so a later scroll-triggered load gets no further retries once it
     * has reached 2.
     */
    private int retryCount = 0;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_mix_gothing);
        this.backButton = (ImageView) findViewById(R.id.mix_gothing_back);
        this.recyclerView = (RecyclerView) findViewById(R.id.mix_gothing_recycle);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(layoutManager);
        ActivityBannerAdapter activityBannerAdapter = new ActivityBannerAdapter(this);
        this.adapter = activityBannerAdapter;
        this.recyclerView.setAdapter(activityBannerAdapter);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Both counters are reset before loading, so a refresh starts again from page 1
                // with the full retry allowance.
                MixGoThingActivity.this.page = 1;
                MixGoThingActivity.this.retryCount = 0;
                MixGoThingActivity.this.loadPage(MixGoThingActivity.this.page);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MixGoThingActivity.this.finish();
            }
        });
        loadPage(this.page);
    }

    /**
     * Acts only when scrolling settles (state 0, SCROLL_STATE_IDLE): it reports exposure for the
     * visible rows, then may request the next page.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Distance from the end of the data at which the next page is requested. With 15 items,
        // lastVisible must exceed 15 - 7 = 8, so reaching position 9 triggers the load.
        final int threshold = 7;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    // Exposure is measured against the whole screen, using ScreenInfo's width and
                    // height.
                    Rect rect = new Rect(0, 0, ScreenInfo.getInstance().width, ScreenInfo.getInstance().height);
                    // Report exposure of each visible item
                    for (int rowOffset = 0; rowOffset <= lastVisible - firstVisible; rowOffset++) {
                        // A row with no item (the footer) ends the loop; the next-page check
                        // below still runs.
                        if (((MixedPageModuleInfo) MixGoThingActivity.this.adapter.getListItem(firstVisible + rowOffset, false)) == null) {
                            break;
                        }
                        // The child index is relative to the attached rows, so child rowOffset is taken
                        // to be adapter position firstVisible + rowOffset.
                        View childAt = recyclerView.getChildAt(rowOffset);
                        // Exposure is reported for the row's first child view rather than the row
                        // itself, and rows that are not ViewGroups are skipped.
                        if ((childAt instanceof ViewGroup) && (childAt = ((ViewGroup) childAt).getChildAt(0)) != null) {
                            ViewExposureTracker.getInstance();
                            ViewExposureTracker.reportExposure(childAt, rect, firstVisible + rowOffset);
                        }
                    }
                    // Load the next page when close to the end of the list
                    if (!MixGoThingActivity.this.loading && !MixedPageLoader.isMixedPageEnd(MixGoThingActivity.this) && lastVisible > MixGoThingActivity.this.adapter.getDataCount() - this.threshold) {
                        MixGoThingActivity mixGoThingActivity = MixGoThingActivity.this;
                        MixGoThingActivity.this.loadPage(mixGoThingActivity.page + 1);
                    }
                }
            }
        }
    };

    /**
     * Requests page pageIndex on the IO scheduler and delivers results on the main thread. It does nothing
     * once finishing. When offline, it only shows a toast and stops the spinner, leaving page and
     * loading untouched.
     */
    final void loadPage(final int pageIndex) {
        if (!isFinishing()) {
            if (NetworkUtils.isNetworkAvailable(this, true)) {
                // Results are observed on the main thread, so every callback below can touch views
                // and fields directly.
                MixedPageLoader.fetchMixedPage(pageIndex, this.pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public final void onError(Throwable th) {
                        // A failed request clears the spinner and the pending flag but leaves page
                        // at the index that was requested. The next scroll-triggered load
                        // therefore asks for the page after that one.
                        MixGoThingActivity.this.refreshLayout.setRefreshing(false);
                        MixGoThingActivity.this.loading = false;
                    }

                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public final void onNext(Object result) {
                        // The raw result is cast to a list of modules, and a null list is treated
                        // below like an empty one.
                        List<MixedPageModuleInfo<ActivityBannerInfo>> list = (List) result;
                        // These run even when finishing, so the spinner and flag are always
                        // cleared before any follow-up request sets the flag again.
                        MixGoThingActivity.this.refreshLayout.setRefreshing(false);
                        MixGoThingActivity.this.loading = false;
                        if (!MixGoThingActivity.this.isFinishing()) {
                            List activityModules = new ArrayList();
                            List<MixedPageModuleInfo<ActivityBannerInfo>> responseModules = list;
                            // Modules of any other type are dropped, so a page of 15 can produce
                            // fewer than 15 rows.
                            if (responseModules != null && responseModules.size() > 0) {
                                for (MixedPageModuleInfo mixedPageModuleInfo : responseModules) {
                                    if (MixedPageModuleInfo.TYPE_ACTIVITY == mixedPageModuleInfo.type) {
                                        activityModules.add(mixedPageModuleInfo);
                                    }
                                }
                            }
                            MixGoThingActivity.this.adapter.setDataList(activityModules);
                            // End of data takes priority over the other branches: status becomes 6
                            // and no further page is chained.
                            if (MixedPageLoader.isMixedPageEnd(MixGoThingActivity.this)) {
                                MixGoThingActivity.this.adapter.status = 6;
                            } else if (activityModules.size() > 0) {
                                // A short result of 1 to 5 activity modules immediately chains the
                                // next page, so the list fills without the user scrolling. For
                                // example, 3 modules from page 2 chain page 3.
                                if (activityModules.size() < 6) {
                                    MixGoThingActivity.this.loadPage(++MixGoThingActivity.this.page);
                                }
                                MixGoThingActivity.this.adapter.status = 2;
                            } else {
                                activityModules.size();
                                // Retry with the next page a limited number of times
                                if (MixGoThingActivity.this.retryCount < 2) {
                                    MixGoThingActivity.this.retryCount = MixGoThingActivity.this.retryCount + 1;
                                    MixGoThingActivity.this.loadPage(++MixGoThingActivity.this.page);
                                    MixGoThingActivity.this.adapter.status = 2;
                                } else {
                                    MixGoThingActivity.this.adapter.status = 0;
                                }
                            }
                            // Redraws the whole list so the new rows and the new status both show.
                            MixGoThingActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
                // These are assigned after subscribe. Because results are delivered on the main
                // thread, which is running this code, no callback can run before these
                // assignments.
                this.page = pageIndex;
                this.loading = true;
                return;
            }
            ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
