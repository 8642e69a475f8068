/*
 * Provides the editor's filter picker: it loads filter templates grouped by package, shows them in
 * a horizontal list with a package title bar and a recent-filters list, and writes the chosen
 * filter and strength onto the clip under the player position through the host's engine project.
 * The constructor inflates the layout, reads recent templates on a background thread and calls
 * loadTemplates. The load callback builds both adapters, then replays any scrollToTtid or
 * scrollToGroup request that came in before loading ended, and syncs the selection to the current
 * clip. The first pick in a session calls host.onPrepare, pushes a tag and snapshots every clip's
 * filter; back runs checkUnsavedChanges against that snapshot.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.widget.LoadingImageView;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateChildUIBean;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplatePackageUIBean;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.ChildLoader;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestTemplateManager;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class NormalFilterView extends ConstraintLayout {
    /**
     * Clip that edits go to; only refreshCurrentFilter sets it, from the player position. While it
     * is null, applyFilter and clearFilter leave the timeline untouched.
     */
    private ClipModelV2 clip;
    /**
     * Pushed on the engine info by snapshotFilters and popped only in the confirm branch of the
     * save dialog.
     */
    private final String filterTag = "Filter_Normal";
    private LoadingImageView loadingView;
    private View loadingContainer;
    private RecyclerView filterRecycler;
    private RecyclerView titleRecycler;
    /**
     * Assigned by loadRecentTemplates on the io thread and null until then, which is why
     * recordRecent and onRecentClick test it.
     */
    LatestTemplateManager templateSource;
    /**
     * Null until the first load callback runs populatePackages; each reload replaces it with a new
     * adapter.
     */
    public TemplateFilterAdapter templateAdapter;
    private TemplateGroupAdapter packageAdapter;
    /**
     * Rebuilt by every showRecent call, so a listener or selection set on an older instance is
     * dropped.
     */
    TemplateListAdapter recentAdapter;
    private RecyclerView recentRecycler;
    private FrameLayout recentContainer;
    private TextView recentEmpty;
    /**
     * True while the recent list is shown in place of the main list; group clicks, onNullClick,
     * scrollToTtid and scrollToGroup switch it back.
     */
    private boolean showingRecent;
    /**
     * Template last applied to the clip; the strength popup reapplies this one with its new value.
     */
    TemplateChild selectedChild;
    public FilterHost host;
    /**
     * True from the first pick until the session ends. It makes onPrepare, the back-callback
     * install and snapshotFilters run once per session.
     */
    public boolean filterReady;
    /**
     * Bean of the most recently clicked cloud template still downloading. Only the download that
     * matches it gets applied, so an older download finishing later only refreshes its own row.
     */
    TemplateChildUIBean downloadingBean = null;
    /** Set by the board's done in all-clips mode while the pick still downloads: it then goes on every clip. */
    boolean applyAllOnLoad;
    /**
     * False from loadTemplates until a load callback runs; while false, scroll requests are kept
     * in pendingTtid and pendingGroup.
     */
    private boolean hasLoaded;
    private String pendingTtid;
    private String pendingGroup;
    private List<TemplatePackageUIBean> packageList = new ArrayList<>();
    /**
     * Strength last used for each template, filled with 100 on first lookup by getChildProgress.
     */
    private Map<TemplateChild, Integer> childProgress = new HashMap<>();
    /**
     * Kept in a field so that group clicks and the programmatic scrolls can call onScrolled
     * directly to resync the title highlight.
     */
    private RecyclerView.OnScrollListener scrollListener;
    // Filters of all clips as they were when editing started, used to detect unsaved changes
    Map<ClipModelV2, FilterInfo> originalFilters = new HashMap<>();
    /**
     * Installed on the editor listener when a session starts; back runs the unsaved-changes check,
     * which ends the session.
     */
    EditorPlayerControl.Callback filterListener = new EditorPlayerControl.Callback() {
        @Override
        public final void onBack() {
            EditorBehaviorLog.logEnter("\u8c03\u8272\u6ee4\u955c");
            checkUnsavedChanges();
        }
    };
    /**
     * Created on the first showProgressPopup and reused afterwards; selection paths only update
     * its value when it already exists.
     */
    ProgressPopup progressPopup;

    public NormalFilterView(Context context) {
        // Delegates to the private constructor, which does all setup with null attributes and
        // default style 0.
        this(context, (byte) 0);
    }

    private NormalFilterView(Context context, byte ignored) {
        super(context, null, 0);

        LayoutInflater.from(getContext()).inflate(R.layout.editorx_filter_normal_layout, this, true);
        loadingView = (LoadingImageView) findViewById(R.id.iv_loading);
        loadingContainer = findViewById(R.id.v_loading);
        filterRecycler = (RecyclerView) findViewById(R.id.rv_filter_normal_filter);
        // Keeps one smooth scroller and retargets it on every smoothScrollToPosition call. The
        // scroller's overrides return -1 for both directions.
        filterRecycler.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false) {
            private TimelineSmoothScroller scroller;

            {
                scroller = new TimelineSmoothScroller(filterRecycler.getContext()) {
                    @Override
                    public final int getHorizontalDirection() {
                        return -1;
                    }

                    @Override
                    public final int getVerticalDirection() {
                        return -1;
                    }
                };
            }

            @Override
            public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int index) {
                scroller.setTargetPosition(index);
                startSmoothScroll(scroller);
            }
        });
        // Watches the range of completely visible items. When that range changes, it highlights
        // the matching package in the title bar and reports each visible template to
        // ThrottledReporter.
        scrollListener = new RecyclerView.OnScrollListener() {
            private String groupCode = "";
            private int lastFirst = Integer.MIN_VALUE;
            private int lastLast = Integer.MIN_VALUE;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (templateAdapter == null || templateAdapter.items == null) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) filterRecycler.getLayoutManager();
                int first = lm.findFirstCompletelyVisibleItemPosition();
                int last = lm.findLastCompletelyVisibleItemPosition();
                // An unchanged range returns early, so highlight updates and reports happen once
                // per new range rather than on every scrolled pixel.
                if (lastFirst != first || lastLast != last) {
                    lastFirst = first;
                    lastLast = last;
                    // When the list is at its first item, the "null" entry is highlighted, which
                    // is the same key onNullClick sets.
                    if (first == 0) {
                        TemplateGroupAdapter adapter = packageAdapter;
                        String selected = "null";
                        adapter.setSelectedGroup(selected);
                    } else {
                        // Highlight the group of the item in the middle of the visible range
                        int positon = ((first + last) + 1) / 2;
                        if (positon > 0 && positon < templateAdapter.items.size()) {
                            TemplateChildUIBean bean = templateAdapter.items.get(positon);
                            // Linear search: the first package whose child list holds the bean
                            // decides the highlight. groupCode is kept in the listener but only
                            // read here.
                            for (TemplatePackageUIBean packageBean : packageList) {
                                if (packageBean.getChild().contains(bean)) {
                                    groupCode = packageBean.getData().getGroupCode();
                                    TemplateGroupAdapter adapter = packageAdapter;
                                    String selected = groupCode;
                                    adapter.setSelectedGroup(selected);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
                // Reports every completely visible template. Local and None templates are reported
                // by ttid hex with a fixed label, Cloud ones by template code and group code. When
                // nothing is fully visible, the indices are -1 and the bounds check skips them.
                for (int index = first; index <= last; ++index) {
                    if (index >= 0 && index < templateAdapter.items.size()) {
                        TemplateChild child = templateAdapter.items.get(index).getData();
                        if (child != null) {
                            switch (child.getTemplateMode()) {
                                case Local:
                                case None:
                                    ThrottledReporter.getInstance().report(child.getXytInfo().getTtidHexStr(), "本地", ThrottledReporter.ReportType.colorfilter);
                                    break;
                                case Cloud:
                                    ThrottledReporter.getInstance().report(child.getQETemplateInfo().getTemplateCode(), child.getQETemplateInfo().getGroupCode(), ThrottledReporter.ReportType.colorfilter);
                                    break;
                            }
                        }
                    }
                }
            }
        };
        filterRecycler.addOnScrollListener(scrollListener);
        // Pixel sizes are computed once when the decoration is created. The first item gets 15dp
        // on its left, items inside a package get 3dp on each side, and a package's first and last
        // items get 9dp on their outer side. Positions past the template items get 9dp on both
        // sides.
        filterRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            int edgePadding = (int) DisplayUtils3.dpToPx(getContext(), 15f);
            int groupGap = (int) DisplayUtils3.dpToPx(getContext(), 9f);
            int itemGap = (int) DisplayUtils3.dpToPx(getContext(), 3f);

            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Position 0 then falls through to the 9dp right edge below. With a density of 3,
                // that gives 45px on the left and 27px on the right.
                if (position == 0) {
                    outRect.left = edgePadding;
                } else {
                    if (position >= templateAdapter.items.size()) {
                        outRect.right = outRect.left = groupGap;
                        return;
                    }
                    TemplateChildUIBean bean = templateAdapter.items.get(position);
                    outRect.right = outRect.left = itemGap;
                    if (templateAdapter.groupFirstItems.contains(bean)) {
                        outRect.left = groupGap;
                    }
                    if (!templateAdapter.groupLastItems.contains(bean)) {
                        return;
                    }
                }
                outRect.right = groupGap;
            }
        });
        titleRecycler = (RecyclerView) findViewById(R.id.rv_filter_normal_title);
        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recentContainer = (FrameLayout) findViewById(R.id.fl_recent);
        recentEmpty = (TextView) findViewById(R.id.tv_recent_empty);
        recentRecycler = (RecyclerView) findViewById(R.id.rv_filter_normal_recent);
        // The recent list has no package grouping: 15dp to the left of the first item, 3dp between
        // items, and 3dp on the right of each item.
        recentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            int edgePadding = (int) DisplayUtils3.dpToPx(getContext(), 15f);
            int groupGap = (int) DisplayUtils3.dpToPx(getContext(), 9f);
            int itemGap = (int) DisplayUtils3.dpToPx(getContext(), 3f);

            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = edgePadding;
                } else {
                    outRect.left = itemGap;
                }
                outRect.right = itemGap;
            }
        });
        recentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Opens the template package screen for the FILTER type, tagged with the source
        // "edit_store". It casts the context to Activity, so the view must live in one.
        findViewById(R.id.iv_filter_normal_template_store).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL_CODE", TemplateType.FILTER);
                bundle.putString("TEMPLATE_FROM", "edit_store");
                TemplateXRouter.launchPackage((Activity) getContext(), bundle, TemplateType.FILTER.getTypeId());
                EditorBehaviorLog.logMaterialStoreEnter(TemplateType.FILTER);
            }
        });
        // Reads recent templates on the io scheduler and shows them on the main thread; errors are
        // only printed. If templateAdapter is still null when the result arrives, showRecent
        // builds nothing, and the list is filled later by onRecentClick.
        Observable.just(TemplateType.FILTER).subscribeOn(Schedulers.io()).flatMap(type -> Observable.just(loadRecentTemplates(type))).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onNext(Object list) {
                LinkedList<TemplateChild> recentList = (LinkedList<TemplateChild>) list;
                showRecent(recentList);
            }

            @Override
            public final void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public final void onComplete() {
            }
        });
        loadTemplates();
    }

    LinkedList<TemplateChild> loadRecentTemplates(TemplateType type) {
        // Besides returning the list, this stores the manager in templateSource, which
        // recordRecent and onRecentClick depend on.
        return (templateSource = TemplateManager.getPackageTemplate(10, type)).getRecentList();
    }

    private void showRecent(LinkedList<TemplateChild> recentList) {
        // Reuses the main list's bean for each recent child when findByChild finds one, so both
        // lists share download and selection state. Otherwise it wraps the child in a new bean.
        List<TemplateChildUIBean> recentChildren = new ArrayList<>();
        if (templateAdapter != null) {
            for (TemplateChild child : recentList) {
                TemplateChildUIBean bean = templateAdapter.findByChild(child);
                if (bean == null) {
                    bean = new TemplateChildUIBean(child);
                }
                recentChildren.add(bean);
            }
            recentAdapter = new TemplateListAdapter();
            recentAdapter.items = recentChildren;
            recentAdapter.notifyDataSetChanged();
            recentAdapter.listener = new TemplateListAdapter.OnTemplateSelectListener() {
                @Override
                public final void onTemplateSelected(TemplateChildUIBean clicked) {
                    // Compares XytInfo by reference. Tapping the entry that is already selected
                    // opens the strength popup instead of reapplying it.
                    if (clicked.getData().getXytInfo() == recentAdapter.selectedXytInfo) {
                        showProgressPopup();
                        return;
                    }
                    // Locked templates go through TemplateLockGate, and the template is applied
                    // only when the gate's observable emits true.
                    if (TemplateLockGate.isInterceptRequired(Long.valueOf(clicked.getData().getTTid()))) {
                        TemplateLockGate.buildInterceptObservable(((Activity) getContext()), clicked.getData().getTitle(), clicked.getData().getTTid()).subscribe(allowed -> {
                            if (allowed) {
                                selectRecentTemplate(clicked);
                            }
                        });
                        return;
                    }
                    selectRecentTemplate(clicked);
                }
            };
            recentRecycler.setAdapter(recentAdapter);
            recentAdapter.setSelectedXytInfo(selectedChild != null ? selectedChild.getXytInfo() : null);
            // 0 is View.VISIBLE, so the empty-state text shows only when no recent children were
            // built.
            recentEmpty.setVisibility(recentChildren.isEmpty() ? 0 : View.INVISIBLE);
        }
    }

    /**
     * Starts the session if needed and marks the pick in both lists. It restores the template's
     * remembered strength into the popup, applies the filter and reports with a final true. It
     * does not add the template to the recent list again, and if XytInfo is null, applyFilter
     * clears the filter instead.
     */
    private void selectRecentTemplate(TemplateChildUIBean clicked) {
        if (!filterReady && host != null) {
            host.onPrepare();
            host.getEditorListener().setCallback(filterListener);
            filterReady = true;
            snapshotFilters();
        }
        if (templateAdapter != null) {
            templateAdapter.setSelectedChild(clicked.getData());
        }
        recentAdapter.setSelectedXytInfo(clicked.getData().getXytInfo());
        int progress = getChildProgress(clicked.getData());
        if (progressPopup != null) {
            progressPopup.setProgressValue(progress);
        }
        applyFilter(clicked.getData(), progress);
        FilterEventReporter.reportApply(clicked.getData().getTitle(), XytManager.ttidLongToHex(clicked.getData().getTTid()), clicked.getPackage() != null ? clicked.getPackage().getData().getTitle() : null, true);
    }

    /**
     * Opens the strength popup for selectedChild. Popup values are multiplied by 10 before being
     * applied, so 7 is applied as 70. Cancelling only turns off the adapter's dialog flag.
     */
    private void showProgressPopup() {
        if (progressPopup == null) {
            progressPopup = new ProgressPopup(((FragmentActivity) getContext()));
            progressPopup.valueListener = new ProgressPopup.ProgressListener() {
                @Override
                public final void onCancel() {
                    if (templateAdapter != null) {
                        templateAdapter.setShowDialog(false);
                    }
                }

                @Override
                public final void onValueChanged(int value) {
                    if (selectedChild != null) {
                        applyFilter(selectedChild, value * 10);
                    }
                }
            };
        }
        if (templateAdapter != null) {
            templateAdapter.setShowDialog(true);
        }
        // The popup can be the first action of a session, so it starts the session and snapshots
        // filters exactly as a pick does.
        if (!filterReady && host != null) {
            host.onPrepare();
            host.getEditorListener().setCallback(filterListener);
            filterReady = true;
            snapshotFilters();
        }
        progressPopup.setProgressValue(getChildProgress(selectedChild));
        progressPopup.show();
    }

    /**
     * Handles a main-list pick after the lock gate. A cloud template without XytInfo is downloaded
     * first and applied from the load callback. Any other template is applied at once, recorded as
     * recent and reported with a final false.
     */
    private void selectTemplate(TemplateChildUIBean clicked) {
        if (!filterReady && host != null) {
            host.onPrepare();
            host.getEditorListener().setCallback(filterListener);
            filterReady = true;
            snapshotFilters();
        }
        if (clicked.getData().getTemplateMode() == TemplateMode.Cloud && clicked.getData().getXytInfo() == null) {
            // Cloud template not downloaded yet: apply it once the download finishes
            downloadingBean = clicked;
            // The callback updates rows through templateAdapter.findByChild, so after a reload
            // each update targets the matching bean in the new adapter, or nothing if none
            // matches.
            TemplateManager.getLocalCache().load(clicked.getData(), new ChildLoader.LoadCallback() {
                @Override
                public final void onProgress(TemplateChild child) {
                    if (templateAdapter == null) {
                        return;
                    }
                    TemplateFilterAdapter adapter = templateAdapter;
                    TemplateChildUIBean itemBean = templateAdapter.findByChild(child);
                    int progress = child.getProgress();
                    if (itemBean != null) {
                        // Partial-update payload carrying the download progress, so only that row
                        // redraws.
                        TemplateItemChange payload = new TemplateItemChange();
                        payload.progressValue = progress;
                        payload.setExplicitFocus(true);
                        adapter.notifyItemChanged(adapter.items.indexOf(itemBean), payload);
                    }
                }

                @Override
                public final void onSuccess(TemplateChild child) {
                    if (templateAdapter == null) {
                        return;
                    }
                    TemplateChildUIBean itemBean = templateAdapter.findByChild(child);
                    if (itemBean == null) {
                        return;
                    }
                    itemBean.setDownloading(false);
                    TemplateFilterAdapter adapter = templateAdapter;
                    if (itemBean != null) {
                        TemplateItemChange payload = new TemplateItemChange();
                        payload.setExplicitFocus(false);
                        adapter.notifyItemChanged(adapter.items.indexOf(itemBean), payload);
                    }
                    // Only the download the user is still waiting for gets applied; other finished
                    // downloads just leave the downloading state.
                    if (itemBean == downloadingBean) {
                        if (applyAllOnLoad) {
                            applyAllOnLoad = false;
                            // Clip index 0, with the last constructor argument true and no old
                            // filter, is the form used when applyAllOnLoad was set by the board's
                            // done. The strength comes from getChildProgress.
                            host.getEngineProject().execute(new FilterApplyTask(0, false, new FilterInfo(itemBean.getData().getXytInfo().getFilePath(), getChildProgress(itemBean.getData())), null, true));
                        } else {
                            applyFilter(itemBean.getData(), getChildProgress(itemBean.getData()));
                        }
                        // Recording as recent happens only after a successful download, so failed
                        // cloud picks never enter the recent list.
                        recordRecent(itemBean);
                        templateAdapter.setSelectedChild(itemBean.getData());
                        downloadingBean = null;
                    }
                }

                @Override
                public void onCancel(TemplateChild child) {
                    // A cancelled download ends like a failed one.
                    onFailed(child, -1, "cancelled");
                }

                @Override
                public final void onFailed(TemplateChild child, int errorCode, String errorMsg) {
                    Log.d("OrinTemplate", "onFailed.url=" + child.getQETemplateInfo().downUrl + ",errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                    if (templateAdapter == null) {
                        return;
                    }
                    TemplateChildUIBean itemBean = templateAdapter.findByChild(child);
                    if (itemBean == null) {
                        return;
                    }
                    itemBean.setDownloading(false);
                    TemplateItemChange payload = new TemplateItemChange();
                    payload.setExplicitFocus(false);
                    templateAdapter.notifyItemChanged(templateAdapter.items.indexOf(itemBean), payload);
                    // Clears the pending pick so that neither a later success nor the all-clips
                    // flag applies it.
                    if (itemBean == downloadingBean) {
                        applyAllOnLoad = false;
                        downloadingBean = null;
                    }
                }
            });
        } else {
            templateAdapter.setSelectedChild(clicked.getData());
            // Reuses the template's remembered strength (100 on first use) and shows it in the
            // popup if one exists.
            int progress = getChildProgress(clicked.getData());
            if (progressPopup != null) {
                progressPopup.setProgressValue(progress);
            }
            applyFilter(clicked.getData(), progress);
            recordRecent(clicked);
            FilterEventReporter.reportApply(clicked.getData().getTitle(), XytManager.ttidLongToHex(clicked.getData().getTTid()), clicked.getPackage() != null ? clicked.getPackage().getData().getTitle() : null, false);
        }
    }

    final void applyFilter(TemplateChild selected, int progress) {
        // A null template or one without local XytInfo resets the clip to the default filter
        // through clearFilter.
        if (selected == null || selected.getXytInfo() == null) {
            clearFilter();
            return;
        }
        selectedChild = selected;
        String filePath = selectedChild.getXytInfo().getFilePath();
        selected.getTTid();
        // The strength is stored before the project check, so it is remembered even when there is
        // no project to apply it to.
        childProgress.put(selected, progress);
        ProjectHandle project = host.getEngineProject();
        if (project == null) {
            return;
        }
        project.getResourceHandle().getPlayer().pause();
        if (clip != null) {
            // Copies the clip's current filter as the old value before replacing it. The clip
            // model is updated first, then the task is executed with the new and old infos.
            FilterInfo oldInfo = new FilterInfo(clip.getFilterInfo());
            FilterInfo newInfo = new FilterInfo(filePath, progress);
            clip.setFilterInfo(newInfo);
            // The timeline index is looked up by the clip's unique id at apply time.
            project.execute(new FilterApplyTask(project.getTimeline().getClipIndex(clip.getUniqueId()), false, newInfo, oldInfo, false));
        }
    }

    private void recordRecent(TemplateChildUIBean bean) {
        if (templateSource != null) {
            templateSource.addRecent(bean.getData());
        }
    }

    /**
     * Pushes the tag, then records a clone of every clip's filter, so later changes to the live
     * objects do not alter the baseline. Clips without a filter map to null, and a clip whose
     * clone fails is left out, so get returns null for it as well.
     */
    final void snapshotFilters() {
        ProjectHandle project = host.getEngineProject();
        if (project == null) {
            return;
        }
        project.getEngineInfo().pushTag(filterTag);
        originalFilters.clear();
        for (ClipModelV2 c : project.getTimeline().getClips()) {
            try {
                FilterInfo filterInfo = null;
                if (c.getFilterInfo() != null) {
                    filterInfo = c.getFilterInfo().clone();
                }
                originalFilters.put(c, filterInfo);
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the remembered strength, or stores and returns 100 for a template not seen yet. For
     * example, after applyFilter(t, 40) it returns 40 for t.
     */
    public final int getChildProgress(TemplateChild child) {
        if (childProgress.containsKey(child)) {
            return childProgress.get(child);
        }
        childProgress.put(child, 100);
        return 100;
    }

    /**
     * The session counts as modified if, for any clip, the path or level differs from the snapshot
     * after empty paths are normalised, or exactly one of the current and original filters is
     * null. The first difference stops the loop. A clip added after the snapshot has a null
     * original, so any filter on it counts as a change.
     */
    public final void checkUnsavedChanges() {
        boolean modified = false;
        for (ClipModelV2 clip : host.getEngineProject().getTimeline().getClips()) {
            FilterInfo currentFilter = clip.getFilterInfo();
            FilterInfo oldFilter = originalFilters.get(clip);
            if (currentFilter != null) {
                if (oldFilter != null) {
                    // An empty path means the default "none" filter at full level
                    if (TextUtils.isEmpty(oldFilter.filterPath)) {
                        oldFilter.filterPath = "assets_android://teldedex/imageeffect/0x0400000000000000.xyt";
                        oldFilter.filterLevel = 100;
                    }
                    if (TextUtils.isEmpty(currentFilter.filterPath)) {
                        currentFilter.filterPath = "assets_android://teldedex/imageeffect/0x0400000000000000.xyt";
                        currentFilter.filterLevel = 100;
                    }
                    if (!TextUtils.equals(currentFilter.filterPath, oldFilter.filterPath) || currentFilter.filterLevel != oldFilter.filterLevel) {
                        modified = true;
                        break;
                    }
                } else {
                    modified = true;
                    break;
                }
            } else if (oldFilter != null) {
                modified = true;
                break;
            }
        }
        // Every branch ends the session the same way: onFinish, stopping the editor listener and
        // resetting filterReady. Only the dialog's confirm also pops the tag.
        if (modified) {
            SaveConfirmDialog.show(getContext(), new SaveConfirmDialog.DialogCallback() {
                @Override
                public final void onConfirm() {
                    host.getEngineProject().getEngineInfo().popTag(filterTag);
                    host.onFinish();
                    host.getEditorListener().stop();
                    filterReady = false;
                }

                @Override
                public final void onCancel() {
                    host.onFinish();
                    host.getEditorListener().stop();
                    filterReady = false;
                }
            });
        } else {
            host.onFinish();
            host.getEditorListener().stop();
            filterReady = false;
        }
    }

    /**
     * Requests made before loading finishes are kept and replayed by the load callback; after
     * that, the stored request is dropped. A ttid that converts to -1 is ignored.
     */
    public final void scrollToTtid(String ttidHex) {
        if (TextUtils.isEmpty(ttidHex)) {
            return;
        }
        if (hasLoaded) {
            pendingTtid = null;
        } else {
            pendingTtid = ttidHex;
            return;
        }
        if (recentContainer == null || templateAdapter == null || filterRecycler == null) {
            return;
        }
        if (showingRecent) {
            showingRecent = false;
            recentContainer.setVisibility(GONE);
            filterRecycler.setVisibility(VISIBLE);
        }
        long hash = XytManager.ttidHexStrToLong(ttidHex);
        if (hash == -1) {
            return;
        }
        TemplateChildUIBean bean = templateAdapter.findByTtid(hash);
        if (bean != null) {
            // After 200 ms, scrolls the item so that its start sits 30dp left of the list's centre
            // (width 1080px at density 3: offset 540-90 = 450px). It then resyncs the title
            // highlight and centres the template's package in the title bar the same way.
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(bean), (int) (filterRecycler.getWidth() / 2 - DisplayUtils3.dpToPx(getContext(), 30f)));
                    scrollListener.onScrolled(filterRecycler, 0, 0);
                    ((LinearLayoutManager) titleRecycler.getLayoutManager()).scrollToPositionWithOffset(packageAdapter.packages.indexOf(bean.getPackage()), (int) (titleRecycler.getWidth() / 2 - DisplayUtils3.dpToPx(getContext(), 30f)));
                }
            }, 200);
            // Selection happens at once, without waiting for the delayed scroll, and goes through
            // selectTemplate, so a cloud template starts downloading here.
            selectTemplate(bean);
        }
    }

    /**
     * Syncs the list selection with the clip at the player position. A clip change forces the
     * refresh, and the clip field is updated even when nothing else happens.
     */
    public final void refreshCurrentFilter(boolean force) {
        ProjectHandle project = host.getEngineProject();
        if (project == null) {
            return;
        }
        ClipModelV2 current = project.getTimeline().getClipAt((long) project.getResourceHandle().getPlayer().getPosition());
        force |= clip != current;
        clip = current;
        if (!force || clip == null) {
            return;
        }
        FilterInfo info = current.getFilterInfo();
        if (templateAdapter == null) {
            return;
        }
        // A clip with a filter path selects the template whose file path matches; a clip with no
        // filter or an empty path selects the list's first item.
        if (info != null && !TextUtils.isEmpty(info.filterPath)) {
            TemplateChildUIBean child = templateAdapter.findByFilePath(info.filterPath);
            templateAdapter.setSelectedChild(child.getData());
            selectedChild = child.getData();
            if (recentAdapter != null) {
                recentAdapter.setSelectedXytInfo(selectedChild != null ? selectedChild.getXytInfo() : null);
            }
        } else {
            TemplateChild child = templateAdapter.items.get(0).getData();
            templateAdapter.setSelectedChild(child);
            selectedChild = child;
            if (recentAdapter != null) {
                recentAdapter.setSelectedXytInfo(selectedChild != null ? selectedChild.getXytInfo() : null);
            }
        }
    }

    /**
     * Resets hasLoaded so that scroll requests are queued, then shows the spinner. Both the
     * success and the error callbacks go through populatePackages.
     */
    public final void loadTemplates() {
        hasLoaded = false;
        loadingView.startRotation();
        loadingView.setVisibility(VISIBLE);
        loadingContainer.setVisibility(VISIBLE);
        TemplateManager.getDataSource().loadGroupedTemplates(TemplateType.FILTER, new TemplateLoadCallback() {
            // Rebuilds packageList in the map's iteration order, which a LinkedHashMap keeps as
            // insertion order, skipping null children. New adapters replace the old ones, so the
            // selection is restored afterwards by refreshCurrentFilter.
            private void populatePackages(LinkedHashMap<QETemplatePackage, List<TemplateChild>> packages) {
                loadingView.clearAnimation();
                loadingView.setVisibility(GONE);
                loadingContainer.setVisibility(GONE);
                packageList = new ArrayList<>();
                if (packages != null) {
                    int index = 0;
                    for (QETemplatePackage pkg : packages.keySet()) {
                        // Colour is chosen by the package's position; the third package gets
                        // ColorPalette.getColor(2), and every child of a package shares that
                        // colour.
                        int color = ColorPalette.getColor(index);
                        TemplatePackageUIBean packageBean = new TemplatePackageUIBean(pkg);
                        List<TemplateChildUIBean> children = new ArrayList();
                        List<TemplateChild> childList = packages.get(pkg);
                        if (childList != null) {
                            for (TemplateChild child : childList) {
                                if (child != null) {
                                    TemplateChildUIBean childBean = new TemplateChildUIBean(child);
                                    childBean.setColor(color);
                                    childBean.setPackage(packageBean);
                                    children.add(childBean);
                                }
                            }
                        }
                        packageBean.setChild(children);
                        packageBean.setColor(color);
                        packageList.add(packageBean);
                        index++;
                    }
                }
                packageAdapter = new TemplateGroupAdapter();
                packageAdapter.setPackages(packageList);
                packageAdapter.listener = new TemplateGroupAdapter.OnGroupSelectListener() {
                    @Override
                    public final void onRecentClick() {
                        if (!showingRecent) {
                            showingRecent = true;
                            recentContainer.setVisibility(VISIBLE);
                            filterRecycler.setVisibility(GONE);
                            if (templateSource != null) {
                                showRecent(templateSource.getRecentList());
                            }
                        }
                        packageAdapter.setSelectedGroup("recent");
                    }

                    @Override
                    public final void onGroupClick(TemplatePackageUIBean clicked) {
                        if (showingRecent) {
                            showingRecent = false;
                            if (clicked.getChild().size() > 0) {
                                ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(clicked.getChild().get(0)), 0);
                                scrollListener.onScrolled(filterRecycler, 0, 0);
                            }
                            recentContainer.setVisibility(GONE);
                            filterRecycler.setVisibility(VISIBLE);
                        } else if (templateAdapter != null && clicked.getChild().size() > 0 && templateAdapter.items.contains(clicked.getChild().get(0))) {
                            ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(clicked.getChild().get(0)), 0);
                            scrollListener.onScrolled(filterRecycler, 0, 0);
                        }
                    }

                    @Override
                    public final void onNullClick() {
                        if (showingRecent) {
                            showingRecent = false;
                            recentContainer.setVisibility(GONE);
                            filterRecycler.setVisibility(VISIBLE);
                        }
                        ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        packageAdapter.setSelectedGroup("null");
                    }
                };
                // Turns off change animations on the title bar, so selection updates redraw in
                // place.
                if (titleRecycler.getItemAnimator() instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                    ((androidx.recyclerview.widget.SimpleItemAnimator) titleRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                titleRecycler.setAdapter(packageAdapter);
                templateAdapter = new TemplateFilterAdapter();
                templateAdapter.setPackages(packageList);
                templateAdapter.listener = new TemplateFilterAdapter.OnTemplateClickListener() {
                    @Override
                    public final void onTemplateClick(TemplateChildUIBean clicked) {
                        // Proceeds for a different template, or for any template in None mode even
                        // when it is already selected; only a repeat click on a non-None template
                        // falls through.
                        if (clicked.getData() != templateAdapter.selectedChild || clicked.getData().getTemplateMode() == TemplateMode.None) {
                            if (TemplateLockGate.isInterceptRequired(Long.valueOf(clicked.getData().getTTid()))) {
                                TemplateLockGate.buildInterceptObservable((Activity) getContext(), clicked.getData().getTitle(), clicked.getData().getTTid()).subscribe(allowed -> {
                                    if (allowed) {
                                        selectTemplate(clicked);
                                    }
                                });
                            } else {
                                selectTemplate(clicked);
                            }
                            return;
                        }
                        // Clicking the already selected template opens the strength popup
                        showProgressPopup();
                    }

                    @Override
                    public final void onMoreClick() {
                        loadTemplates();
                    }
                };
                filterRecycler.setAdapter(templateAdapter);
            }

            @Override
            public final void onSuccess(TemplateLoadCallback.TemplateLoadError error, Object data) {
                LinkedHashMap<QETemplatePackage, List<TemplateChild>> packages = (LinkedHashMap<QETemplatePackage, List<TemplateChild>>) data;
                hasLoaded = true;
                populatePackages(packages);
                if (templateAdapter != null) {
                    templateAdapter.setShowMore(false);
                }
                scrollToTtid(pendingTtid);
                scrollToGroup(pendingGroup);
                refreshCurrentFilter(true);
            }

            @Override
            public final void onError(int error, String msg) {
                LinkedHashMap<QETemplatePackage, List<TemplateChild>> packages = TemplateManager.getEffectRepository().getLocalTemplates(TemplateType.FILTER);
                hasLoaded = true;
                populatePackages(packages);
                if (templateAdapter != null) {
                    templateAdapter.setShowMore(true);
                }
                scrollToTtid(pendingTtid);
                scrollToGroup(pendingGroup);
                refreshCurrentFilter(true);
            }
        });
    }

    /**
     * Works like scrollToTtid but for a package group code: it defers until loaded, leaves the
     * recent list, and after 200 ms scrolls the group's first template to the left edge and
     * centres the package title. Empty groups are ignored.
     */
    public final void scrollToGroup(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (hasLoaded) {
            pendingGroup = null;
        } else {
            pendingGroup = s;
            return;
        }
        if (recentContainer == null || packageAdapter == null || templateAdapter == null || filterRecycler == null) {
            return;
        }
        if (showingRecent) {
            showingRecent = false;
            recentContainer.setVisibility(GONE);
            filterRecycler.setVisibility(VISIBLE);
        }
        TemplatePackageUIBean bean = packageAdapter.findByGroupCode(s);
        if (bean == null || bean.getChild() == null || bean.getChild().size() <= 0) {
            return;
        }
        TemplateChildUIBean first = bean.getChild().get(0);
        if (templateAdapter.items.contains(first)) {
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(first), 0);
                    scrollListener.onScrolled(filterRecycler, 0, 0);
                    ((LinearLayoutManager) titleRecycler.getLayoutManager()).scrollToPositionWithOffset(packageAdapter.packages.indexOf(first.getPackage()), (int) (titleRecycler.getWidth() / 2 - DisplayUtils3.dpToPx(getContext(), 30f)));
                }
            }, 200);
        }
    }

    /**
     * Always forgets selectedChild, even when there is no project. With a clip, it sets the
     * default filter template at strength 100 and marks it selected.
     */
    public final void clearFilter() {
        selectedChild = null;
        ProjectHandle project = host.getEngineProject();
        if (project == null) {
            return;
        }
        if (clip != null) {
            TemplateChild noneChild = TemplateManager.getEffectRepository().getDefaultChild(TemplateType.FILTER);
            if (noneChild.getXytInfo() != null) {
                FilterInfo filterInfo = new FilterInfo(noneChild.getXytInfo().getFilePath(), 100);
                clip.setFilterInfo(filterInfo);
                project.addStateListener(new FilterApplyTask(project.getTimeline().getClips().indexOf(clip), false, filterInfo, null, false));
                templateAdapter.setSelectedChild(noneChild);
            }
        }
    }

    /**
     * host is read without null checks by applyFilter, clearFilter, snapshotFilters,
     * checkUnsavedChanges and refreshCurrentFilter. The last runs from the load callback started
     * in the constructor, so this must be set before loading completes.
     */
    public final void setRequest(FilterHost filterHost) {
        this.host = filterHost;
    }

    /**
     * This view calls only onPrepare, onFinish, getEditorListener and getEngineProject. By
     * default, onPrepare and onFinish forward to onEditStart and onEditEnd.
     */
    public interface FilterHost {
        /**
         * Used to install the back callback when a session starts and to stop it when a session
         * ends.
         */
        EditorPlayerControl getEditorListener();

        /**
         * May return null; most callers then skip their work, but checkUnsavedChanges and the
         * dialog callbacks use it directly.
         */
        ProjectHandle getEngineProject();

        /** An edit session starts: the board shows its apply bar and locks the other tabs. */
        void onEditStart();

        /** The edit session ends. */
        void onEditEnd();

        default void onFinish() {
            onEditEnd();
        }

        default void onPrepare() {
            onEditStart();
        }
    }
}
