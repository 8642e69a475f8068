/*
 * Builds a tabbed sticker board whose pages are chosen by each package's group code. "gif_id" gets
 * a StickerBoardView, the latest group gets a recent list inside an empty-state layout, the preset
 * and "TEST_GROUP_CODE" groups get a preset grid, and every other group gets a four-column sticker
 * grid. Each page adapter is registered with the base class and given a listener that writes
 * selectedTemplateCode and forwards choices to the listener field. onPackagesLoaded inserts a
 * synthetic preset or GIF package into the loaded list so that page gets its own tab.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.effect.preset.EffectPreSetAdapter;
import com.selvanex.teldedex.editorx.board.effect.sticker.StickerGifAdapter;
import com.selvanex.teldedex.editorx.board.effect.sticker.StickerLatestAdapter;
import com.selvanex.teldedex.editorx.board.effect.sticker.StickerRlvAdapter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class StickerTabPagerAdapter extends BaseEffectBoardPresenter {
    /**
     * Receives sticker choices from every page; it may be null, and each forwarding path checks it
     * first.
     */
    EffectThumbListener listener;

    public StickerTabPagerAdapter(Context context, EditorHost editorHost) {
        super(context, editorHost);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view's holder is stored as its tag; a recycled view's holder is read back from the
        // tag instead of the freshly made one.
        EffectTabAdapter.TabHolder tabHolder = new EffectTabAdapter.TabHolder();
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editorx_effect_up_to_expand_tab_item, viewGroup, false);
            tabHolder.vipIcon = (ImageView) view.findViewById(R.id.ivVip);
            tabHolder.titleView = (TextView) view.findViewById(R.id.tv_tab);
            tabHolder.tabView = view.findViewById(R.id.view_tab);
            tabHolder.mainLayout = (FrameLayout) view.findViewById(R.id.main_layout);
            view.setTag(tabHolder);
        } else {
            tabHolder = (EffectTabAdapter.TabHolder) view.getTag();
        }
        QETemplatePackage qETemplatePackage = this.packages.get(i);
        // Tab titles: "gif_id" shows the literal "GIF", the latest and preset groups show string
        // resources, and real packages show their own title.
        if (!qETemplatePackage.groupCode.equals("gif_id")) {
            TextView textView;
            if (qETemplatePackage.groupCode.equals(latestGroupCode)) {
                textView = tabHolder.titleView;
                textView.setText(viewGroup.getContext().getString(R.string.xiaoying_str_editorx_tab_latest));
            } else if (qETemplatePackage.groupCode.equals(presetGroupCode)) {
                textView = tabHolder.titleView;
                textView.setText(viewGroup.getContext().getString(R.string.xiaoying_str_ve_subtitle_font_default_name));
            } else {
                tabHolder.titleView.setText(qETemplatePackage.title);
            }
        } else {
            tabHolder.titleView.setText("GIF");
        }
        // Every tab, synthetic ones included, gets its lock icon from the ttid that AppConfigUtil
        // returns for the package's group code.
        tabHolder.vipIcon.setImageDrawable(TemplateLockIcons.getLargeLockIcon(Long.valueOf(AppConfigUtil.getInstance().getGroupTtid(qETemplatePackage.getGroupCode()))));
        return view;
    }

    @Override
    public View getRealView(int i, View view, final ViewGroup viewGroup) {
        // Pages are built only when no view is passed in; a passed-in view is rebound only for
        // type 0 and returned as it is for the other types.
        final QETemplatePackage template = this.packages.get(i);
        if (view == null) {
            if (getItemViewType(i) == 0) {
                String groupCode = template.groupCode;
                String title = template.title;
                RecyclerView templateBoardView = new RecyclerView(viewGroup.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                layoutParams.height = -1;
                layoutParams.width = -1;
                templateBoardView.setLayoutParams(layoutParams);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(viewGroup.getContext(), 4);
                templateBoardView.setLayoutManager(gridLayoutManager);
                // The first spacing value is the width left after four 77dp cells and two 15dp
                // margins, split over the three gaps between four columns. For example, a 1080px
                // screen at 3x density gives (1080 - 924 - 90) / 3 = 22px.
                int dpToPx = (int) (((((double) (ScreenInfo.getInstance().width - (DimenUtils.dpToPx(viewGroup.getContext(), 77) * 4))) - ((double) (DimenUtils.dpToPx(viewGroup.getContext(), 15.0f) * 2))) * 1.0d) / 3.0d);
                int spacing = DimenUtils.dpToPx(viewGroup.getContext(), 15.0f);
                templateBoardView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(dpToPx, spacing));
                StickerRlvAdapter stickerListAdapter = new StickerRlvAdapter(this.view, this);
                // The adapter is registered before its listener and data are set.
                registerAdapter(stickerListAdapter);
                stickerListAdapter.setRecyclerView(templateBoardView);
                stickerListAdapter.templateCode = groupCode;
                stickerListAdapter.setListener(new StickerGroupSelectListener(this, stickerListAdapter, title, viewGroup));
                templateBoardView.setAdapter(stickerListAdapter);
                // Loading goes through the shared groupedItems map, which the rebind path below
                // reads by group code so it can show already loaded items again.
                stickerListAdapter.loadData(groupCode, groupedItems, templateBoardView);
                setScrollReporter(stickerListAdapter, templateBoardView);
                view = templateBoardView;
            } else {
                if (getItemViewType(i) == 1) {
                    StickerBoardView stickerBoardView = new StickerBoardView(viewGroup.getContext(), this.view, this);
                    view = stickerBoardView;
                    // The callback reads the listener field on each call, so whatever listener is
                    // set at that moment receives GIF choices.
                    stickerBoardView.setCallback(new EffectThumbListener() {
                        @Override
                        public void onStickerSelected(String str, LatestData latestData) {
                            if (StickerTabPagerAdapter.this.listener != null) {
                                StickerTabPagerAdapter.this.listener.onStickerSelected(str, latestData);
                            }
                        }
                    });
                    // Start loading GIFs right away when the list is still empty.
                    if (stickerBoardView.templateHelper != null) {
                        StickerGifAdapter gifAdapter = stickerBoardView.gifAdapter;
                        if (gifAdapter != null && gifAdapter.getItemCount() == 0 && NetworkUtils.isNetworkAvailable(stickerBoardView.context, true)) {
                            // The loading view is shown before the load starts. The load runs only
                            // if the loader and adapter exist, the adapter is empty and the network
                            // allows it.
                            if (!stickerBoardView.loadingLayout.isShown()) {
                                // 0 is View.VISIBLE.
                                stickerBoardView.loadingLayout.setVisibility(0);
                            }
                            stickerBoardView.templateHelper.load(stickerBoardView.templateListener);
                        }
                    }
                } else if (getItemViewType(i) == 2) {
                    // The field keeps only the most recently built latest page, because each build
                    // replaces it.
                    recentEmptyView = new RecyclerEmptyLayout(viewGroup.getContext());
                    RecyclerView recentListView = new RecyclerView(viewGroup.getContext());
                    ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(-1, -1);
                    layoutParams2.height = -1;
                    layoutParams2.width = -1;
                    recentListView.setLayoutParams(layoutParams2);
                    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(viewGroup.getContext(), 4);
                    recentListView.setLayoutManager(gridLayoutManager2);
                    int dpToPx = (int) (((((double) (ScreenInfo.getInstance().width - (DimenUtils.dpToPx(viewGroup.getContext(), 77) * 4))) - ((double) (DimenUtils.dpToPx(viewGroup.getContext(), 15.0f) * 2))) * 1.0d) / 3.0d);
                    int spacing = DimenUtils.dpToPx(viewGroup.getContext(), 15.0f);
                    recentListView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(dpToPx, spacing));
                    final StickerLatestAdapter stickerLatestAdapter = new StickerLatestAdapter(this.view, this);
                    registerAdapter(stickerLatestAdapter);
                    stickerLatestAdapter.setListener(new LatestSelectListener(this, stickerLatestAdapter));
                    // recentItems is passed even when null; the check below then hides the list
                    // and leaves the empty state showing.
                    stickerLatestAdapter.setNewData(recentItems);
                    stickerLatestAdapter.setRecyclerView(recentListView);
                    recentListView.setAdapter(stickerLatestAdapter);
                    recentEmptyView.setRecyclerView(recentListView);
                    if (recentItems == null || recentItems.size() == 0) {
                        recentEmptyView.setRlvShow(false);
                    } else {
                        recentEmptyView.setRlvShow(true);
                    }
                    view = recentEmptyView;
                } else if (getItemViewType(i) == 3 || getItemViewType(i) == 4) {
                    // Types 3 and 4 share one builder, and the group code decides which template
                    // source fills it.
                    view = createGridRecycler(viewGroup, template.groupCode);
                }
            }
        } else if (getItemViewType(i) == 0) {
            // A reused type-0 view that is not a RecyclerView returns early and skips the
            // cachedViews update below.
            if (!(view instanceof RecyclerView)) {
                return view;
            }
            RecyclerView templateBoardView2 = (RecyclerView) view;
            Object adapter = templateBoardView2.getAdapter();
            // The cast assumes the reused grid still holds the StickerRlvAdapter set when it was
            // built.
            final StickerRlvAdapter adapter2 = (StickerRlvAdapter) adapter;
            adapter2.templateCode = template.groupCode;
            adapter2.setRecyclerView(templateBoardView2);
            // The reused grid gets a ReboundStickerSelectListener, which keeps the whole package
            // rather than just its title.
            adapter2.setListener(new ReboundStickerSelectListener(adapter2, template, viewGroup));
            List<TemplateListItem> list = groupedItems.get(template.groupCode);
            // Items already in groupedItems for this group are shown straight away; otherwise they
            // are loaded again into the map.
            if (list != null) {
                adapter2.setNewData(list);
            } else {
                adapter2.loadData(template.groupCode, groupedItems, templateBoardView2);
            }
        }
        // Views are cached by position, so a later call for the same position overwrites the
        // earlier entry.
        this.cachedViews.put(i, view);
        return view;
    }

    // Builds the preset grid page; the test group lists all local sticker templates.
    private RecyclerView createGridRecycler(ViewGroup viewGroup, String templateCode) {
        RecyclerView effectPresetView = new RecyclerView(viewGroup.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        layoutParams.height = -1;
        layoutParams.width = -1;
        effectPresetView.setLayoutParams(layoutParams);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(viewGroup.getContext(), 4);
        effectPresetView.setLayoutManager(gridLayoutManager);
        effectPresetView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(
                (int) (((ScreenInfo.getInstance().width - (DimenUtils.dpToPx(viewGroup.getContext(), 77) * 4)
                        - (DimenUtils.dpToPx(viewGroup.getContext(), 15.0f) * 2)) * 1.0d / 3.0d)),
                DimenUtils.dpToPx(viewGroup.getContext(), 15.0f)));
        EffectPreSetAdapter effectPreSetAdapter = new EffectPreSetAdapter(this.view, this);
        registerAdapter(effectPreSetAdapter);
        effectPreSetAdapter.setListener(new EffectPresetSelectListener(this, effectPreSetAdapter));
        List<XytInfo> arrayList = new ArrayList<>();
        // For "TEST_GROUP_CODE" the list is copied from the package repository's sticker XytInfo
        // list; any other code, such as the preset group, uses collectAllTemplates.
        if (templateCode.equals("TEST_GROUP_CODE")) {
            for (XytInfo xytInfo : TemplateManager.getPackageRepository().getXytInfoList(TemplateType.STICKER)) {
                arrayList.add(xytInfo);
            }
        } else {
            arrayList = collectAllTemplates();
        }
        effectPreSetAdapter.setNewData(arrayList);
        effectPreSetAdapter.setRecyclerView(effectPresetView);
        effectPresetView.setAdapter(effectPreSetAdapter);
        setScrollReporter(effectPreSetAdapter, effectPresetView);
        return effectPresetView;
    }

    /**
     * Flattens the local sticker templates into one XytInfo list, group by group in the
     * LinkedHashMap's insertion order. A null map gives an empty list, and null child lists or
     * null children are skipped. Each child's getXytInfo result is added as returned.
     */
    private static List<XytInfo> collectAllTemplates() {
        List<XytInfo> arrayList = new ArrayList<>();
        LinkedHashMap<QETemplatePackage, List<TemplateChild>> groupedTemplates = TemplateManager.getEffectRepository().getLocalTemplates(TemplateType.STICKER);
        if (groupedTemplates == null) {
            return arrayList;
        }
        for (List<TemplateChild> list : groupedTemplates.values()) {
            if (list != null) {
                for (TemplateChild child : list) {
                    if (child != null) {
                        arrayList.add(child.getXytInfo());
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public int getItemViewType(int i) {
        QETemplatePackage qETemplatePackage = this.packages.get(i);
        if (qETemplatePackage.groupCode.equals("gif_id")) {
            return 1;
        }
        if (qETemplatePackage.groupCode.equals(latestGroupCode)) {
            return 2;
        }
        if (qETemplatePackage.groupCode.equals(presetGroupCode)) {
            return 3;
        }
        if (qETemplatePackage.groupCode.equals("TEST_GROUP_CODE")) {
            return 4;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getPositionNone() {
        return -2;
    }

    @Override
    public int getBoardMode() {
        // The same mode value is passed to presenter.download when a sticker is fetched.
        return 8;
    }

    @Override
    public final void onPackagesLoaded(List<QETemplatePackage> list, boolean isPreset) {
        QETemplatePackage qETemplatePackage = new QETemplatePackage();
        // A preset load puts the preset package first and adds no GIF package.
        if (isPreset) {
            qETemplatePackage.groupCode = this.presetGroupCode;
            list.add(0, qETemplatePackage);
            return;
        }
        qETemplatePackage.groupCode = "gif_id";
        Context context = this.view.getMainLayout().getContext();
        // The GIF tab goes first when ClickThrottle allows it for this context; otherwise it is
        // appended last.
        if (ClickThrottle.isAllowed(ClickThrottle.resolve(context))) {
            list.add(0, qETemplatePackage);
        } else {
            list.add(qETemplatePackage);
        }
    }

    // Selection listener attached when an existing sticker grid page is reused.
    final class ReboundStickerSelectListener implements StickerRlvAdapter.StickerSelectListener {
        private final StickerRlvAdapter adapter;
        private final QETemplatePackage template;
        private final ViewGroup parent;

        /**
         * Holds the adapter, package and parent so a click can reach the grid, the title and an
         * Activity context.
         */
        ReboundStickerSelectListener(StickerRlvAdapter adapter, QETemplatePackage template, ViewGroup parent) {
            this.adapter = adapter;
            this.template = template;
            this.parent = parent;
        }

        @Override
        public void onItemSelected(TemplateListItem model, int position, int clickType, boolean fromGrid) {
            // The parent's context is cast to Activity for the prompt, and a true answer returns
            // through DownloadConfirmCallback to handleSelection.
            if (TemplateLockGate.isTemplateLocked(model)) {
                TemplateLockGate.interceptTemplate((Activity) parent.getContext(), model).subscribe(new DownloadConfirmCallback(this, adapter, model, position, clickType, fromGrid));
            } else {
                handleSelection(model, position, fromGrid);
            }
        }

        /**
         * Follows the same rules as StickerGroupSelectListener.handleSelection: incomplete items
         * are downloaded in board mode 8 and completed ones are selected. The title comes from the
         * bound package.
         */
        final void handleSelection(TemplateListItem model, int position, boolean fromGrid) {
            if (model.completed) {
                // The selection code and highlight are set before the listener and XytInfo checks,
                // so they change even when nothing is forwarded.
                StickerTabPagerAdapter.this.selectedTemplateCode = model.templateInfo.templateCode;
                adapter.setSelectedPosition(position);
                if (StickerTabPagerAdapter.this.listener != null) {
                    XytInfo xytInfo = XytManager.getXytInfo(XytManager.ttidHexStrToLong(model.templateInfo.templateCode));
                    if (xytInfo != null) {
                        LatestData latestData = new LatestData(model.templateInfo);
                        latestData.templateCode = model.templateInfo.templateCode;
                        // This is a second lookup of the same template, so latestData.filePath
                        // matches the path passed as the first argument.
                        latestData.filePath = XytManager.getXytInfo(XytManager.ttidHexStrToLong(model.templateInfo.templateCode)).filePath;
                        StickerTabPagerAdapter.this.listener.onStickerSelected(xytInfo.filePath, latestData);
                        if (fromGrid) {
                            EffectStatsRecorder.recordStickerInfo2(model.templateInfo.templateCode, model.templateInfo.titleFromTemplate, template.title);
                        }
                    }
                }
            } else {
                StickerTabPagerAdapter.this.presenter.download(model, position, adapter, 8, template.title);
            }
        }
    }
}
