/*
 * Base presenter for an effect board's tabbed template pages. It loads one template type's
 * packages, puts a "latest" page first (and, for subtitle, fx and sticker types, a local page when
 * local templates exist), and picks the pager page to open. As the DownloadView of its
 * TemplateDownloader, it redraws one row on progress or failure. A finished download is installed
 * through XytManager, pointed at its .xyt file and reselected when its code matches
 * selectedTemplateCode. Subclasses supply getBoardMode, which picks the adapter class cast on
 * reselection and the report type sent while lists scroll.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.editorx.board.effect.fx.FxLatestAdapter;
import com.selvanex.teldedex.editorx.board.effect.fx.FxRlvAdapter;
import com.selvanex.teldedex.editorx.board.effect.preset.EffectPreSetAdapter;
import com.selvanex.teldedex.editorx.board.effect.sticker.StickerLatestAdapter;
import com.selvanex.teldedex.editorx.board.effect.sticker.StickerRlvAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleLatestAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.thumbnail.ThumbnailPathCache;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.TemplateInstallListener;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseEffectBoardPresenter extends IndicatorBinder.BasePagerAdapter implements
        DownloadView, EffectInfoHolder {

    /**
     * Host board that supplies the recent list, pager, main layout and editor reset used below.
     */
    protected EditorHost view;
    /**
     * Download helper built for this board's mode; its callbacks come back into the DownloadView
     * methods here.
     */
    public TemplateDownloader presenter;

    /**
     * Page adapters added through registerAdapter, without duplicates; the refresh, notify and
     * scroll-to-template loops walk this list and skip null entries.
     */
    protected List<BaseRlvAdapter> adapters = new ArrayList<>();

    /**
     * Snapshot of the host's recent list, replaced on each refreshLatestAdapters call.
     */
    protected List<LatestData> recentItems;
    /**
     * One entry per pager page after a load: index 0 is the latest page, then the optional local
     * page, then the loaded packages.
     */
    protected List<QETemplatePackage> packages = new ArrayList<>();
    protected Map<String, List<TemplateListItem>> groupedItems = new LinkedHashMap<>();

    /**
     * Page title, "-1" until setName is called.
     */
    public String name = "-1";

    /**
     * May stay null; the latest-list refresh only toggles it when it is set.
     */
    protected RecyclerEmptyLayout recentEmptyView;

    protected HashMap<Integer, View> cachedViews = new HashMap<>();

    /**
     * Group code of the page that loadPackages always inserts at index 0.
     */
    public static String latestGroupCode = "latest";
    public static String presetGroupCode = "preset";

    /**
     * Sentinel for the group search in loadPackages when no package has the requested group code.
     */
    public static int notFoundIndex = -1;
    public static int invalidIndex = -1;

    public boolean loaded;

    /**
     * Set by the board when the requested template is to be applied (opened from the store or an
     * intent), not only highlighted (an existing effect): the first scroll to it applies it.
     */
    public boolean initialSelectPending;

    /**
     * pendingTemplateCode holds the template to open after a group jump ("" when none),
     * selectedGroupCode the current group, and selectedTemplateCode the code a finished download
     * must match to be reselected.
     */
    public String pendingTemplateCode, selectedTemplateCode, selectedGroupCode;

    /**
     * Called from the constructor before subclass fields are initialised, so an override must
     * return a constant rather than read instance state.
     */
    protected abstract int getBoardMode();

    public BaseEffectBoardPresenter(Context context, EditorHost view){
        this.view = view;
        // The downloader is created with the mode and attached before any download can start, so
        // its callbacks land here.
        presenter = new TemplateDownloader(context, getBoardMode());
        presenter.attachView(this);
        recentItems = view.getRecent().getLatestList();
    }

    @Override
    public final BaseEffectBoardPresenter getModel(){return this;}
    @Override
    public final String getName() {
        return name;
    }
    @Override
    public int getRealCount(){
        return packages.size();
    }

    @Override
    public final void onProgress(int position, BaseQuickAdapter adapter){
        // Redraws only the row whose progress changed.
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onDownloadFinished(DownloadItem uploadItem, int position, BaseQuickAdapter adapter) {
        // The instanceof test also rejects null; only TemplateListItem downloads carry the
        // template info needed to reselect.
        if(uploadItem == null || !(uploadItem instanceof TemplateListItem)){
            return;
        }

        TemplateListItem item = (TemplateListItem)uploadItem;
        applySelectedTemplate(item, position, adapter);
    }

    /**
     * Marks the item as installed and points it at its .xyt file, then reselects it in the adapter
     * only when its template code matches selectedTemplateCode. item.filePath must be non-null,
     * and item.templateInfo must be non-null whenever selectedTemplateCode is set.
     */
    private void applySelectedTemplate(TemplateListItem item ,  int position, BaseQuickAdapter adapter){
        if(item == null) return;

        // point the item at the installed .xyt file
        String oldPath = item.filePath;
        // Swaps the extension (after the last '.') for ".xyt": "dl/abc.zip" becomes "dl/abc.xyt".
        String xytPath = oldPath.split("\\.(?=[^.]*$)")[0] + ".xyt";
        item.completed = true;
        item.filePath = xytPath;

        // The mode decides the adapter class: 8 casts to StickerRlvAdapter, 3 to
        // SubtitleRollAdapter and 6 to FxRlvAdapter, so the adapter passed in must be of that
        // class or the cast throws; any other mode only updates the item.
        if(getBoardMode() == 8) {
            if (!TextUtils.isEmpty(selectedTemplateCode) && (selectedTemplateCode.equals(item.templateInfo.templateCode))) {
                StickerRlvAdapter stickerRlvAdapter = (StickerRlvAdapter) adapter;
                stickerRlvAdapter.onItemSelected(item, position, false);
            }

        } else if (getBoardMode() == 3) {
            if (!TextUtils.isEmpty(selectedTemplateCode) && (selectedTemplateCode.equals(item.templateInfo.templateCode))) {
                SubtitleRollAdapter subtitleRollAdapter = (SubtitleRollAdapter) adapter;

                subtitleRollAdapter.onItemSelected(item,position, false);
            }
        } else if(getBoardMode() == 6) {
            if (!TextUtils.isEmpty(selectedTemplateCode) && (selectedTemplateCode.equals(item.templateInfo.templateCode))) {
                FxRlvAdapter fxRlvAdapter = (FxRlvAdapter) adapter;

                fxRlvAdapter.onItemSelected(item,position, false);
            }
        }
    }

    @Override
    public final void onDownloadSuccess(DownloadItem downloadItem, int position, BaseQuickAdapter adapter) {
        // Unlike onDownloadFinished this casts without checking, so only TemplateListItem
        // downloads may reach it; the item is reselected only after the install listener reports
        // success.
        TemplateListItem item = (TemplateListItem)downloadItem;
        String filePath = item.filePath;
        XytManager.install(filePath, new TemplateInstallListener() {
            @Override
            public final void onSuccess() {
                QETemplateInfo info = item.templateInfo;
                if (info != null && !TextUtils.isEmpty(info.iconFromTemplate)) {
                    // A zero ttidLong counts as unset, so the id is parsed from the hex ttid
                    // string instead; the template's own icon path is then cached under that id.
                    long ttid = info.ttidLong != 0 ? info.ttidLong : XytManager.ttidHexStrToLong(info.ttid);
                    ThumbnailPathCache.pathMap.put(ttid, info.iconFromTemplate);
                }
                applySelectedTemplate(item, position, adapter);
            }

            @Override
            public final void onFailed(int result) {
                // Leaves the item marked not completed so it is not treated as installed; the row
                // is not redrawn here.
                item.completed = false;
            }
        });
    }

    @Override
    public final void onDownloadFailed(DownloadItem downloadItem, int position, BaseQuickAdapter adapter) {
        // Only redraws the row; the item itself is left as it was.
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Loads a template type's packages, rebuilds the page list and opens a page: with no
     * groupCode, page 1 (or page 2 in the sticker case below); otherwise the first page whose
     * group code equals groupCode, recording templateCode as pending and asking each registered
     * adapter to scroll to its template. The error path clears the list and then runs the same
     * page selection, so the two callbacks must be changed together.
     */
    public final void loadPackages(final String groupCode, final String templateCode, final TemplateType type){

        TemplateManager.getDataSource().loadPackages(type, new TemplateLoadCallback<List<QETemplatePackage>>() {
            @Override
            public final void onSuccess(TemplateLoadError templateLoadError, List<QETemplatePackage> qeTemplatePackages) {
                // The list is replaced in place, so anything holding packages sees the new pages.
                packages.clear();
                packages.addAll(qeTemplatePackages);

                if(packages.size() > 0) {
                    // Defaults the selected group to the first loaded package before the extra
                    // pages are put in front.
                    selectedGroupCode = packages.get(0).groupCode;
                    // The hook sees only the loaded packages; the local and latest pages are
                    // inserted into this same list afterwards.
                    onPackagesLoaded(packages, false);

                    if (type == TemplateType.SUBTITLE || type == TemplateType.FX || type == TemplateType.STICKER) {
                        // Local page with a fixed group code and a string-resource title, added
                        // only when the repository holds XytInfo entries of this type; the
                        // children list is used only to decide that.
                        QETemplatePackage packageModel = new QETemplatePackage();
                        packageModel.groupCode = "TEST_GROUP_CODE";
                        packageModel.title = (AppContextProvider.getAppContext().getString(R.string.xiaoying_str_ve_scenename_unknow));
                        List<TemplateChild> children = new ArrayList<>();

                        List<XytInfo> xtRelatedTemplates = TemplateManager.getPackageRepository().getXytInfoList(type);
                        for (XytInfo xytInfo : xtRelatedTemplates) {
                            TemplateChild tc = new TemplateChild(xytInfo);
                            children.add(tc);
                        }

                        if (children.size() > 0) {
                            // Goes in front of the loaded packages and ends at index 1 once the
                            // latest page is added.
                            packages.add(0, packageModel);
                        }
                    }
                } else {
                    // An empty result reaches the hook as an error, and only the latest page will
                    // remain.
                    onPackagesLoaded(packages, true);
                }

                QETemplatePackage latestTemplatePackage = new QETemplatePackage();
                latestTemplatePackage.groupCode = latestGroupCode;
                // Always index 0. Example: three loaded sticker packages plus local templates give
                // five pages: 0 latest, 1 local, 2 to 4 the loaded packages.
                packages.add(0, latestTemplatePackage);
                view.resetEditor();
                // Needs at least one page besides the latest page; with only the latest page no
                // page is selected.
                if (packages != null && packages.size() > 1) {
                    if (TextUtils.isEmpty(groupCode)) {
                        // For stickers with more than two pages, while ClickThrottle reports the
                        // key for this layout's context as blocked, page 2 opens instead of page
                        // 1, skipping the page right after the latest page.
                        if (type == TemplateType.STICKER &&
                                packages.size() > 2 &&
                                ClickThrottle.isBlocked(ClickThrottle.getKey(view.getMainLayout().getContext()))) {
                            view.getViewPager().setCurrentItem(2);
                        } else {
                            view.getViewPager().setCurrentItem(1);
                        }
                    } else {
                        int selectedIndex = notFoundIndex;

                        // Every package up to the match must have a non-null groupCode; the latest
                        // and local pages always do.
                        for (QETemplatePackage item : packages) {
                            if (item != null && item.groupCode.equals(groupCode)) {
                                selectedIndex = packages.indexOf(item);
                                break;
                            }
                        }

                        if (selectedIndex != notFoundIndex) {
                            view.getViewPager().setCurrentItem(selectedIndex);
                        } else {
                            // Unknown group: selectedGroupCode keeps the first loaded package's
                            // code, pendingTemplateCode is left unchanged and no adapter scrolls.
                            return;
                        }
                        selectedGroupCode = groupCode;

                        // Without a template code the first item is auto-initialised, except in
                        // mode 3; with one, auto-init is off and the code waits in
                        // pendingTemplateCode for the adapters.
                        if (TextUtils.isEmpty(templateCode)) {
                            if(BaseEffectBoardPresenter.this.getBoardMode() == 3) {
                                view.setIsInitFirstItem(false);
                            } else {
                                view.setIsInitFirstItem(true);
                            }
                            pendingTemplateCode = "";
                        } else {
                            view.setIsInitFirstItem(false);
                            pendingTemplateCode = templateCode;
                        }

                        for(BaseRlvAdapter adapter : adapters){
                            if(adapter != null) {
                                // Each adapter scrolls using its own templateCode field; only
                                // adapters already registered are reached.
                                adapter.scrollToTemplate(adapter.templateCode, adapter.recyclerView, adapter.getData());
                            }
                        }
                    }

                }
            }

            @Override
            public final void onError(int code, String errorMessage) {
                // Logged under the "error" tag with the message and code.
                Log.d("error", errorMessage + "code:" + code);

                // Takes the same steps as an empty success result, leaving only the latest page.
                packages.clear();
                onPackagesLoaded(packages, true);

                QETemplatePackage latestTemplatePackage = new QETemplatePackage();
                latestTemplatePackage.groupCode = latestGroupCode;
                packages.add(0, latestTemplatePackage);
                view.resetEditor();
                if (packages != null && packages.size() > 1) {
                    if (TextUtils.isEmpty(groupCode)) {
                        if (type == TemplateType.STICKER &&
                                packages.size() > 2 &&
                                ClickThrottle.isBlocked(ClickThrottle.getKey(view.getMainLayout().getContext()))) {
                            view.getViewPager().setCurrentItem(2);
                        } else {
                            view.getViewPager().setCurrentItem(1);
                        }
                    } else {
                        int selectedIndex = notFoundIndex;

                        for (QETemplatePackage item : packages) {
                            if (item != null && item.groupCode.equals(groupCode)) {
                                selectedIndex = packages.indexOf(item);
                                break;
                            }
                        }

                        if (selectedIndex != notFoundIndex) {
                            view.getViewPager().setCurrentItem(selectedIndex);
                        } else {
                            return;
                        }
                        selectedGroupCode = groupCode;

                        if (TextUtils.isEmpty(templateCode)) {
                            if(BaseEffectBoardPresenter.this.getBoardMode() == 3) {
                                view.setIsInitFirstItem(false);
                            } else {
                                view.setIsInitFirstItem(true);
                            }
                            pendingTemplateCode = "";
                        } else {
                            view.setIsInitFirstItem(false);
                            pendingTemplateCode = templateCode;
                        }

                        for(BaseRlvAdapter adapter : adapters){
                            if(adapter != null) {
                                adapter.scrollToTemplate(adapter.templateCode, adapter.recyclerView, adapter.getData());
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Hook called once per load before the latest page is added; hasErr is true both for an empty
     * result and for a failed load. The default does nothing.
     */
    protected void onPackagesLoaded(List<QETemplatePackage> packages, boolean hasErr){

    }

    /**
     * Asks each registered adapter to refresh its selection, skipping nulls.
     */
    public final void reloadAdapters() {
        for(BaseRlvAdapter adapter : adapters){
            if(adapter != null) {
                adapter.refreshSelection();
            }
        }
    }

    /**
     * Replaces the RecyclerView's scroll listener with one that reports each completely visible
     * item through ThrottledReporter whenever the visible range changes. The layout manager must
     * be a LinearLayoutManager. The report type follows the mode: 3 gives title, 8 sticker, 6 fx,
     * and any other mode sticker.
     */
    protected final void setScrollReporter(final BaseQuickAdapter adapter, RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starting at Integer.MIN_VALUE makes the first scroll always count as a change.
            private int lastFirst = Integer.MIN_VALUE;
            private int lastLast  = Integer.MIN_VALUE;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                if (adapter == null) return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                // Both are -1 when no item is completely visible; the loop then runs once for
                // index -1, which the bounds checks skip.
                final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                final int last  = layoutManager.findLastCompletelyVisibleItemPosition();

                // A scroll that keeps the same first and last positions reports nothing again.
                if (lastFirst == first && lastLast == last) return;

                lastFirst = first;
                lastLast  = last;

                // report every item now in view
                for (int i = first; i <= last; i++) {
                    // Adapters of any class not tested here report nothing.
                    if (adapter instanceof StickerRlvAdapter) {
                        StickerRlvAdapter adapter2 = (StickerRlvAdapter) adapter;
                        if (i < 0 || i >= adapter2.getData().size()) continue;

                        TemplateListItem item = (TemplateListItem) adapter2.getData().get(i);

                        if (item == null) continue;
                        if (item.templateInfo == null) continue;

                        ThrottledReporter.getInstance().report(item.templateInfo.getTemplateCode(), item.templateInfo.getGroupCode(), getBoardMode() == 3 ? ThrottledReporter.ReportType.title: getBoardMode() == 8 ? ThrottledReporter.ReportType.sticker : getBoardMode() == 6 ? ThrottledReporter.ReportType.fx :ThrottledReporter.ReportType.sticker);
                    } else if (adapter instanceof EffectPreSetAdapter) {
                        EffectPreSetAdapter adapter1 = (EffectPreSetAdapter) adapter;
                        if (i < 0 || i >= adapter1.getData().size()) continue;

                        // Preset entries are XytInfo rather than TemplateListItem, so they are
                        // reported by their ttid as a hex string under a fixed group label.
                        XytInfo info = (XytInfo) adapter1.getData().get(i);

                        if (info == null) continue;

                        ThrottledReporter.getInstance().report(XytManager.ttidLongToHex(info.ttidLong), "本地", getBoardMode() == 3 ? ThrottledReporter.ReportType.title: getBoardMode() == 8 ? ThrottledReporter.ReportType.sticker : getBoardMode() == 6 ? ThrottledReporter.ReportType.fx :ThrottledReporter.ReportType.sticker);
                    } else if (adapter instanceof SubtitleRollAdapter) {
                        SubtitleRollAdapter adapter2 = (SubtitleRollAdapter) adapter;
                        if (i < 0 || i >= adapter2.getData().size()) continue;

                        TemplateListItem item = adapter2.getData().get(i);

                        if (item == null) continue;
                        if (item.templateInfo == null) continue;

                        ThrottledReporter.getInstance().report(item.templateInfo.getTemplateCode(), item.templateInfo.getGroupCode(), getBoardMode() == 3 ? ThrottledReporter.ReportType.title: getBoardMode() == 8 ? ThrottledReporter.ReportType.sticker : getBoardMode() == 6 ? ThrottledReporter.ReportType.fx :ThrottledReporter.ReportType.sticker);
                    } else if (adapter instanceof FxRlvAdapter) {
                        FxRlvAdapter adapter2 = (FxRlvAdapter) adapter;
                        if (i < 0 || i >= adapter2.getData().size()) continue;

                        TemplateListItem item = (TemplateListItem) adapter2.getData().get(i);

                        if (item == null) continue;
                        if (item.templateInfo == null) continue;

                        ThrottledReporter.getInstance().report(item.templateInfo.getTemplateCode(), item.templateInfo.getGroupCode(), getBoardMode() == 3 ? ThrottledReporter.ReportType.title: getBoardMode() == 8 ? ThrottledReporter.ReportType.sticker : getBoardMode() == 6 ? ThrottledReporter.ReportType.fx :ThrottledReporter.ReportType.sticker);
                    }
                }
            }
        });
    }

    /**
     * Adding an adapter already in the list, by equals, has no effect.
     */
    protected final void registerAdapter(BaseRlvAdapter adapter){
        if(!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    /**
     * For each registered latest-page adapter, rereads the host's recent list, shows the list in
     * the empty layout when it has items and hides it otherwise, then gives the list to the
     * adapter and redraws it.
     */
    public final void refreshLatestAdapters(){
        for(BaseRlvAdapter adapter : adapters){
            if(adapter != null && (adapter instanceof StickerLatestAdapter || adapter instanceof SubtitleLatestAdapter || adapter instanceof FxLatestAdapter)) {
                recentItems = view.getRecent().getLatestList();

                if(recentItems.size() > 0 && recentEmptyView != null) {
                    recentEmptyView.setRlvShow(true);
                } else if(recentEmptyView !=null) {
                    recentEmptyView.setRlvShow(false);
                }

                adapter.setNewData(recentItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Redraws the latest-page adapters without rereading the recent list; refreshLatestAdapters is
     * the one to use when the list itself changed.
     */
    public final void notifyLatestAdapters(){
        for(BaseRlvAdapter adapter : adapters){
            if((adapter instanceof StickerLatestAdapter || adapter instanceof SubtitleLatestAdapter || adapter instanceof FxLatestAdapter)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Redraws every registered adapter except the given one, compared by reference, so the caller
     * can update its own adapter separately.
     */
    public final void notifyOtherAdapters(BaseRlvAdapter adapter){
        for(BaseRlvAdapter adapter1 : adapters){
            if(adapter != adapter1 && adapter1 != null) {
                adapter1.notifyDataSetChanged();
            }
        }
    }
}
