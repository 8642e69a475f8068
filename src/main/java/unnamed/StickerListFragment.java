/*
 * Shows one sticker template group as a five-column grid and forwards taps, downloads and the add
 * entry to a TemplateSelectionListener. onCreate loads the group's templates on an IO thread into
 * templateList. If nothing is cached, it requests the group's details and reloads until data
 * arrives. The list reaches the adapter only through refreshList, which runs once the view exists
 * and the page is visible, polling templateList every 200 ms until it is filled. countText holds
 * the formatted ttid to mark and scroll to, and setCountText may be called before or after the
 * view exists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.data.TemplateLoader;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;
import com.selvanex.teldedex.vivacamera.R;
import com.selvanex.mobile.engine.utils.TemplateIdUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

public final class StickerListFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Created in onCreateView, so it is null before the view exists; refreshList relies on
     * viewCreated to know it is set.
     */
    public CameraFilterAdapter adapter;
    /**
     * Formatted ttid of the marked item; empty means nothing is marked, and it is reapplied to
     * each new adapter in onCreateView.
     */
    private String countText = "";
    /**
     * Written by the load observers on the main thread and read there by refreshList; it stays
     * empty until a load yields templates.
     */
    public List<TemplateInfo> templateList = new ArrayList<>();
    TemplateLoader templateLoader = new TemplateLoader();
    /**
     * May be null; every callback in itemCallback checks it before use.
     */
    TemplateSelectionListener listener;

    /**
     * Remaining polls for refreshList; reset to 50 on each view creation and each time the page
     * becomes visible.
     */
    private int retryCount = 50;
    private Handler handler = new Handler();

    /**
     * refreshList touches the adapter only when both flags are true: the view exists and the page
     * is shown.
     */
    private boolean viewCreated;
    private boolean visibleToUser;

    TemplateGroupInfo groupInfo;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Null when the argument is absent; then the first load emits an empty list and the
            // follow-up load completes without data.
            groupInfo = getArguments().getParcelable("key_camera_sticker_groupcode");
            Observable.create(new ObservableOnSubscribe<List<TemplateInfo>>() {
                @Override
                public final void subscribe(ObservableEmitter<List<TemplateInfo>> emitter) throws Exception {
                    List<TemplateInfo> list = new ArrayList<>();
                    if (groupInfo != null) {
                        // Test groups come from templateLoader; other groups are first loaded into
                        // TemplateDataManager and then read back by group code.
                        if (groupInfo.is4Test && templateLoader != null) {
                            list = templateLoader.loadTestTemplates(getContext());
                        } else {
                            TemplateDataManager.getInstance().loadGroupTemplates(getContext(), groupInfo.strGroupCode);
                            list = TemplateDataManager.getInstance().getGroupTemplates(groupInfo.strGroupCode);
                        }
                    }
                    // Emits one list, possibly empty; the observer treats an empty or null list as
                    // a cache miss.
                    emitter.onNext(list);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public final void onNext(@NonNull Object o) {
                    List<TemplateInfo> list = (List<TemplateInfo>) o;
                    if (list != null && list.size() > 0) {
                        // The adapter is not updated here; the polling in refreshList picks the
                        // list up.
                        templateList = list;
                        return;
                    }
                    // Nothing cached locally: request the group's details and poll until templates arrive
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public final void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            if (groupInfo != null) {
                                TemplatePackageManager templatePackageManager = TemplatePackageManager.getInstance();
                                Context context = getContext();
                                String groupCode = groupInfo.strGroupCode;
                                if (!TextUtils.isEmpty(groupCode)) {
                                    // The listener unregisters the topic when its event arrives,
                                    // so each pass registers it again before sending the request.
                                    EventCenter.getInstance().register("template.packages.detail", new PackagesDetailListener(templatePackageManager));
                                    MiscActionSender.sendTemplatePackagesDetail(context, groupCode);
                                }
                                // Signals flatMap to reload; a null group completes instead, so
                                // flatMap never runs with a null groupInfo.
                                emitter.onNext(true);
                            } else {
                                emitter.onComplete();
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
                        @Override
                        public final Object apply(Object o) throws Exception {
                            List<TemplateInfo> list;
                            if (groupInfo.is4Test && templateLoader != null) {
                                list = templateLoader.loadTestTemplates(getContext());
                            } else {
                                TemplateDataManager.getInstance().loadGroupTemplates(getContext(), groupInfo.strGroupCode);
                                list = TemplateDataManager.getInstance().getGroupTemplates(groupInfo.strGroupCode);
                            }
                            // An empty reload becomes an error so retryWhen, driven by
                            // PaginationLimiter, can resubscribe; each resubscription reruns the
                            // create block above, registering the listener and sending the detail
                            // request again.
                            if (list == null || list.size() == 0) {
                                return Observable.error(new RuntimeException("data empty,please retry!"));
                            }
                            return Observable.just(list);
                        }
                    }).retryWhen(new PaginationLimiter(20, 200)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public final void onNext(@NonNull Object o) {
                            List<TemplateInfo> list = (List<TemplateInfo>) o;
                            if (list != null) {
                                templateList = list;
                            } else {
                                templateList = new ArrayList<>();
                            }
                        }

                        @Override
                        public final void onSubscribe(@NonNull Disposable d) {
                        }

                        // When retries give up, templateList stays empty and refreshList stops
                        // once its poll budget runs out.
                        @Override
                        public final void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public final void onComplete() {
                        }
                    });
                }

                @Override
                public final void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public final void onError(@NonNull Throwable e) {
                }

                @Override
                public final void onComplete() {
                }
            });
        }
    }

    /**
     * Adapter callbacks; each forwards to listener only when it is set.
     */
    private TemplateItemListener itemCallback = new TemplateItemListener() {
        @Override
        public final void onAddClick() {
            if (listener != null) {
                // A null template tells the listener the add entry was tapped.
                listener.onTemplateSelected(null);
            }
        }

        @Override
        public final void onItemClick(int position, Object obj) {
            if (obj instanceof TemplateInfo && listener != null) {
                TemplateInfo templateInfo = (TemplateInfo) obj;
                // The click is recorded with title, grid position and ttid before the selection is
                // forwarded.
                LoginTracker.recordStickerClick(templateInfo.strTitle, position, templateInfo.ttid);
                listener.onTemplateSelected(templateInfo);
            }
        }

        @Override
        public final void onItemReady(Object obj) {
            if (listener == null || obj == null) {
                return;
            }
            // obj is cast without a type check, so the adapter must pass only TemplateInfo here.
            listener.onTemplateDownloadRequested((TemplateInfo) obj);
        }

        @Override
        public final boolean onItemDownload(Object obj) {
            // Returns false with no network so the adapter can skip the download; otherwise
            // returns true, even when the listener is null or obj is not a TemplateInfo.
            if (!NetworkUtils.checkNetwork(getContext(), true)) {
                return false;
            }
            if (obj != null && obj instanceof TemplateInfo && listener != null) {
                listener.onTemplateSelected((TemplateInfo) obj);
            }

            return true;
        }
    };

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cam_frag_sticker_layout, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        getContext();
        // Five spans per row.
        RecyclerView.LayoutManager layoutManager = new SafeGridLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(new GridSpacingDecoration());
        Context context = getContext();
        adapter = new CameraFilterAdapter(context);
        adapter.listener = itemCallback;
        // Applies any ttid set through setCountText before the view existed.
        adapter.setSelectedTtid(countText);
        recyclerView.setAdapter(adapter);
        return root;
    }

    /**
     * Stores the group under the same key onCreate reads, so group code and test flag are kept
     * when the fragment is recreated.
     */
    public static StickerListFragment newInstance(TemplateGroupInfo groupInfo) {
        StickerListFragment fragment = new StickerListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_camera_sticker_groupcode", groupInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void setCountText(Long count) {
        // count is unboxed, so null throws; for example 0 or -5 clears the mark, while a positive
        // id is formatted by TemplateIdUtils.
        countText = count <= 0L ? "" : TemplateIdUtils.formatTtid(count);
        // Before onCreateView the adapter is null; the stored text is applied there instead.
        if (adapter != null) {
            adapter.setSelectedTtid(countText);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        visibleToUser = false;
        recyclerView = null;
        if (handler != null) {
            // Drops pending poll callbacks so none runs refreshList after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Each new view gets a full poll budget.
        retryCount = 50;
        refreshList();
    }

    private void refreshList() {
        // Both conditions must hold; a hidden or destroyed page also ends polling, since no new
        // callback is posted.
        if (!viewCreated || !visibleToUser) {
            return;
        }
        if (templateList != null && templateList.size() > 0) {
            if (templateList != null) {
                adapter.dataList = templateList;
                adapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(countText) && adapter != null && recyclerView != null) {
                // indexOfTtid returns -1 when the marked ttid is not in the list, and then no
                // scroll happens.
                int index = adapter.indexOfTtid(countText);
                if (-1 != index) {
                    recyclerView.scrollToPosition(index);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (TemplateInfo info : templateList) {
                sb.append("/").append(info.ttid);
            }
            getContext();
            return;
        }
        // Data not loaded yet: check again shortly, up to retryCount times
        if (retryCount <= 0) return;
        if (handler == null) {
            handler = new Handler();
        }
        // Budget example: starting at 50 with a 200 ms delay, the callback decrements and polls 50
        // times, about 10 seconds, before the check at 0 stops it.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                retryCount--;
                refreshList();
            }
        }, 200);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts polling with a fresh budget; becoming hidden only clears the
        // flag, so the next pending poll returns without reposting.
        if (isVisibleToUser) {
            visibleToUser = true;
            retryCount = 50;
            refreshList();
        } else {
            visibleToUser = false;
        }
    }

    /**
     * Five-column grid manager that turns off predictive item animations and survives layout index
     * errors.
     */
    final class SafeGridLayoutManager extends GridLayoutManager {
        SafeGridLayoutManager() {
            super(5);
        }

        @Override
        public final boolean supportsPredictiveItemAnimations() {
            // With this false, RecyclerView skips the pre-layout pass used for predictive
            // animations.
            return false;
        }

        // Ignores index errors thrown while laying out children
        @Override
        public final void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // Swallowing the exception keeps it from reaching the framework's layout call.
                e.printStackTrace();
            }
        }
    }
}
