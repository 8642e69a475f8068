/*
 * Shows a two-column grid of templates for one group code, which newInstance puts in the arguments
 * and onCreate reads back. When the view is created, it looks up the stored time of the last
 * network fetch for that group. If no time is stored, or it is more than 12 hours away, it calls
 * loadTemplates; otherwise it reads the local template list on the io thread and only goes to the
 * network if that list is empty. Both paths turn the templates into grid items with one feedback
 * item at the end. Pull-to-refresh and the retry button also call loadTemplates, whose handler
 * messages stop the spinner or show the empty state. onDestroyView drops pending subscriptions and
 * messages.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.data.api.TemplateApiProxy;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseInfo;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class FunnyTemplateFragment extends BaseFragment {
    /**
     * Stays empty unless onCreate finds an arguments bundle; it is used both in the fetch-time
     * preference key and in every template manager and API call.
     */
    String groupCode = "";
    /**
     * Rebuilt from scratch on each successful load: one FunnyTemplateItem per template, then a
     * single FunnyFeedbackItem, then handed to the adapter.
     */
    List<BaseListItem> items = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;
    LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    /**
     * Replaced on each load, not appended to; on the cache path it can be a subList view of the
     * cached list.
     */
    List<TemplateInfo> templates = new ArrayList<>();
    ItemAdapter adapter;
    /**
     * Holds the fragment only weakly, so messages still queued after the fragment is gone do
     * nothing.
     */
    RefreshHandler handler = new RefreshHandler(this);
    /**
     * Static, so every instance shares it. Each onCreateView overwrites it with its own group's
     * key; loadTemplates builds the key from its own groupCode when writing the fetch time.
     */
    static String lastRefreshKey;
    /**
     * Every subscription made by the cache read and loadTemplates is added here in onSubscribe, so
     * onDestroyView can stop results from reaching views that no longer exist.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    private TextView retryButton;

    public static FunnyTemplateFragment newInstance(String groupCode) {
        FunnyTemplateFragment f = new FunnyTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("funny_template_group_code", groupCode);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Dereferences swipeRefresh and emptyLayout, so it may only run after onCreateView has
     * assigned them. It clears the template list and swaps the grid for the empty layout.
     */
    void showEmptyState() {
        if (templates != null) {
            templates.clear();
        }
        swipeRefresh.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupCode = this.getArguments().getString("funny_template_group_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.editor_funny_category_fragment_layout, container, false);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        retryButton = (TextView) rootView.findViewById(R.id.btn_retry);
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onViewClick(Object v) {
                onRetryClick((View) v);
            }

            private void onRetryClick(View v) {
                // The dialog opened here is dismissed in both onSuccess and onError of
                // loadTemplates.
                LoadingDialogHelper.show(getActivity(), R.string.xiaoying_str_com_loading, null, false);
                loadTemplates();
            }
        }, new View[]{retryButton});
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_template_info);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.funny_template_refresh);
        swipeRefresh.setOnRefreshListener(refreshListener);
        swipeRefresh.setColorSchemeResources(R.color.color_ff8e00);
        // The key must be built before the cache check below, which reads the stored fetch time
        // under it.
        lastRefreshKey = "key_pref_pkg_funny_detail_refresh_last_time_" + groupCode;
        // An empty default means no fetch was ever recorded for this group, which sends control
        // straight to the network.
        String lastStr = PrefsManager.getInstance().getString(lastRefreshKey,"");
        if (TextUtils.isEmpty(lastStr)) {
            loadTemplates();
        } else {
            // The string parsed here is the millisecond count that loadTemplates stores. Math.abs
            // also accepts a stored time in the future: a time 1000 ms ahead gives a distance of
            // 1000 and still uses the cache.
            long lastRefreshTime = TemplateIdUtils.parseTimestamp(lastStr);
            // Reuse the cached templates when the last refresh was within 12 hours
            if (Math.abs(System.currentTimeMillis() - lastRefreshTime) <= 43200000L) {
                Single.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function() {
                    @Override
                    public List<TemplateInfo> apply(Object o) throws Exception {
                        TemplateManager.getInstance().clearCache(getContext(), groupCode);
                        List<TemplateInfo> list = TemplateManager.getInstance().getTemplateList(groupCode);
                        // A null list from the manager becomes an empty one, so onSuccess takes
                        // the network fallback instead of failing.
                        if (list == null) {
                            list = new ArrayList<TemplateInfo>();
                        }
                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        List<TemplateInfo> list = (List<TemplateInfo>) result;
                        // An empty local list counts as a cache miss and falls back to a network
                        // fetch.
                        if (list == null || list.size() == 0) {
                            loadTemplates();
                            return;
                        }
                        // Keeps at most the first 50 templates; for example, 80 cached entries
                        // show as indices 0 to 49.
                        if (list.size() > 50) {
                            templates = list.subList(0, 50);
                        } else {
                            templates = list;
                        }
                        if (templates.size() == 0) {
                            showEmptyState();
                            return;
                        }
                        items.clear();
                        swipeRefresh.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // Items are only built and pushed when the adapter exists; the visibility
                        // swap above happens either way.
                        if (adapter != null) {
                            for (TemplateInfo info : templates) {
                                items.add(new FunnyTemplateItem(getActivity(), groupCode, info));
                            }
                            items.add(new FunnyFeedbackItem(getActivity()));
                            adapter.setItems(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            } else {
                loadTemplates();
            }
        }
        return rootView;
    }

    public void loadTemplates() {
        // Does the mapping on the io thread and updates the UI on the main thread. The raw
        // response list is saved through TemplateManager, which is the data the cache path in
        // onCreateView reads back later.
        TemplateApiProxy.getTemplateList(groupCode, "327690", "1", "50").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function() {
            @Override
            public List<TemplateInfo> apply(Object tempRet) throws Exception {
                List<TemplateResponseInfo> templateInfoList;
                ApiResponse2 temp = (ApiResponse2) tempRet;
                // A missing response or missing data yields an empty list, which the main-thread
                // callback turns into the empty state.
                if (temp != null && temp.data != null) {
                    templateInfoList = ((TemplateResponseList) temp.data).templateInfoList;
                    if (1 == 1) {
                        TemplateManager.getInstance().saveTemplateResponseList(getContext(), groupCode, templateInfoList);
                    }
                } else {
                    return new ArrayList<TemplateInfo>();
                }
                List<TemplateInfo> resultTemplateList = new ArrayList<TemplateInfo>();
                if (templateInfoList.size() > 0) {
                    for (TemplateResponseInfo responseInfo : templateInfoList) {
                        TemplateInfo info = new TemplateInfo();
                        info.ttid = responseInfo.index;
                        info.strTitle = responseInfo.name;
                        info.strScene = responseInfo.sceneName;
                        info.strIcon = responseInfo.thumbUrl;
                        info.templateExtend = responseInfo.templateExtend;
                        resultTemplateList.add(info);
                    }
                }
                return resultTemplateList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object result) {
                List<TemplateInfo> templateInfoList = (List<TemplateInfo>) result;
                LoadingDialogHelper.dismiss();
                // The fetch time is written under the same key that onCreateView builds, even when
                // the list is empty, so another view created within 12 hours takes the cache path.
                PrefsManager.getInstance().putString("key_pref_pkg_funny_detail_refresh_last_time_" + groupCode, "" + System.currentTimeMillis());
                List<TemplateInfo> list = new ArrayList<TemplateInfo>();
                if (templateInfoList != null) {
                    if (1 != 1) {
                        list.addAll(templates);
                        list.addAll(templateInfoList);
                    } else {
                        list = templateInfoList;
                    }
                }
                templates = list;
                if (list.size() == 0) {
                    showEmptyState();
                } else {
                    items.clear();
                    swipeRefresh.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    if (adapter != null) {
                        for (TemplateInfo info : list) {
                            items.add(new FunnyTemplateItem(getActivity(), groupCode, info));
                        }
                        items.add(new FunnyFeedbackItem(getActivity()));
                        adapter.setItems(items);
                    }
                }
                // Per RefreshHandler, what 0x4001 stops the pull-to-refresh spinner; both success
                // and error send it.
                handler.sendMessage(handler.obtainMessage(0x4001, 0x20000 | 0));
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogHelper.dismiss();
                // On failure, 0x3004 shows the empty state (which also clears the templates)
                // before the spinner is stopped.
                handler.sendEmptyMessage(0x3004);
                handler.sendMessage(handler.obtainMessage(0x4001, 0x10000 | 0));
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        private void onCustomRefresh() {
            // When offline, this path shows a toast and stops the spinner itself, because
            // loadTemplates, which would send the stop message, never runs.
            if (!NetworkUtils.isNetworkAvailable(getContext(), true)) {
                ToastUtils.show(getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                return;
            }
            loadTemplates();
        }

        @Override
        public void onRefresh() {
            onCustomRefresh();
        }
    };

    /**
     * Built with no looper argument, so it runs messages on the thread that created the fragment.
     * It acts on two message codes and ignores all others.
     */
    static final class RefreshHandler extends Handler {
        private final WeakReference<FunnyTemplateFragment> fragmentRef;
        RefreshHandler(FunnyTemplateFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FunnyTemplateFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0x3004:
                    fragment.showEmptyState();
                    break;
                case 0x4001:
                    if (fragment.swipeRefresh != null) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            // clear, unlike dispose, leaves the container usable, so the subscriptions from a
            // later onCreateView of the same fragment still get tracked.
            disposables.clear();
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so no spinner or
            // empty-state update reaches the destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
