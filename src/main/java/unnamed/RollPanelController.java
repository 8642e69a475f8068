/*
 * Drives a roll-template editing panel made of a horizontal tab list of style categories, a
 * two-row horizontal grid of effect items, and a download panel for the selected category.
 * loadTemplates builds the template lists, the category items and a map from category ttid to
 * effect template ids on an IO thread, then on the main thread installs the tab adapter,
 * optionally selects the category of the current effect and calls refreshStoryBoard. Choosing a
 * tab changes selectedStyleIndex, rebuilds the grid and updates the download panel. Tapping a grid
 * item either asks rollPanel to download that effect or applies it, and onTemplateDownloaded
 * refreshes the map and views after a download. refreshStoryBoard and getSelectedRollInfo call
 * rollPanel directly, so it must be set before they run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.sdk.model.template.RollIconInfo;
import com.selvanex.teldedex.sdk.model.template.RollInfo;
import com.selvanex.teldedex.sdk.model.template.RollXytInfo;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.RollTemplateDefaults;
import com.selvanex.teldedex.template.data.RollTemplateMapManager;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.teldedex.template.helper.TemplateUtils;
import com.selvanex.teldedex.template.model.StoryBoardXytItemInfo;
import com.selvanex.teldedex.template.model.StyleCatItemModel;
import com.selvanex.teldedex.template.util.StyleCatUtils;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.util.TemplateIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class RollPanelController {
    /**
     * Receives download requests and effect changes; the click listeners check it for null, the
     * refresh and lookup methods do not.
     */
    RollPanel rollPanel;
    RelativeLayout rootLayout;
    public RecyclerView storyBoardView;
    StoryBoardAdapter storyBoardAdapter;
    RecyclerView bubbleTabView;
    TemplateProvider effectService;
    /**
     * Grid position of the effect currently applied; refreshStoryBoard sets it to -1 when no
     * item's file matches.
     */
    int selectedEffectIndex = 0;
    /**
     * Index into styleCatItems, -1 until a tab is chosen or loadTemplates selects one; each reader
     * checks it against the list size before use.
     */
    public int selectedStyleIndex = -1;
    StyleCatAdapter tabAdapter;
    /**
     * Searched together with extraTemplates by findTemplateInfo to turn a category ttid into its
     * template.
     */
    List<TemplateInfo> rollTemplates;
    List<TemplateInfo> extraTemplates;
    public DownloadPanel downloadPanel;
    public ArrayList<StyleCatItemModel> styleCatItems;
    /**
     * Category ttid to effect template ids. A non-empty list makes the grid show one item per id
     * and passes true to the download panel; an absent or empty list makes the grid show icon
     * previews from the category's RollInfo and passes false.
     */
    public Map<String, List<Long>> ttidEffectIds;
    /**
     * Reused across refreshes and handed to storyBoardAdapter by reference, so clearing it also
     * empties the adapter's items.
     */
    ArrayList<StoryBoardItemInfo> storyBoardItems;
    private android.view.View.OnClickListener downloadClickListener = new android.view.View.OnClickListener() {
        public final void onClick(View v) {
            // The guard is checked before anything else, so a refused download does nothing at
            // all.
            if (!DownloadGuard.allowDownload(AppContextProvider.getAppContext(), true)) return;
            if (selectedStyleIndex >= 0 && styleCatItems.size() > 0 && selectedStyleIndex < styleCatItems.size()) {
                TemplateInfo templateInfo = TemplateUtils.findTemplateInfo(styleCatItems.get(selectedStyleIndex).ttid, rollTemplates, extraTemplates);
                if (rollPanel != null) {
                    // The found template is cast to RollInfo, so the selected category's template
                    // is expected to be a roll template.
                    rollPanel.requestRollDownload((RollInfo) templateInfo);
                }
            }
        }
    };
    StyleCatAdapter.OnItemClickListener2 tabSelectListener = new StyleCatAdapter.OnItemClickListener2() {
        @Override
        public final void onItemClick(int pos) {
            // The position is stored and shown as selected before the grid is rebuilt, because
            // refreshStoryBoard reads selectedStyleIndex.
            selectedStyleIndex = pos;
            tabAdapter.setSelectedPosition(selectedStyleIndex);
            refreshStoryBoard();
            if (selectedStyleIndex < styleCatItems.size()) {
                String styleCatTtid = styleCatItems.get(selectedStyleIndex).ttid;
                TemplateInfo templateInfo = TemplateUtils.findTemplateInfo(styleCatTtid, rollTemplates, extraTemplates);
                List<Long> needDownloadEffectIds = ttidEffectIds.get(styleCatTtid);
                DownloadPanel downloadPanel = RollPanelController.this.downloadPanel;
                Context context = RollPanelController.this.rootLayout.getContext();
                boolean z = true;
                // The flag is true only for a non-empty id list; for example an id list [7, 9]
                // gives true, null or [] gives false.
                if (needDownloadEffectIds == null || needDownloadEffectIds.size() <= 0) {
                    z = false;
                }
                downloadPanel.update(context, z, templateInfo, styleCatTtid);
            }
        }
    };
    private StoryBoardAdapter.OnItemClickListener2 itemClickListener = new StoryBoardAdapter.OnItemClickListener2() {
        @Override
        public final void onItemClick(int pos) {
            // Taps inside the throttle window given by 500 are dropped, as are taps before the
            // grid or its items exist.
            if (ClickThrottle.isFastClick(500) || storyBoardView == null || storyBoardItems == null) return;
            StoryBoardItemInfo storyBoardItemInfo = storyBoardItems.get(pos);
            if (storyBoardItemInfo != null) {
                EffectInfoModel effectInfoModel = storyBoardItemInfo.mEffectInfo;
                // An effect that still needs downloading is only requested; the selection and
                // applied effect stay unchanged.
                if (effectInfoModel != null && effectInfoModel.isbNeedDownload()) {
                    if (rollPanel != null) {
                        rollPanel.requestEffectDownload(effectInfoModel);
                    }
                    return;
                }
            }
            // A new position applies the effect and moves the selection; tapping the selected
            // position falls through to reapply the same effect. With selectedEffectIndex 2,
            // tapping 2 reapplies item 2, tapping 4 applies item 4 and makes 4 selected.
            boolean z = pos != selectedEffectIndex;
            if (z) {
                if (!(rollPanel == null || effectService == null || storyBoardItemInfo == null)) {
                    EffectInfoModel effectInfoModel2 = storyBoardItemInfo.mEffectInfo;
                    if (effectInfoModel2 != null) {
                        // The grid holds template ids, while rollPanel works with effect indexes,
                        // so the id is converted through effectService first.
                        int effectIndex = effectService.getEffectIndex(effectInfoModel2.mTemplateId);
                        // prepareEffectChange is always called before applyEffect, in both the
                        // new-position and reapply paths.
                        rollPanel.prepareEffectChange();
                        rollPanel.applyEffect(effectIndex);
                        if (storyBoardAdapter != null) {
                            storyBoardAdapter.setSelectedPosition(pos);
                        }
                        selectedEffectIndex = pos;
                        return;
                    }
                } else {
                    // With no panel, service or item there is nothing to apply, so the tap is
                    // ignored.
                    return;
                }
            }
            // Items built by buildRollItems have no mEffectInfo, so tapping an icon-only preview
            // fails this check and does nothing.
            if (rollPanel != null && effectService != null && storyBoardItemInfo != null && storyBoardItemInfo.mEffectInfo != null) {
                int effectIndex2 = effectService.getEffectIndex(storyBoardItemInfo.mEffectInfo.mTemplateId);
                rollPanel.prepareEffectChange();
                rollPanel.applyEffect(effectIndex2);
            }
        }
    };

    public RollPanelController(RelativeLayout rootContainer) {
        this.rootLayout = rootContainer;
        RelativeLayout downloadPanel = (RelativeLayout) rootLayout.findViewById(R.id.relative_layout_roll_download);
        this.downloadPanel = new DownloadPanel(downloadPanel, this.downloadClickListener);
        this.storyBoardView = (RecyclerView) rootLayout.findViewById(R.id.rv_anim_text);
        final Context context = this.storyBoardView.getContext();
        this.storyBoardAdapter = new StoryBoardAdapter(context);
        this.rootLayout.getContext();
        // Span count 2 with orientation 0, which is RecyclerView.HORIZONTAL, gives two rows that
        // scroll sideways, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, 0, false);
        this.storyBoardView.setLayoutManager(gridLayoutManager);
        this.storyBoardView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each grid item gets 10 dp of space on its left and right, converted to pixels
                // for this context.
                outRect.left = DimenUtils.dpToPx(context, 10);
                outRect.right = DimenUtils.dpToPx(context, 10);
            }
        });
        // The download panel starts hidden; downloadPanel.update decides what it shows later.
        downloadPanel.setVisibility(View.GONE);
        this.storyBoardAdapter.listener = this.itemClickListener;
        this.bubbleTabView = (RecyclerView) rootLayout.findViewById(R.id.rv_bubble_tab);
        this.rootLayout.getContext();
        // Orientation 0 makes the category tabs a single horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 0, false);
        this.bubbleTabView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Rebuilds the grid for the selected category and marks the item whose effect file is
     * currently applied. Needs selectedStyleIndex in range, and ttidEffectIds, rollPanel and
     * effectService set.
     */
    final void refreshStoryBoard() {
        if (this.styleCatItems != null && this.selectedStyleIndex < this.styleCatItems.size() && this.selectedStyleIndex >= 0) {
            if (this.storyBoardView != null) {
                int matchedIndex = -1;
                int i;
                String styleCatTtid = this.styleCatItems.get(this.selectedStyleIndex).ttid;
                List<Long> needDownloadEffectIds = this.ttidEffectIds.get(styleCatTtid);
                int currentEffectIndex = this.rollPanel.getCurrentEffectIndex();
                String currentEffectPath = this.effectService.getEffectPath(currentEffectIndex);
                // find the item whose effect file is the one currently applied
                if (FilePathUtils.isFileExisted(currentEffectPath)) {
                    if (!(this.effectService == null || needDownloadEffectIds == null || needDownloadEffectIds.size() <= 0)) {
                        i = 0;
                        // The first id whose effect path equals the current effect's path wins.
                        // Its index in the id list is also its grid position, because
                        // addEffectItems adds one item per id in the same order; for ids [a, b, c]
                        // with the current path matching b, selectedEffectIndex becomes 1.
                        while (i < needDownloadEffectIds.size()) {
                            EffectInfoModel effectInfoModel = this.effectService.getEffectInfo(needDownloadEffectIds.get(i).longValue());
                            if (effectInfoModel != null && TextUtils.equals(currentEffectPath, effectInfoModel.mPath)) {
                                matchedIndex = i;
                                break;
                            }
                            i++;
                        }
                    }
                }
                // Stays -1 when the current file is missing, the id list is empty or nothing
                // matches, so no grid item is highlighted.
                this.selectedEffectIndex = matchedIndex;
                if (this.storyBoardItems == null) {
                    this.storyBoardItems = new ArrayList();
                } else {
                    this.storyBoardItems.clear();
                }
                // In the icon-preview branch the match loop never ran, so the selection is always
                // -1 here.
                if (needDownloadEffectIds == null || needDownloadEffectIds.size() <= 0) {
                    List buildRollItems = buildRollItems(TemplateUtils.findTemplateInfo(styleCatTtid, this.rollTemplates, this.extraTemplates));
                    if (buildRollItems.size() > 0) {
                        this.storyBoardItems.addAll(buildRollItems);
                    }
                } else {
                    addEffectItems(needDownloadEffectIds);
                }
                // The adapter is set again on every refresh and then given the rebuilt list and
                // selection.
                storyBoardView.setAdapter(this.storyBoardAdapter);
                this.storyBoardAdapter.items = this.storyBoardItems;
                this.storyBoardAdapter.setSelectedPosition(this.selectedEffectIndex);
            }
        }
    }

    /**
     * Appends one grid item per id, in list order, which keeps grid positions equal to id-list
     * indexes.
     */
    private void addEffectItems(List<Long> effectIds) {
        if (this.effectService != null && effectIds != null && effectIds.size() > 0) {
            for (Long templateId : effectIds) {
                TemplateProvider effectService = this.effectService;
                StoryBoardXytItemInfo storyBoardXytItemInfo = new StoryBoardXytItemInfo();
                storyBoardXytItemInfo.mEffectInfo = effectService.getEffectInfo(templateId);
                // Bubble templates are marked with type 1 and use a thumbnail file path from the
                // template service; all others use a bitmap from effectService when one exists.
                if (TemplateIdUtils.isBubbleTemplate(templateId)) {
                    storyBoardXytItemInfo.mBubbleType = 1;
                    storyBoardXytItemInfo.mThumbPath = TemplateUtils.getTemplateService().getTemplateExternalFile(templateId, 0, 3);
                } else {
                    Bitmap bitmap = effectService.getThumbnail(templateId);
                    if (bitmap != null) {
                        storyBoardXytItemInfo.bmpThumbnail = bitmap;
                    }
                }
                // The template id is stored on every item, whichever thumbnail source was used.
                storyBoardXytItemInfo.lTemplateId = templateId;
                storyBoardXytItemInfo.isVideo = false;
                storyBoardXytItemInfo.lDuration = 0L;
                this.storyBoardItems.add(storyBoardXytItemInfo);
            }
        }
    }

    /**
     * Returns preview items carrying only icon URLs from the roll's icon list; a null template,
     * missing icon info or null list gives an empty list.
     */
    private static ArrayList<StoryBoardItemInfo> buildRollItems(TemplateInfo templateInfo) {
        ArrayList<StoryBoardItemInfo> arrayList = new ArrayList();
        if (templateInfo != null) {
            // The template is cast to RollInfo, so a category reaching this branch must hold a
            // roll template.
            RollIconInfo rollIconInfo = ((RollInfo) templateInfo).rollModel.mRollIconInfo;
            if (!(rollIconInfo == null || rollIconInfo.mXytList == null)) {
                for (RollXytInfo rollXytInfo : rollIconInfo.mXytList) {
                    StoryBoardXytItemInfo storyBoardXytItemInfo = new StoryBoardXytItemInfo();
                    storyBoardXytItemInfo.mThumbPath = rollXytInfo.mXytIconUrl;
                    storyBoardXytItemInfo.isVideo = false;
                    storyBoardXytItemInfo.lDuration = 0;
                    arrayList.add(storyBoardXytItemInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Called after a template download. The map entry for the downloaded ttid is refreshed first,
     * so a following refreshStoryBoard sees the new ids.
     */
    public final void onTemplateDownloaded(String ttid) {
        if (this.selectedStyleIndex >= 0 && this.styleCatItems.size() > 0 && this.selectedStyleIndex < this.styleCatItems.size()) {
            String str = this.styleCatItems.get(this.selectedStyleIndex).ttid;
            StyleCatUtils.refreshTemplateIds(this.ttidEffectIds, ttid);
            // Only a download of the currently selected category rebuilds the grid and notifies
            // rollPanel; other downloads just update their map entry.
            if (TextUtils.equals(ttid, str)) {
                if (this.rollPanel != null) {
                    this.rollPanel.onCurrentTemplateDownloaded();
                }
                refreshStoryBoard();
            }
            TemplateInfo templateInfo = TemplateUtils.findTemplateInfo(str, this.rollTemplates, this.extraTemplates);
            List<Long> needDownloadEffectIds = this.ttidEffectIds.get(str);
            // The download panel and the selected tab are redrawn in every case, since the
            // refreshed map may change what the selected category needs.
            this.downloadPanel.update(this.rootLayout.getContext(), needDownloadEffectIds != null && needDownloadEffectIds.size() > 0, templateInfo, str);
            this.tabAdapter.notifyItemChanged(this.selectedStyleIndex);
        }
    }

    /**
     * The mapping step runs on the IO scheduler and builds the template and category data there;
     * onSuccess assigns them to the fields and reads them on the main thread afterwards.
     */
    public final void loadTemplates(final boolean selectCurrent) {
        // The boolean only starts the chain; map ignores it and does all the loading on the IO
        // scheduler.
        Single.just(Boolean.valueOf(true)).subscribeOn(Schedulers.io()).map(new Function() {
            public final Object apply(Object obj) throws Exception {
                Context applicationContext = AppContextProvider.getAppContext().getApplicationContext();
                // The roll template map is updated before the template lists are read.
                RollTemplateMapManager.updateRollTemplateMapInfo(applicationContext);
                List<TemplateInfo> loadedRollTemplates = TemplateListsCache.getInstance().getDownloadedTemplates();
                List<TemplateInfo> loadedExtraTemplates = TemplateManager.getInstance().getTemplateInfoList(TemplateTypes.ROLL);
                ArrayList<StyleCatItemModel> arrayList = new ArrayList();
                AppInfo.getInstance();
                // The fixed default category is added first, so it sits at index 0, which is where
                // the selection falls back to.
                arrayList.add(new StyleCatItemModel(1, "20171207865423", RollTemplateDefaults.getTitle("20171207865423")));
                List rollStyleCats = StyleCatUtils.buildStyleCatItems(loadedRollTemplates, true, false);
                arrayList.addAll(rollStyleCats);
                List extraStyleCats = StyleCatUtils.buildStyleCatItems(loadedExtraTemplates, true, true);
                // Extra categories equal to roll categories are dropped so each category appears
                // once in the tabs.
                extraStyleCats.removeAll(rollStyleCats);
                arrayList.addAll(extraStyleCats);
                Map<String, List<Long>> loadedEffectIds = new HashMap();
                AppInfo.getInstance();
                // The default category's ids come from RollTemplateDefaults; every category,
                // including the default, is then passed to refreshTemplateIds.
                loadedEffectIds.put("20171207865423", RollTemplateDefaults.defaultTemplateIds);
                for (StyleCatItemModel styleCatItemModel : arrayList) {
                    StyleCatUtils.refreshTemplateIds(loadedEffectIds, styleCatItemModel.ttid);
                }
                // The ttids that have entries in the map are saved through RollTemplateMapManager.
                RollTemplateMapManager.saveRollTtids(new ArrayList(loadedEffectIds.keySet()));
                // The four results are packed in a fixed order that onSuccess reads back by index
                // 0 to 3.
                return new Object[]{loadedRollTemplates, loadedExtraTemplates, arrayList, loadedEffectIds};
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new OrderStatusObserver() {
            public final void onSuccess(Object obj) {
                Object[] loaded = (Object[]) obj;
                rollTemplates = (List<TemplateInfo>) loaded[0];
                extraTemplates = (List<TemplateInfo>) loaded[1];
                styleCatItems = (ArrayList<StyleCatItemModel>) loaded[2];
                ttidEffectIds = (Map<String, List<Long>>) loaded[3];
                // An existing tab adapter is reused with the new models; otherwise one is created
                // with mode 1.
                if (tabAdapter != null) {
                    tabAdapter.models = styleCatItems;
                } else {
                    tabAdapter = new StyleCatAdapter(rootLayout.getContext(), styleCatItems, 1);
                }
                bubbleTabView.setAdapter(tabAdapter);
                tabAdapter.listener = tabSelectListener;
                if (selectCurrent) {
                    if (!(rollPanel == null || effectService == null || bubbleTabView == null || styleCatItems == null)) {
                        int currentEffectIndex = rollPanel.getCurrentEffectIndex();
                        EffectInfoModel currentEffect = effectService.getEffectInfoAt(currentEffectIndex);
                        if (currentEffect != null) {
                            // The tab is derived from the template id of the effect currently
                            // applied; if none is found the index stays as it was and a negative
                            // value falls back to the default category.
                            selectedStyleIndex = StyleCatUtils.findStyleCatIndex(currentEffect.mTemplateId, styleCatItems, ttidEffectIds);
                        }
                        if (selectedStyleIndex < 0) {
                            selectedStyleIndex = 0;
                        }
                        tabAdapter.setSelectedPosition(selectedStyleIndex);
                        if (selectedStyleIndex >= 0 && selectedStyleIndex < styleCatItems.size()) {
                            String styleCatTtid = styleCatItems.get(selectedStyleIndex).ttid;
                            TemplateInfo templateInfo = TemplateUtils.findTemplateInfo(styleCatTtid, rollTemplates, extraTemplates);
                            List<Long> needDownloadEffectIds = ttidEffectIds.get(styleCatTtid);
                            DownloadPanel downloadPanel = RollPanelController.this.downloadPanel;
                            Context context = rootLayout.getContext();
                            boolean z = true;
                            if (needDownloadEffectIds == null || needDownloadEffectIds.size() <= 0) {
                                z = false;
                            }
                            downloadPanel.update(context, z, templateInfo, styleCatTtid);
                        }
                        // The chosen tab is scrolled into view and redrawn so its selected state
                        // shows.
                        bubbleTabView.scrollToPosition(selectedStyleIndex);
                        tabAdapter.notifyItemChanged(selectedStyleIndex);
                    }
                }
                // Runs whether or not selectCurrent was set; while selectedStyleIndex is still -1
                // it leaves the grid untouched.
                refreshStoryBoard();
            }

            public final void onError(Throwable th) {
            }
        });
    }

    /**
     * Returns the roll for the category holding the current effect, the first category when that
     * cannot be found, and null when there are no categories.
     */
    public final RollInfo getSelectedRollInfo() {
        if (this.styleCatItems == null || this.styleCatItems.size() == 0) {
            return null;
        }
        int i;
        int currentEffectIndex = this.rollPanel.getCurrentEffectIndex();
        if (this.effectService != null) {
            EffectInfoModel currentEffect = this.effectService.getEffectInfoAt(currentEffectIndex);
            if (currentEffect != null) {
                // A template id not listed under any category gives a negative index, which maps
                // to category 0, the default one added first by loadTemplates.
                i = StyleCatUtils.findStyleCatIndex(currentEffect.mTemplateId, this.styleCatItems, this.ttidEffectIds);
                if (i < 0) {
                    i = 0;
                }
                return (RollInfo) TemplateUtils.findTemplateInfo(this.styleCatItems.get(i).ttid, this.rollTemplates, this.extraTemplates);
            }
        }
        i = 0;
        return (RollInfo) TemplateUtils.findTemplateInfo(this.styleCatItems.get(i).ttid, this.rollTemplates, this.extraTemplates);
    }

    /**
     * Builds a probe model with type 1, the given ttid and an empty title and tests it with
     * contains, so the answer depends on how StyleCatItemModel defines equality; an empty ttid or
     * no categories gives false.
     */
    public final boolean hasStyleCat(String str) {
        if (!TextUtils.isEmpty(str) && this.styleCatItems != null && this.styleCatItems.size() > 0 && this.styleCatItems.contains(new StyleCatItemModel(1, str, ""))) {
            return true;
        }
        return false;
    }
}
