/*
 * Lets the user pick a special-effect filter for the clip under the playhead, from grouped
 * templates, a group title row and a recently used list. The constructor wires the three lists,
 * then starts two asynchronous loads: the recent list on an IO thread, and loadTemplates, which
 * builds the group and item adapters. A tap passes an optional lock gate, then onTemplateSelected,
 * which downloads a cloud template if needed, then applyEffect writes a new FilterInfo to
 * currentClip and runs a FilterApplyTask. The first apply of a session snapshots the project and
 * every clip's filter, and revertIfChanged compares against that snapshot when the undo manager
 * reports a change. setRequest must be called before any selection or refresh, since those paths
 * use callback.
 */
package unnamed;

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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class FilterSpecialPanel extends ConstraintLayout {
    /**
     * Shown only when the recent list has no entries, and made invisible otherwise, so the recent
     * container keeps its height.
     */
    private TextView recentEmptyView;
    /**
     * True while the recent container replaces the filter list. Group clicks, the null click,
     * selectTtid and selectGroup all set it back to false and swap the visibility of the two
     * views.
     */
    private boolean showingRecent;
    private FrameLayout recentContainer;
    private RecyclerView recentRecycler;
    /**
     * Replaced by a new adapter each time the recent list is rebuilt, in the constructor's
     * subscriber and in onRecentClick. Its listeners read this field, so their "already selected"
     * check uses whichever adapter is current.
     */
    TemplateListAdapter recentAdapter;
    /**
     * Host that supplies the project and undo manager. It is set through setRequest, and
     * applyEffect, backupFilters, revertIfChanged, refreshSelection and clearEffect dereference it
     * without a null check.
     */
    public EditorHost callback;
    /**
     * Copy of each clip's filter taken by backupFilters, with null meaning the clip had no filter.
     * A clip missing from the map reads back as null, so revertIfChanged treats it like a clip
     * that had no filter.
     */
    Map<ClipModelV2, FilterInfo> originalFilters = new HashMap<>();
    /**
     * Set on the first apply of a session so onPrepare, the undo hook and the backup run once. It
     * is cleared only when revertIfChanged ends the session, whichever branch it takes.
     */
    public boolean filtersBackedUp;
    /**
     * Registered on the undo manager at the first apply. When it fires, it logs an entry event and
     * runs the revert check, which may show a dialog.
     */
    EditorPlayerControl.Callback revertListener = new EditorPlayerControl.Callback() {
        @Override
        public void onChanged() {
            EditorBehaviorLog.logEnter("\u7279\u6548\u6ee4\u955c");
            revertIfChanged();
        }
    };
    /**
     * Clip found at the player's current time by refreshSelection. applyEffect and clearEffect
     * change only this clip, and do nothing to the timeline while it is null.
     */
    private ClipModelV2 currentClip;
    /**
     * Template last applied or matched to the current clip's filter. The recent adapter's
     * highlight is derived from its xyt info.
     */
    private TemplateChild currentChild;
    private RecyclerView filterRecycler, titleRecycler;
    private TemplateGroupAdapter packageAdapter;
    public TemplateChildAdapter templateAdapter;
    /**
     * Assigned inside the IO-thread map in the constructor, so it stays null until that work runs.
     * applyTemplate and onRecentClick check for null before using it.
     */
    LatestTemplateManager templateLoader;
    /**
     * Kept in a field so programmatic scrolls can call onScrolled directly, which resyncs the
     * group highlight and the exposure reports for the new visible range.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Rebuilt by buildPackages on every load. The scroll listener searches it to find the group
     * that owns the centered item.
     */
    private List<TemplatePackageUIBean> packageBeans = new ArrayList<>();

    /**
     * The single cloud template whose download should be applied when it finishes. A newer cloud
     * selection overwrites it, so a download that finishes earlier updates its item but does not
     * apply.
     */
    private TemplateChildUIBean pendingBean = null;

    /**
     * False from the start of loadTemplates until either load callback runs. While false,
     * selectTtid and selectGroup only store their argument.
     */
    private boolean dataLoaded;
    /**
     * Ttid (a hex string) stored while data was loading, replayed once the load ends.
     */
    private String pendingTtid;
    /**
     * Group code stored while data was loading, replayed after pendingTtid.
     */
    private String pendingGroupCode;

    public FilterSpecialPanel(Context ctx) {
        super(ctx, null, 0);
        // Inflates into this view with attachToRoot true, so every findViewById below searches
        // this panel's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_filter_special_layout, this, true);
        filterRecycler = (RecyclerView) findViewById(R.id.rv_filter_special_filter);
        // Custom layout manager so that smoothScrollToPosition snaps the target item to the start
        // edge, not the nearest edge, on both axes.
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            class TimelineSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

                public TimelineSmoothScroller(Context context) {
                    super(context);
                }

                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }

                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            }

            // One scroller instance is reused. Each smooth scroll sets a new target on it and
            // starts it again.
            private TimelineSmoothScroller scroller = new TimelineSmoothScroller(filterRecycler.getContext());

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int tPosition) {
                scroller.setTargetPosition(tPosition);
                startSmoothScroll(scroller);
            }
        });
        // Runs on every scroll, but does work only when the range of fully visible items changes.
        // It then updates the group highlight and reports exposure for each visible item.
        scrollListener = new RecyclerView.OnScrollListener() {
            // Both start at Integer.MIN_VALUE so the first real range never matches and is always
            // processed.
            private int lastFirst = Integer.MIN_VALUE, lastLast = Integer.MIN_VALUE;

            private String lastGroupCode = "";

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Before loadTemplates has built an adapter there is nothing to map positions to.
                if (templateAdapter == null || templateAdapter.items == null) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) filterRecycler.getLayoutManager();
                int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                // Skips scrolls inside the same visible range, so highlight updates and reports
                // are not repeated for a pixel-level move.
                if (lastFirst == firstPos && lastLast == lastPos) {
                    return;
                }

                lastFirst = firstPos;
                lastLast = lastPos;

                // When item 0 is fully visible, the "null" key is highlighted in the title row,
                // the same key onNullClick sets.
                if (firstPos == 0) {
                    packageAdapter.setSelectedGroup("null");
                } else {
                    // Picks a middle position. For example, firstPos 3 and lastPos 8 give
                    // (3+8+1)/2 = 6. When nothing is fully visible, both are -1, the result is 0,
                    // and the next check skips it.
                    int centerPos = (firstPos + lastPos + 1) / 2;
                    if (centerPos > 0 && centerPos < templateAdapter.items.size()) {
                        TemplateChildUIBean child = templateAdapter.items.get(centerPos);
                        // The first package whose child list contains the centered bean decides
                        // the highlighted group.
                        for (TemplatePackageUIBean pack : packageBeans) {
                            if (pack.getChild().contains(child)) {
                                lastGroupCode = pack.getData().getGroupCode();
                                packageAdapter.setSelectedGroup(lastGroupCode);
                                break;
                            }
                        }
                    }
                }

                // Reports every fully visible item. The bounds check also drops the -1 that the
                // find methods return when no item is fully visible.
                for (int i = firstPos; i <= lastPos; i++) {
                    if (i < 0 || i >= templateAdapter.items.size()) {
                        continue;
                    }

                    TemplateChildUIBean bean = templateAdapter.items.get(i);
                    TemplateChild data = bean.getData();
                    if (data == null) {
                        continue;
                    }
                    // None and Local templates are reported by the hex ttid of their xyt info.
                    // Cloud ones are reported by template code and group code. Any other mode is
                    // not reported.
                    switch (data.getTemplateMode()) {
                        case None:
                        case Local:
                            ThrottledReporter.getInstance().report(data.getXytInfo().getTtidHexStr(), "\u672c\u5730", ThrottledReporter.ReportType.effectfilter);
                            break;
                        case Cloud:
                            ThrottledReporter.getInstance().report(data.getQETemplateInfo().getTemplateCode(), data.getQETemplateInfo().getGroupCode(), ThrottledReporter.ReportType.effectfilter);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Spacing for the grouped list. Item 0 has a 15dp lead edge. Within a group, items get 3dp
        // each side. A group's first and last children get 9dp on their outer side, so the gap
        // between groups is 9+9 = 18dp against 3+3 = 6dp inside a group.
        filterRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int edgeSpacing = (int) DisplayUtils3.dpToPx(getContext(), 15);
            private int groupSpacing = (int) DisplayUtils3.dpToPx(getContext(), 9);
            private int itemSpacing = (int) DisplayUtils3.dpToPx(getContext(), 3);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int pos = parent.getChildAdapterPosition(view);
                // Item 0 has a 15dp start and a 9dp end, which separates it from the first group.
                if (pos == 0) {
                    outRect.left = edgeSpacing;
                    outRect.right = groupSpacing;
                } else if (pos >= templateAdapter.items.size()) {
                    outRect.right = outRect.left = groupSpacing;
                    return;
                } else {
                    // firstChildren and lastChildren belong to the adapter. Only a bean that
                    // appears in one of them gets the wider 9dp side.
                    TemplateChildUIBean current = templateAdapter.items.get(pos);
                    outRect.right = outRect.left = itemSpacing;
                    if (templateAdapter.firstChildren.contains(current)) {
                        outRect.left = groupSpacing;
                    }

                    if (templateAdapter.lastChildren.contains(current)) {
                        outRect.right = groupSpacing;
                    }
                }
            }
        });
        filterRecycler.addOnScrollListener(scrollListener);

        titleRecycler = (RecyclerView) findViewById(R.id.rv_filter_special_title);
        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        recentContainer = findViewById(R.id.fl_recent);
        recentEmptyView = findViewById(R.id.tv_recent_empty);
        recentRecycler = (RecyclerView) findViewById(R.id.rv_filter_special_recent);
        recentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The recent list has no groups: 15dp before the first item, then 3dp on every other side.
        recentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int edgeSpacing = (int) DisplayUtils3.dpToPx(getContext(), 15);
            private int groupSpacing = (int) DisplayUtils3.dpToPx(getContext(), 9);
            private int itemSpacing = (int) DisplayUtils3.dpToPx(getContext(), 3);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = edgeSpacing;
                } else {
                    outRect.left = itemSpacing;
                }
                outRect.right = itemSpacing;
            }
        });

        // Opens the template package screen for the effect-filter type. The cast requires the
        // panel's context to be an Activity.
        findViewById(R.id.iv_filter_special_template_store).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL_CODE", TemplateType.EFFECT_FILTER);
                bundle.putString("TEMPLATE_FROM", "edit_store");
                TemplateXRouter.launchPackage((Activity) getContext(), bundle, TemplateType.EFFECT_FILTER.getTypeId());
                EditorBehaviorLog.logMaterialStoreEnter(TemplateType.EFFECT_FILTER);
            }
        });

        // Reads the recent list off the main thread and delivers it on the main thread. This runs
        // at the same time as loadTemplates, so either may finish first.
        Observable.just(TemplateType.EFFECT_FILTER)
                .subscribeOn(Schedulers.io())
                // keeps the manager of recently used filters for later updates
                .map(type -> (templateLoader = TemplateManager.getPackageTemplate(10, (TemplateType) type)).getRecentList())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object pairs) {
                        // The subscriber is untyped, so the emitted value is cast back to the
                        // LinkedList that getRecentList returned.
                        LinkedList<TemplateChild> list = (LinkedList<TemplateChild>) pairs;
                        List<TemplateChildUIBean> beans = new ArrayList<>();
                        // If the grouped list has not been built yet, the recent list is not built
                        // here. onRecentClick rebuilds it from templateLoader when the user opens
                        // it.
                        if (templateAdapter == null) {
                            return;
                        }
                        for (TemplateChild data : list) {
                            // Reuses the bean from the main list when one exists, so download
                            // state and package info are shared. Otherwise it creates a fresh bean
                            // with no package.
                            TemplateChildUIBean bean = templateAdapter.findBeanByChild(data);
                            if (bean == null) {
                                bean = new TemplateChildUIBean(data);
                            }
                            beans.add(bean);
                        }
                        recentAdapter = new TemplateListAdapter();
                        recentAdapter.items = beans;
                        recentAdapter.notifyDataSetChanged();
                        recentAdapter.listener = new TemplateListAdapter.OnTemplateSelectListener() {
                            @Override
                            public void onTemplateSelected(TemplateChildUIBean bean) {
                                // A tap on the item whose xyt info is already selected is ignored.
                                // The check compares references, not contents.
                                if (bean.getData().getXytInfo() != recentAdapter.selectedXytInfo) {
                                    // Locked templates go through the gate's observable, and are
                                    // applied only if it emits true. A false emission leaves the
                                    // selection unchanged.
                                    if (TemplateLockGate.isInterceptRequired(bean.getData().getTTid())) {
                                        TemplateLockGate.buildInterceptObservable((Activity) getContext(), bean.getData().getTitle(), bean.getData().getTTid())
                                                .subscribe(allowed -> {
                                                    if (allowed) {
                                                        applyRecent(bean);
                                                    }
                                                });
                                    } else {
                                        applyRecent(bean);
                                    }
                                }
                            }
                        };
                        recentRecycler.setAdapter(recentAdapter);
                        // Highlights the entry for the template currently applied, if any.
                        recentAdapter.setSelectedXytInfo(currentChild != null ? currentChild.getXytInfo() : null);

                        recentEmptyView.setVisibility(beans.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Starts the grouped load after the recent load has been subscribed. Neither waits for the
        // other.
        loadTemplates();
    }

    /**
     * Moves the template into the recent list through templateLoader. Until the IO task has
     * assigned the loader, this does nothing.
     */
    private void applyTemplate(TemplateChildUIBean bean) {
        if (templateLoader != null) {
            templateLoader.addRecent(bean.getData());
        }
    }

    /**
     * Applies a recent template. The first apply in a session notifies the host, hooks the undo
     * manager so a revert can be offered, and then snapshots the filters.
     */
    private void applyRecent(TemplateChildUIBean bean) {
        if (!filtersBackedUp && callback != null) {
            callback.onPrepare();
            callback.getUndoManager().setCallback(revertListener);
            filtersBackedUp = true;
            backupFilters();
        }
        // Keeps the main list's highlight in step with the template applied from the recent list.
        if (templateAdapter != null) {
            templateAdapter.setSelectedChild(bean.getData());
        }
        // Updates the recent highlight before applying, so a second tap on the same item is
        // ignored by the listener's reference check.
        recentAdapter.setSelectedXytInfo(bean.getData().getXytInfo());
        applyEffect(bean.getData());
        // The last argument is true here and false in onTemplateSelected, which tells the report
        // whether the apply came from the recent list. This path does not call applyTemplate, so
        // the recent order is not changed.
        FilterEventReporter.reportApply(bean.getData().getTitle(),
                XytManager.ttidLongToHex(bean.getData().getTTid()),
                bean.getPackage() != null ? bean.getPackage().getData().getTitle() : null, true);
    }

    /**
     * Writes the template's file as a new filter on currentClip and runs the engine task. A null
     * template, or one without xyt info, falls through to clearEffect.
     */
    private void applyEffect(TemplateChild tc) {
        if (tc == null || tc.getXytInfo() == null) {
            clearEffect();
            return;
        }
        // currentChild is updated before the project check, so it changes even when no project is
        // available.
        currentChild = tc;
        String path = tc.getXytInfo().getFilePath();
        tc.getTTid();
        ProjectHandle p = callback.getProject();
        if (p == null)
            return;
        // Pauses playback before changing the clip's filter.
        p.getResourceHandle().getPlayer().pause();
        Log.e("veryfuck", "applySpecialEffect: ");
        final ClipModelV2 clipModel = currentClip;
        if (clipModel != null) {
            // Copies the old filter before replacing it, so the task receives both the new filter
            // and the one it replaces.
            FilterInfo old = new FilterInfo(clipModel.getFxFilterInfo());
            FilterInfo filterInfo = new FilterInfo(path, 100);
            clipModel.setFxFilterInfo(filterInfo);
            // The clip index is looked up by the clip's unique id in the timeline.
            FilterApplyTask task = new FilterApplyTask(p.getTimeline().getClipIndex(clipModel.getUniqueId()),
                    true,
                    filterInfo,
                    old,
                    false);
            p.executeTask(task);
        }
    }

    /**
     * Handles a selection from the grouped list. It starts a session on the first apply, downloads
     * cloud templates that have no local file, and applies the others at once.
     */
    private void onTemplateSelected(TemplateChildUIBean bean) {
        if (!filtersBackedUp) {
            if (callback != null) {
                callback.onPrepare();
                callback.getUndoManager().setCallback(revertListener);
                filtersBackedUp = true;
                backupFilters();
            }
        }

        // A cloud template without xyt info has no local file yet. It becomes pendingBean, the
        // download starts, and the method returns, so applying is left to onSuccess.
        if (bean.getData().getTemplateMode() == TemplateMode.Cloud && bean.getData().getXytInfo() == null) {
            pendingBean = bean;
            TemplateManager.getLocalCache().load(bean.getData(), new ChildLoader.LoadCallback() {
                @Override
                public void onProgress(TemplateChild child) {
                    // Progress updates go out as a partial change payload carrying the percentage,
                    // so only that item is rebound.
                    if (templateAdapter == null) {
                        return;
                    }
                    TemplateChildUIBean now = templateAdapter.findBeanByChild(child);
                    int progress = child.getProgress();
                    if (now != null) {
                        TemplateItemChange payload = new TemplateItemChange();
                        payload.progressValue = progress;
                        payload.setExplicitFocus(true);
                        // The position comes from indexOf on the bean found for the child. If the
                        // list was rebuilt, this looks up the current bean, not the one that was
                        // tapped.
                        templateAdapter.notifyItemChanged(templateAdapter.items.indexOf(now), payload);
                    }
                }

                @Override
                public void onSuccess(TemplateChild child) {
                    if (templateAdapter == null) {
                        return;
                    }
                    TemplateChildUIBean now = templateAdapter.findBeanByChild(child);
                    if (now != null) {
                        now.setDownloading(false);
                        TemplateItemChange payload = new TemplateItemChange();
                        payload.setExplicitFocus(false);
                        templateAdapter.notifyItemChanged(templateAdapter.items.indexOf(now), payload);
                        // Applies only if this download is still the latest request. A download
                        // that the user has since replaced just clears its downloading state.
                        if (now == pendingBean) {
                            applyEffect(now.getData());
                            applyTemplate(now);
                            templateAdapter.setSelectedChild(now.getData());
                            pendingBean = null;
                        }
                    }
                }

                @Override
                public void onCancel(TemplateChild child) {
                    // A cancelled download ends like a failed one.
                    onFailed(child, -1, "cancelled");
                }

                @Override
                public void onFailed(TemplateChild child, int errorCode, String errorMsg) {
                    // Logs the template's download URL with the error code and message before
                    // updating the item.
                    Log.d("KestrelTemplate", "onFailed.url=" + child.getQETemplateInfo().downUrl + ",errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                    if (templateAdapter == null) {
                        return;
                    }
                    TemplateChildUIBean now = templateAdapter.findBeanByChild(child);
                    if (now != null) {
                        now.setDownloading(false);
                        TemplateItemChange payload = new TemplateItemChange();
                        payload.setExplicitFocus(false);
                        templateAdapter.notifyItemChanged(templateAdapter.items.indexOf(now), payload);
                        // Clearing pendingBean means a later tap on the same item starts a new
                        // download.
                        if (now == pendingBean) {
                            pendingBean = null;
                        }
                    }
                }
            });
            return;
        }

        // Local templates, and cloud ones already on disk: highlight, apply, move to the front of
        // the recent list, then report.
        templateAdapter.setSelectedChild(bean.getData());

        applyEffect(bean.getData());
        applyTemplate(bean);

        FilterEventReporter.reportApply(
                bean.getData().getTitle(),
                XytManager.ttidLongToHex(bean.getData().getTTid()),
                bean.getPackage() != null ? bean.getPackage().getData().getTitle() : null,
                false);
    }

    /**
     * Opens a session's undo point. It saves an engine snapshot under filterKey, then stores a
     * clone of every clip's filter. If cloning fails, that clip is left out of the map, which
     * later reads the same as having no filter.
     */
    final void backupFilters() {
        ProjectHandle p = callback.getProject();
        if (p == null) {
            return;
        }
        // Saved before the per-clip copies are taken. revertIfChanged restores this snapshot if
        // the user confirms the dialog.
        p.getEngineInfo().saveSnapshot(filterKey);
        originalFilters.clear();
        for (ClipModelV2 clipModelV2 : p.getTimeline().getClipList()) {
            try {
                originalFilters.put(clipModelV2, clipModelV2.getFxFilterInfo() != null ? clipModelV2.getFxFilterInfo().clone() : null);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares each clip's current filter path with the backup. A null on one side and a value on
     * the other counts as a change. The loop stops at the first difference. In every branch, the
     * session ends with onCancel, the undo manager stopped, and filtersBackedUp cleared.
     */
    public final void revertIfChanged() {
        boolean changed = false;
        for (ClipModelV2 clipModelV2 : callback.getProject().getTimeline().getClipList()) {
            FilterInfo currentInfo = clipModelV2.getFxFilterInfo();
            FilterInfo oldInfo = originalFilters.get(clipModelV2);
            if (currentInfo == null) {
                if (oldInfo == null) {
                    continue;
                } else {
                    changed = true;
                    break;
                }
            } else if (oldInfo == null) {
                changed = true;
                break;
            }
            // An empty path is replaced in place by the fixed default asset path before comparing.
            // So an empty backup and a current default filter compare equal. For example, ""
            // against the default path leaves changed false.
            if (TextUtils.isEmpty(oldInfo.filterPath)) {
                oldInfo.filterPath = "assets_android://teldedex/imageeffect/0x0400000000000000.xyt";
                // Looks up the default template only to log errors when it has no xyt info. The
                // comparison still uses the fixed path.
                XytInfo defInfo = TemplateManager.getEffectRepository().getDefaultTemplate(TemplateType.EFFECT_FILTER).getXytInfo();
                if (defInfo == null) {
                    FilterDevErrorLogger.logDefaultError();
                    FilterDevErrorLogger.logSizeError();
                }
            }
            // Same replacement on the live clip's FilterInfo, which writes the default path into
            // the clip's own filter object.
            if (TextUtils.isEmpty(currentInfo.filterPath)) {
                currentInfo.filterPath = "assets_android://teldedex/imageeffect/0x0400000000000000.xyt";
                XytInfo defInfo = TemplateManager.getEffectRepository().getDefaultTemplate(TemplateType.EFFECT_FILTER).getXytInfo();
                if (defInfo == null) {
                    FilterDevErrorLogger.logDefaultError();
                    FilterDevErrorLogger.logSizeError();
                }
            }
            if (!TextUtils.equals(currentInfo.filterPath, oldInfo.filterPath)) {
                changed = true;
                break;
            }
        }
        if (changed) {
            // With a change, the user chooses. Confirm restores the snapshot saved by
            // backupFilters. Cancel keeps the edited filters. Both then end the session the same
            // way.
            SaveConfirmDialog.show(getContext(), new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    callback.getProject().getEngineInfo().restoreSnapshot(filterKey);
                    callback.onCancel();
                    callback.getUndoManager().stop();
                    filtersBackedUp = false;
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                    callback.getUndoManager().stop();
                    filtersBackedUp = false;
                }
            });
        } else {
            callback.onCancel();
            callback.getUndoManager().stop();
            filtersBackedUp = false;
        }

    }

    /**
     * Snapshot key shared by saveSnapshot in backupFilters and restoreSnapshot in revertIfChanged.
     */
    private final String filterKey = "Filter_Specific";

    /**
     * Must run before any apply, refresh or clear, since those read callback.
     */
    public final void setRequest(EditorHost request) {
        callback = request;
    }

    /**
     * Scrolls to and applies the template with the given hex ttid. Before data has loaded, it only
     * stores the ttid, and the load callback replays it.
     */
    public final void selectTtid(String hexStrTtid) {
        if (TextUtils.isEmpty(hexStrTtid)) {
            return;
        }

        // Passing the stored value back in clears it, so a replay is done once.
        if (!dataLoaded) {
            pendingTtid = hexStrTtid;
            return;
        } else {
            pendingTtid = null;
        }

        if (recentContainer == null || templateAdapter == null || filterRecycler == null) {
            return;
        }

        if (showingRecent) {
            showingRecent = false;
            recentContainer.setVisibility(GONE);
            filterRecycler.setVisibility(VISIBLE);
        }

        // A result of -1 ends the call, as does a ttid with no matching bean in the grouped list.
        long ttidLong = XytManager.ttidHexStrToLong(hexStrTtid);
        if (ttidLong == -1) {
            return;
        }

        TemplateChildUIBean target = templateAdapter.findBeanByTtid(ttidLong);
        if (target == null) {
            return;
        }

        // The scroll runs 200 ms later and uses the views' widths at that time. For example, a
        // 1080 px wide list on a density-3 screen gives 540 - 90 = 450 px from the left edge. The
        // title row uses the same formula for the target's group.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(target), (int) (filterRecycler.getWidth() / 2 - DisplayUtils3.dpToPx(getContext(), 30)));
                // Calls the listener directly so the group highlight and the exposure reports
                // follow the jump.
                scrollListener.onScrolled(filterRecycler, 0, 0);
                ((LinearLayoutManager) titleRecycler.getLayoutManager()).scrollToPositionWithOffset(packageAdapter.packages.indexOf(target.getPackage()), (int) (titleRecycler.getWidth() / 2 - DisplayUtils3.dpToPx(getContext(), 30)));
            }
        }, 200);
        // Selection and apply happen at once, before the delayed scroll, and follow the normal
        // cloud-download path if needed.
        onTemplateSelected(target);
    }

    /**
     * Finds the clip at the player's current time and makes the list highlight match that clip's
     * filter. Nothing changes when the clip is the same, unless forceUpdateChild is true.
     */
    public final void refreshSelection(boolean forceUpdateChild) {
        ProjectHandle p = callback.getProject();
        if (p == null) {
            return;
        }

        ClipModelV2 now = p.getTimeline().getClipByTime(p.getResourceHandle().getPlayer().getCurrentPlayerTime());
        // The non-short-circuit | evaluates both operands. With booleans the result is the same as
        // ||.
        if (forceUpdateChild | currentClip != now) {
            currentClip = now;
            if (currentClip != null) {
                FilterInfo info = currentClip.getFxFilterInfo();
                if (templateAdapter != null) {
                    // A clip with a filter path selects the bean whose file matches that path.
                    if (info != null && !TextUtils.isEmpty(info.filterPath)) {
                        TemplateChildUIBean bean = templateAdapter.findBeanByFilePath(info.filterPath);
                        templateAdapter.setSelectedChild(bean.getData());
                        currentChild = bean.getData();
                        if (recentAdapter != null) {
                            recentAdapter.setSelectedXytInfo(currentChild != null ? bean.getData().getXytInfo() : null);
                        }
                    } else {
                        // A clip with no filter, or an empty path, selects item 0 of the grouped
                        // list. This requires the list to be non-empty.
                        TemplateChild defaultChild = templateAdapter.items.get(0).getData();
                        templateAdapter.setSelectedChild(defaultChild);
                        currentChild = defaultChild;
                        if (recentAdapter != null) {
                            recentAdapter.setSelectedXytInfo(currentChild != null ? defaultChild.getXytInfo() : null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the grouped templates and rebuilds all adapters. On failure it falls back to the
     * locally stored packages and shows the list footer, whose "more" item calls this method
     * again.
     */
    public final void loadTemplates() {
        dataLoaded = false;
        TemplateManager.getDataSource().loadGroupedTemplates(TemplateType.EFFECT_FILTER, new TemplateLoadCallback() {
            @Override
            public void onSuccess(TemplateLoadCallback.TemplateLoadError error, Object obj) {
                LinkedHashMap<QETemplatePackage, List<TemplateChild>> map1 = (LinkedHashMap<QETemplatePackage, List<TemplateChild>>) obj;

                // Set before the replays below, so selectTtid and selectGroup act now instead of
                // storing their argument again.
                dataLoaded = true;
                buildPackages(map1);

                if (templateAdapter != null) {
                    // The footer, whose "more" click reloads, is hidden after a successful load.
                    templateAdapter.setShowFooter(false);
                }

                // Replays in a fixed order: ttid, then group, then a forced refresh. The forced
                // refresh runs last and sets the highlight from the current clip.
                selectTtid(pendingTtid);
                selectGroup(pendingGroupCode);

                refreshSelection(true);
            }

            @Override
            public void onError(int errorCode, String error) {
                // The error path ignores the error and uses the locally stored packages instead.
                LinkedHashMap<QETemplatePackage, List<TemplateChild>> map1 = TemplateManager.getEffectRepository().getLocalPackages();

                dataLoaded = true;
                buildPackages(map1);

                if (templateAdapter != null) {
                    templateAdapter.setShowFooter(true);
                }

                selectTtid(pendingTtid);
                selectGroup(pendingGroupCode);

                refreshSelection(true);
            }

            // Turns the ordered package map into UI beans. Each package gets a color from
            // ColorPalette by its index: 0 for the first package, 1 for the next, counting empty
            // packages too. Its children share that color and point back to it. Null children are
            // skipped.
            private void buildPackages(LinkedHashMap<QETemplatePackage, List<TemplateChild>> map) {
                packageBeans = new ArrayList<>();
                int i = 0;
                if (map != null) {
                    Set<QETemplatePackage> set = map.keySet();
                    for (QETemplatePackage key : set) {
                        int color = ColorPalette.getColor(i++);
                        TemplatePackageUIBean bean = new TemplatePackageUIBean(key);
                        List<TemplateChildUIBean> childList = new ArrayList<>();
                        List<TemplateChild> items = map.get(key);
                        if (items != null) {
                            for (TemplateChild item : items) {
                                if (item != null) {
                                    TemplateChildUIBean b = new TemplateChildUIBean(item);
                                    b.setColor(color);
                                    b.setPackage(bean);
                                    childList.add(b);
                                }
                            }
                        }
                        bean.setChild(childList);
                        bean.setColor(color);
                        packageBeans.add(bean);
                    }
                }

                // A new title adapter and item adapter replace the old ones on every load, so the
                // previous selection highlight is not carried over.
                packageAdapter = new TemplateGroupAdapter();
                packageAdapter.setPackages(packageBeans);
                packageAdapter.listener = new TemplateGroupAdapter.OnGroupSelectListener() {
                    @Override
                    public void onGroupClick(TemplatePackageUIBean bean) {
                        // Leaving the recent view jumps to the group's first item, then swaps the
                        // views back. Nothing else happens on that click.
                        if (showingRecent) {
                            showingRecent = false;
                            if (bean.getChild().size() > 0) {
                                ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(bean.getChild().get(0)), 0);
                                scrollListener.onScrolled(filterRecycler, 0, 0);
                            }
                            recentContainer.setVisibility(GONE);
                            filterRecycler.setVisibility(VISIBLE);
                            return;
                        } else {
                            // In the normal view, it scrolls only when the group has children and
                            // its first child is in the current item list.
                            if (templateAdapter != null && bean.getChild().size() > 0 && templateAdapter.items.contains(bean.getChild().get(0))) {
                                ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(bean.getChild().get(0)), 0);
                                scrollListener.onScrolled(filterRecycler, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onNullClick() {
                        if (showingRecent) {
                            showingRecent = false;
                            recentContainer.setVisibility(GONE);
                            filterRecycler.setVisibility(VISIBLE);
                        }
                        ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        packageAdapter.setSelectedGroup("null");
                    }

                    @Override
                    public void onRecentClick() {
                        if (!showingRecent) {
                            showingRecent = true;
                            recentContainer.setVisibility(VISIBLE);
                            filterRecycler.setVisibility(GONE);
                            if (templateLoader != null) {
                                LinkedList<TemplateChild> list = templateLoader.getRecentList();
                                List<TemplateChildUIBean> beans = new ArrayList<>();
                                if (templateAdapter != null) {
                                    for (TemplateChild data : list) {
                                        TemplateChildUIBean bean = templateAdapter.findBeanByChild(data);
                                        if (bean == null) {
                                            bean = new TemplateChildUIBean(data);
                                        }
                                        beans.add(bean);
                                    }
                                    recentAdapter = new TemplateListAdapter();
                                    recentAdapter.items = beans;
                                    recentAdapter.notifyDataSetChanged();
                                    recentAdapter.listener = new TemplateListAdapter.OnTemplateSelectListener() {
                                        @Override
                                        public void onTemplateSelected(TemplateChildUIBean bean) {
                                            if (bean.getData().getXytInfo() != recentAdapter.selectedXytInfo) {
                                                if (TemplateLockGate.isInterceptRequired(bean.getData().getTTid())) {
                                                    TemplateLockGate.buildInterceptObservable((Activity) getContext(), bean.getData().getTitle(), bean.getData().getTTid())
                                                            .subscribe(allowed -> {
                                                                if (allowed) {
                                                                    applyRecent(bean);
                                                                }
                                                            });
                                                } else {
                                                    applyRecent(bean);
                                                }
                                            }
                                        }
                                    };
                                    recentRecycler.setAdapter(recentAdapter);
                                    recentAdapter.setSelectedXytInfo(currentChild != null ? currentChild.getXytInfo() : null);

                                    recentEmptyView.setVisibility(beans.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                                }
                            }
                        }
                        packageAdapter.setSelectedGroup("recent");
                    }
                };
                // Turns off change animations on the title row, so moving the highlight rebinds
                // items without a crossfade.
                if (titleRecycler.getItemAnimator() instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                    ((androidx.recyclerview.widget.SimpleItemAnimator) titleRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                titleRecycler.setAdapter(packageAdapter);
                templateAdapter = new TemplateChildAdapter();
                templateAdapter.setPackages(packageBeans);
                templateAdapter.itemClickListener = new TemplateChildAdapter.ItemClickListener() {
                    @Override
                    public void onItemClicked(TemplateChildUIBean bean) {
                        // A tap on the child that is already selected is ignored. The check
                        // compares references.
                        if (bean.getData() != templateAdapter.selectedChild) {
                            if (TemplateLockGate.isInterceptRequired(bean.getData().getTTid())) {
                                TemplateLockGate.buildInterceptObservable((Activity) getContext(), bean.getData().getTitle(), bean.getData().getTTid())
                                        .subscribe(allowed -> {
                                            if (allowed) {
                                                onTemplateSelected(bean);
                                            }
                                        });
                            } else {
                                onTemplateSelected(bean);
                            }
                        }
                    }

                    @Override
                    public void onMoreClicked() {
                        loadTemplates();
                    }
                };

                filterRecycler.setAdapter(templateAdapter);
            }
        });
    }

    /**
     * Scrolls so the named group's first item sits at the start of the list, and centers its
     * title. Before data has loaded it only stores the code, which the load callback replays after
     * pendingTtid.
     */
    public final void selectGroup(String group) {
        if (TextUtils.isEmpty(group)) {
            return;
        }
        if (!dataLoaded) {
            pendingGroupCode = group;
            return;
        } else {
            pendingGroupCode = null;
        }

        if (recentContainer == null || packageAdapter == null || templateAdapter == null || filterRecycler == null) {
            return;
        }

        if (showingRecent) {
            showingRecent = false;
            recentContainer.setVisibility(GONE);
            filterRecycler.setVisibility(VISIBLE);
        }

        TemplatePackageUIBean packageUIBean = packageAdapter.findByGroupCode(group);
        // The call ends for an unknown group code, an empty group, or a group whose first child is
        // not in the current item list.
        if (packageUIBean == null || packageUIBean.getChild() == null || packageUIBean.getChild().size() <= 0) {
            return;
        }
        TemplateChildUIBean first = (TemplateChildUIBean) packageUIBean.getChild().get(0);
        if (!templateAdapter.items.contains(first)) {
            return;
        }

        // Same 200 ms deferral as selectTtid, but the item is aligned to the left edge with offset
        // 0. This method only scrolls. It does not apply anything.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager) filterRecycler.getLayoutManager()).scrollToPositionWithOffset(templateAdapter.items.indexOf(first), 0);
                scrollListener.onScrolled(filterRecycler, 0, 0);
                ((LinearLayoutManager) titleRecycler.getLayoutManager()).scrollToPositionWithOffset(packageAdapter.packages.indexOf(first.getPackage()), (int) (titleRecycler.getWidth() / 2 - DisplayUtils3.dpToPx(getContext(), 30)));
            }
        }, 200);
    }

    /**
     * Puts currentClip back to the default filter. It uses the default template's file, or the
     * fixed asset path when that template has no xyt info, and highlights the default template.
     * currentChild is cleared even when there is no project or clip.
     */
    public final void clearEffect() {
        currentChild = null;
        ProjectHandle p = callback.getProject();
        if (p == null)
            return;
        if (currentClip != null) {
            TemplateChild defChild = TemplateManager.getEffectRepository().getDefaultTemplate(TemplateType.EFFECT_FILTER);
            XytInfo defInfo = defChild.getXytInfo();
            FilterInfo info = new FilterInfo(defInfo != null ? defInfo.getFilePath() : "assets_android://teldedex/imageeffect/0x0400000000000000.xyt", 100);
            currentClip.setFxFilterInfo(info);
            // The index here comes from indexOf on the clip list. The previous filter is passed as
            // null, unlike applyEffect, which passes a copy.
            FilterApplyTask task = new FilterApplyTask(p.getTimeline().getClipList().indexOf(currentClip),
                    true,
                    info,
                    null,
                    false);
            p.executeTask(task);
            templateAdapter.setSelectedChild(defChild);
        }
    }

    /**
     * Supplied by the owner through setRequest. The panel calls onPrepare when a session starts
     * and onCancel when revertIfChanged ends it. The defaults forward these to onEditStart and
     * onEditEnd.
     */
    public interface EditorHost {
        /** An edit session starts: the board shows its apply bar and locks the other tabs. */
        void onEditStart();

        /** The edit session ends. */
        void onEditEnd();

        /**
         * The panel registers revertListener on it at the first apply and stops it when the
         * session ends.
         */
        EditorPlayerControl getUndoManager();

        /**
         * May return null. Most of the panel's methods return early in that case.
         */
        ProjectHandle getProject();

        default void onPrepare() {
            onEditStart();
        }

        default void onCancel() {
            onEditEnd();
        }
    }
}
