/*
 * Pager adapter for the FX tab: each entry of packages becomes one page and one tab. The pages are
 * a recent-items page, preset pages that list local template files, and one grid page per template
 * group. getRealView builds a page's RecyclerView and adapter on first use and rebinds grid pages
 * when a view is reused, while getView fills the tab title and lock icon. A selection on any page
 * records the chosen template code in name and, when effectListener is set, hands a file path and
 * LatestData to it. Locked grid items pass through TemplateLockGate first, and items not yet on
 * disk are downloaded by the presenter instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.effect.fx.FxLatestAdapter;
import com.selvanex.teldedex.editorx.board.effect.fx.FxRlvAdapter;
import com.selvanex.teldedex.editorx.board.effect.preset.EffectPreSetAdapter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * FX 标签页适配器，按分组渲染特效页（最近使用、模板网格、预设列表）。
 */
public final class EffectPageAdapter extends BaseEffectBoardPresenter {
    /**
     * Receives every selection as a file path plus LatestData; when it is null, selections still
     * update name and the highlighted position.
     */
    EffectThumbListener effectListener;
    Context context;

    /**
     * 为 FxRlvAdapter 绑定点击回调，由 {@link #getRealView} 调用。
     */
    private void bindFxCallbacks(final FxRlvAdapter adapter, final String groupTitle) {
        // A new listener is set on every call, so a reused grid adapter picks up the current
        // page's group title.
        adapter.selectListener = new FxItemSelectListener(adapter, groupTitle);
    }

    /**
     * FX 分组网格的点击监听：需拦截的模板先交给 TemplateLockGate，
     * 通过后再选中；其余直接选中。
     */
    final class FxItemSelectListener implements FxRlvAdapter.ItemSelectListener {
        /**
         * The grid adapter whose highlight is moved, and the group title used for download and
         * stats.
         */
        private final FxRlvAdapter adapter;
        private final String groupTitle;

        FxItemSelectListener(FxRlvAdapter adapter, String groupTitle) {
            this.adapter = adapter;
            this.groupTitle = groupTitle;
        }

        @Override
        public final void onItemSelected(final TemplateListItem item, final int position, final boolean isLocked) {
            // Locked items wait for the gate: its result goes to DownloadDoneConsumer, which calls
            // selectItem only on true. context must be an Activity for the cast.
            if (TemplateLockGate.isTemplateLocked(item)) {
                TemplateLockGate.interceptTemplate((Activity) context, item)
                        .subscribe(new DownloadDoneConsumer(this, adapter, item, position, isLocked));
                return;
            }
            selectItem(item, position, isLocked);
        }

        /**
         * 已下载：记录模板代码、更新选中位置，并把本地文件路径和 LatestData 交给 effectListener；
         * 未下载：交给 presenter 下载。
         */
        final void selectItem(TemplateListItem item, int position, boolean isLocked) {
            if (item.completed) {
                // name is the shared field the base class keeps for the chosen template; grid
                // pages store the hex template code here, the same form that preset pages write.
                name = item.templateInfo.templateCode;
                adapter.setSelectedPosition(position);
                if (effectListener != null) {
                    // The XytInfo is found by turning the hex code into its ttid. With no local
                    // file the listener is not called, though name and position are already
                    // updated.
                    XytInfo xytInfo = XytManager
                            .getXytInfo(XytManager.ttidHexStrToLong(item.templateInfo.templateCode));
                    if (xytInfo != null) {
                        String filePath = xytInfo.filePath;
                        QETemplateInfo t = item.templateInfo;
                        LatestData data = new LatestData(item.templateInfo);
                        data.templateCode = t.templateCode;
                        // The file path is looked up again with the same key, so it equals
                        // filePath above.
                        data.filePath = XytManager
                                .getXytInfo(XytManager.ttidHexStrToLong(
                                        item.templateInfo.templateCode))
                                .filePath;
                        effectListener.onStickerSelected(filePath, data);
                        // The stats call runs only when the flag passed in is true.
                        if (isLocked) {
                            EffectStatsRecorder.recordFxInfo2(item.templateInfo.templateCode,
                                    item.templateInfo.titleFromTemplate, groupTitle);
                        }
                    }
                }
            } else {
                // Items not yet on disk are downloaded by the presenter with this adapter,
                // position and group title; 6 is the same value getBoardMode returns.
                presenter.download(item, position, adapter, 6, groupTitle);
            }
        }
    }

    public EffectPageAdapter(Context context, EditorHost paramEditorHost) {
        super(context, paramEditorHost);
        this.context = context;
    }

    private RecyclerView createRecyclerView(ViewGroup paramViewGroup) {
        // Each page gets its own RecyclerView, sized like the parent.
        RecyclerView recyclerView = new RecyclerView(paramViewGroup.getContext());
        ViewGroup.LayoutParams params = paramViewGroup.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The object is the parent's own LayoutParams,
        // shared with the new view rather than copied.
        params.height = -1;
        params.width = -1;
        recyclerView.setLayoutParams(params);
        // With 4 columns, a 1080 px screen at 3 px per dp gives (1080 − 4×231 − 2×45) / 3 = 22 px
        // between cells, and 45 px of vertical spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(paramViewGroup.getContext(), 4));

        // 网格项之间的水平间距：屏幕宽度减去 4 个 77dp 的单元格和两侧各 15dp 的边距后，均分为 3 份。
        int spacingHorizontal = (int) ((ScreenInfo.getInstance().width - DimenUtils.dpToPx(paramViewGroup.getContext(), 77) * 4
                - DimenUtils.dpToPx(context, 15.0F) * 2) * 1.0 / 3.0);
        int spacingVertical = DimenUtils.dpToPx(context, 15.0F);
        recyclerView.addItemDecoration(
                new FilterableRecyclerAdapter.GridSpacingItemDecoration(spacingHorizontal, spacingVertical));
        return recyclerView;
    }

    /**
     * 构建预设页：分组为 {@code "TEST_GROUP_CODE"} 时列出 FX 类型的本地模板，
     * 否则列出所有分组下的模板。点击项时直接把本地文件交给 effectListener。
     *
     * @param paramViewGroup 父容器 ViewGroup
     * @param groupCode      该页的分组代码
     * @return 带有 EffectPreSetAdapter 的 RecyclerView
     */
    private RecyclerView createPresetView(ViewGroup paramViewGroup, String groupCode) {
        RecyclerView localRecyclerView = createRecyclerView(paramViewGroup);
        EditorHost localEditorHost = view;
        final EffectPreSetAdapter adapter = new EffectPreSetAdapter(localEditorHost, this);
        adapter.setListener(new EffectPreSetAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(XytInfo paramXytInfo, int paramInt) {
                // Stored as hex, the same form grid items keep in name, so both page
                // kinds share one format.
                name = XytManager.ttidLongToHex(paramXytInfo.ttidLong);
                // The highlighted row follows the clicked position before the listener runs.
                adapter.setSelectedPosition(paramInt);
                if (effectListener != null) {
                    // Preset selections build LatestData in Local mode rather than from a
                    // QETemplateInfo.
                    LatestData data = new LatestData(TemplateMode.Local);
                    data.filePath = paramXytInfo.filePath;
                    data.templateCode = XytManager.ttidLongToHex(paramXytInfo.ttidLong);
                    effectListener.onStickerSelected(paramXytInfo.filePath, data);
                }
            }
        });

        List<XytInfo> localList;
        // TEST_GROUP_CODE pages copy the package repository's FX list into a new list; every other
        // preset page collects all grouped local FX templates.
        if (groupCode.equals("TEST_GROUP_CODE")) {
            localList = new ArrayList<>();
            for (XytInfo localXytInfo : TemplateManager.getPackageRepository().getXytInfoList(TemplateType.FX)) {
                localList.add(localXytInfo);
            }
        } else {
            localList = loadAllXytInfos();
        }
        adapter.setNewData(localList);
        localRecyclerView.setAdapter(adapter);
        // Registered and wired to the scroll reporter in the same way as grid pages.
        registerAdapter(adapter);
        setScrollReporter(adapter, localRecyclerView);
        return localRecyclerView;
    }

    /**
     * 遍历所有已分组的模板条目，收集每个有效的 XytInfo 记录。
     * 跳过空的模板列表和空子项。
     *
     * @return 所有可用 XytInfo 记录的新列表
     */
    private static List<XytInfo> loadAllXytInfos() {
        ArrayList<XytInfo> result = new ArrayList<>();
        LinkedHashMap<QETemplatePackage, List<TemplateChild>> groupedTemplates =
                TemplateManager.getEffectRepository().getLocalTemplates(TemplateType.FX);
        // With no local templates the result is an empty list, never null.
        if (groupedTemplates == null) {
            return result;
        }
        // The groups keep LinkedHashMap order, so templates come out group by group in insertion
        // order.
        for (List<TemplateChild> templateList : groupedTemplates.values()) {
            if (templateList != null) {
                for (TemplateChild template : templateList) {
                    if (template != null) {
                        result.add(template.getXytInfo());
                    }
                }
            }
        }
        return result;
    }

    /**
     * 返回页面在 {@code packages} 中的槽位对应的 ViewType：
     * <ul>
     *     <li>{@code 1} — 最近使用（FxLatestAdapter）</li>
     *     <li>{@code 2} — 预设（EffectPreSetAdapter）</li>
     *     <li>{@code 3} — 预设（EffectPreSetAdapter，分组为 {@code TEST_GROUP_CODE} 时）</li>
     *     <li>{@code 0} — 网格/模板（FxRlvAdapter）</li>
     * </ul>
     */
    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so a package matching latestGroupCode is type 1 even if it
        // would also match another code. groupCode must be non-null, since equals is called on it.
        QETemplatePackage localQETemplatePackage = packages.get(position);
        if (localQETemplatePackage.groupCode.equals(latestGroupCode)) {
            return 1;
        }
        if (localQETemplatePackage.groupCode.equals(presetGroupCode)) {
            return 2;
        }
        if (localQETemplatePackage.groupCode.equals("TEST_GROUP_CODE")) {
            return 3;
        }
        return 0;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        // Views are built only when convertView is null. A reused view is refreshed only for grid
        // pages; recent and preset views come back unchanged.
        QETemplatePackage pkg = packages.get(position);
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                String groupCode = pkg.groupCode;
                String title = pkg.title;
                RecyclerView rv = createRecyclerView(parent);
                FxRlvAdapter adapter = new FxRlvAdapter(this, view);
                adapter.setRecyclerView(rv);
                adapter.templateCode = groupCode;
                bindFxCallbacks(adapter, title);
                rv.setAdapter(adapter);
                registerAdapter(adapter);
                // loadCategory runs after registration and receives the shared groupedItems map,
                // which the reuse branch below reads by group code.
                adapter.loadCategory(groupCode, groupedItems, rv);
                setScrollReporter(adapter, rv);
                convertView = rv;
            } else if (getItemViewType(position) == 2
                    || getItemViewType(position) == 3) {
                convertView = createPresetView(parent, pkg.groupCode);
            } else {
                // Type 1, recent items: the list sits inside a RecyclerEmptyLayout, and
                // recentEmptyView is replaced each time such a page is built.
                recentEmptyView = new RecyclerEmptyLayout(parent.getContext());
                RecyclerView rv = createRecyclerView(parent);
                final FxLatestAdapter adapter = new FxLatestAdapter(this, view);
                adapter.selectListener = new FxLatestAdapter.LatestSelectListener() {
                    @Override
                    public void onSelect(LatestData item, int itemPosition) {
                        // A null item is ignored, leaving the selection and name unchanged.
                        if (item == null) {
                            return;
                        }
                        name = item.templateCode;
                        adapter.setSelectedPosition(itemPosition);
                        // notifyOtherAdapters gets this adapter right after its own highlight
                        // moves and before the listener call.
                        notifyOtherAdapters(adapter);
                        if (effectListener != null) {
                            // The item is marked latest before it is passed on, and it is the same
                            // object taken from recentItems.
                            item.latest = true;
                            effectListener.onStickerSelected(item.filePath, item);
                        }
                    }
                };
                adapter.setNewData(recentItems);
                rv.setAdapter(adapter);
                registerAdapter(adapter);
                recentEmptyView.setRecyclerView(rv);
                // The list shows only when recentItems is non-null and not empty.
                recentEmptyView.setRlvShow(recentItems != null && recentItems.size() != 0);
                convertView = recentEmptyView;
            }
        } else if (getItemViewType(position) == 0) {
            // 复用网格页：把 adapter 重新绑定到该视图并刷新分组数据
            RecyclerView rv = (RecyclerView) convertView;
            FxRlvAdapter adapter = (FxRlvAdapter) rv.getAdapter();
            adapter.setRecyclerView(rv);
            adapter.templateCode = pkg.groupCode;
            bindFxCallbacks(adapter, pkg.title);
            // Items already cached for the group are set directly; otherwise the category is
            // loaded as for a new page.
            List<TemplateListItem> cached = groupedItems.get(pkg.groupCode);
            if (cached != null) {
                adapter.setNewData(cached);
            } else {
                adapter.loadCategory(pkg.groupCode, groupedItems, rv);
            }
        }
        // Every returned view is stored under its position, reused ones included.
        cachedViews.put(position, convertView);
        return convertView;
    }

    @Override
    public int getBoardMode() {
        // Mode 6, the same value passed to presenter.download.
        return 6;
    }

    @Override
    public int getRealCount() {
        return packages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call, but it is replaced by the tagged one when
        // convertView is reused.
        EffectTabAdapter.TabHolder holder = new EffectTabAdapter.TabHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorx_effect_up_to_expand_tab_item, parent, false);
            holder.vipIcon = convertView.findViewById(R.id.ivVip);
            holder.titleView = convertView.findViewById(R.id.tv_tab);
            holder.tabView = convertView.findViewById(R.id.view_tab);
            holder.mainLayout = convertView.findViewById(R.id.main_layout);
            convertView.setTag(holder);
        } else {
            holder = (EffectTabAdapter.TabHolder) convertView.getTag();
        }
        QETemplatePackage localQETemplatePackage = packages.get(position);
        // The recent and preset tabs take their titles from string resources and every other tab
        // uses the package title, so the preset package added in onPackagesLoaded needs no title.
        if (localQETemplatePackage.groupCode.equals(latestGroupCode)) {
            holder.titleView.setText(parent.getContext().getString(R.string.xiaoying_str_editorx_tab_latest));
        } else if (!localQETemplatePackage.groupCode.equals(presetGroupCode)) {
            holder.titleView.setText(localQETemplatePackage.title);
        } else {
            holder.titleView.setText(parent.getContext().getString(R.string.xiaoying_str_ve_subtitle_font_default_name));
        }
        // The lock icon comes from the ttid configured for the group code, parsed with
        // Long.valueOf.
        holder.vipIcon.setImageDrawable(TemplateLockIcons
                .getLargeLockIcon(Long.valueOf(AppConfigUtil.getInstance().getTtid(localQETemplatePackage.getGroupCode()))));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Four types, matching the values 0 to 3 that getItemViewType returns.
        return 4;
    }

    @Override
    public void onPackagesLoaded(List<QETemplatePackage> paramList, boolean paramBoolean) {
        // When the flag is true, a package with only presetGroupCode set is inserted at index 0,
        // so the preset page and tab come first; paramList must be mutable.
        if (paramBoolean) {
            QETemplatePackage localQETemplatePackage = new QETemplatePackage();
            localQETemplatePackage.groupCode = presetGroupCode;
            paramList.add(0, localQETemplatePackage);
        }
    }
}
