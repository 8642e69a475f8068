/*
 * Shows background choices in two rows: a grid of sources split into group tabs, and a horizontal
 * row of recently used items. Tab 0 of the indicator is the recent row, and tabs 1 and up are the
 * groups in groupList. setGroupList builds the tabs and setSourceModelList fills sourceModels,
 * which the grid adapter gets. Grid positions are used as indexes into sourceModels, and the tab
 * code assumes the items follow groupList order. Item taps, expand events and the store button go
 * to the BgItemStateListener set by setMagicCallback, with a flag that tells which row sent a tap.
 * The grid's scroll listener maps the first visible item to a tab index and reports each fully
 * visible item through ThrottledReporter.
 */
package com.selvanex.teldedex.editorx.board.clip.bg.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.widget.magic.MagicRecyclerView;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateGroupModel;
import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;
import com.selvanex.mobile.engine.model.clip.ClipBgData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BgColorPresets;
import unnamed.BgItemActionListener;
import unnamed.BgItemAdapter;
import unnamed.BgItemStateListener;
import unnamed.ClickBinder;
import unnamed.DimenUtils;
import unnamed.EdgeSpacingDecoration;
import unnamed.CommonNavigator;
import unnamed.LinePagerIndicator;
import unnamed.LoadingContainerLayout;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.CommonPagerTitleView;
import com.selvanex.teldedex.R;
import unnamed.TemplateGroupTab;
import unnamed.TemplateItem;
import unnamed.ThrottledReporter;
import unnamed.EditorViewAnimations;

public class MagicBGSourceLayout extends LoadingContainerLayout {
    ImageButton btnStore;
    /**
     * groupList is never null after construction, because setGroupList either refills it or
     * replaces it with an empty list.
     */
    public List<TemplateGroupModel> groupList;
    public MagicIndicator magicIndicator;
    /**
     * setSourceModelList and reset hand this list to the grid adapter. findSourceModel,
     * replaceOrInsertSource and the scroll listener read it by grid position.
     */
    public List<TemplateItem> sourceModels;
    private BgItemStateListener magicCallback;
    MagicRecyclerView magicRecyclerView;
    BgItemAdapter magicAdapter;
    RecyclerView recentRecyclerView;
    public BgItemAdapter recentAdapter;
    TextView recentEmpty;
    /**
     * Both colours are ARGB strings. Selected tabs and the indicator line use opaque white, and
     * unselected tabs use the same white with alpha 0x66.
     */
    private static final int selectedColor = Color.parseColor("#ffffff");
    private static final int normalColor = Color.parseColor("#66ffffff");

    /**
     * Adapter listener that forwards item events to magicCallback. recent is false for the grid
     * and true for the recent row, and every event is dropped while no callback is set.
     */
    final class SourceClickListener implements BgItemActionListener {
        private boolean recent;

        SourceClickListener(boolean recent) {
            this.recent = recent;
        }

        @Override
        public final void onItemClick(TemplateItem templateItem) {
            if (MagicBGSourceLayout.this.magicCallback != null) {
                MagicBGSourceLayout.this.magicCallback.onItemStateChanged(this.recent, templateItem);
            }
        }

        @Override
        public final void onExpand(TemplateItem templateItem) {
            if (MagicBGSourceLayout.this.magicCallback != null) {
                MagicBGSourceLayout.this.magicCallback.onItemSelected(templateItem);
            }
        }

        @Override
        public final void onCollapse() {
            if (MagicBGSourceLayout.this.magicCallback == null) {
                return;
            }
            BgItemStateListener bgItemStateListener = MagicBGSourceLayout.this.magicCallback;
        }
    }

    public MagicBGSourceLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, (byte) 0);
    }

    private MagicBGSourceLayout(Context context, AttributeSet attributeSet, byte flag) {
        super(context, attributeSet, (byte) 0);
        this.groupList = new ArrayList();
        this.sourceModels = new ArrayList();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.editorx_magic_template_layout, (ViewGroup) null, false));
        this.btnStore = (ImageButton) findViewById(R.id.btn_store);
        this.magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        this.magicRecyclerView = (MagicRecyclerView) findViewById(R.id.magic_recyclerView);
        this.recentRecyclerView = (RecyclerView) findViewById(R.id.recent_recyclerView);
        this.recentEmpty = (TextView) findViewById(R.id.recent_empty);
        BgItemAdapter bgItemAdapter = new BgItemAdapter();
        this.magicAdapter = bgItemAdapter;
        this.magicRecyclerView.setAdapter(bgItemAdapter);
        getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so recent items scroll sideways, spaced
        // by the EdgeSpacingDecoration.
        linearLayoutManager.setOrientation(0);
        this.recentRecyclerView.setLayoutManager(linearLayoutManager);
        this.recentRecyclerView.addItemDecoration(new EdgeSpacingDecoration(DimenUtils.toPx(6.0f)));
        BgItemAdapter recentItemAdapter = new BgItemAdapter();
        this.recentAdapter = recentItemAdapter;
        this.recentRecyclerView.setAdapter(recentItemAdapter);
        // The store button tracks the click and then only forwards onReset to the callback;
        // nothing in this layout is cleared.
        ClickBinder.bind(new ClickBinder.ClickConsumer() {
            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }

            public final void onClick(View view) {
                EditorViewAnimations.trackClick(view);
                if (MagicBGSourceLayout.this.magicCallback != null) {
                    MagicBGSourceLayout.this.magicCallback.onReset();
                }
            }
        }, new View[]{this.btnStore});
        this.magicRecyclerView.setPagerScrollListener(new MagicRecyclerView.PagerScrollListener() {
            // Both start at MIN_VALUE so the first scroll callback always differs and reports the
            // initial visible range.
            private int lastFirstPosition = Integer.MIN_VALUE;
            private int lastLastPosition = Integer.MIN_VALUE;

            @Override
            public final int getCurrentPosition() {
                int groupIndex;
                RecyclerView.LayoutManager layoutManager = MagicBGSourceLayout.this.magicRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // -1 means no item is visible yet, for example before the first layout, and it
                    // is passed straight back.
                    if (position == -1) {
                        return -1;
                    }
                    // The grid position is used as an index into sourceModels, so the adapter's
                    // items must be in the same order as this list.
                    TemplateItem templateItem = MagicBGSourceLayout.this.sourceModels.get(position);
                    int index = 0;
                    while (true) {
                        if (index >= MagicBGSourceLayout.this.groupList.size()) {
                            // An item whose groupCode matches no group leaves groupIndex at -1, so
                            // the result is 0, the recent tab. For example, a first visible item
                            // in the second group gives index 1 and returns 2.
                            groupIndex = -1;
                            break;
                        }
                        TemplateGroupModel templateGroupModel = MagicBGSourceLayout.this.groupList.get(index);
                        if (TextUtils.equals(templateItem.groupCode, templateGroupModel.getGroupCode())) {
                            groupIndex = index;
                            break;
                        }
                        index++;
                    }
                    // tab 0 is the recent tab, so group tabs start at 1
                    return 1 + groupIndex;
                }
                return -1;
            }

            @Override
            public final void onPositionsScrolled() {
                TemplateItem templateItem;
                RecyclerView.LayoutManager layoutManager = MagicBGSourceLayout.this.magicRecyclerView.getLayoutManager();
                if (MagicBGSourceLayout.this.sourceModels != null && (layoutManager instanceof LinearLayoutManager)) {
                    LinearLayoutManager magicLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstPosition = magicLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPosition = magicLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Reporting runs only when the fully visible range changes, so repeated
                    // callbacks for the same range send nothing. For example, range 3..7 reports
                    // positions 3 to 7; a later 4..8 reports 4 to 8, which includes 4 to 7 again.
                    if (this.lastFirstPosition != firstPosition || this.lastLastPosition != lastPosition) {
                        this.lastFirstPosition = firstPosition;
                        this.lastLastPosition = lastPosition;
                        while (firstPosition <= lastPosition) {
                            // The bounds and null checks skip the -1 positions LinearLayoutManager
                            // returns when no item is fully visible, and any position past the end
                            // of sourceModels.
                            if (firstPosition >= 0 && firstPosition < MagicBGSourceLayout.this.sourceModels.size() && (templateItem = MagicBGSourceLayout.this.sourceModels.get(firstPosition)) != null) {
                                ThrottledReporter.getInstance().report(templateItem.uniqueId, templateItem.groupCode, ThrottledReporter.ReportType.bgpic);
                            }
                            firstPosition++;
                        }
                    }
                }
            }
        });
        this.magicAdapter.listener = new SourceClickListener(false);
        this.recentAdapter.listener = new SourceClickListener(true);
    }

    /**
     * Returns the first source in list order that matches a background colour pair, or null if
     * none matches. colors needs at least one entry, and the second colour defaults to 0 when only
     * one is given.
     */
    public final TemplateItem findSourceModel(int[] colors) {
        int first = colors[0];
        int second = colors.length > 1 ? colors[1] : 0;
        Integer presetColor = BgColorPresets.getPresetColor(first);
        for (TemplateItem templateItem : this.sourceModels) {
            // A kind 0 item matches whenever the first colour equals ClipBgData.BG_NONE[0]. A kind
            // 4 item matches when its styleId equals the preset found for the first colour. A kind
            // 5 item matches when both of its colours equal the pair.
            if (templateItem.kind == 0 && first == ClipBgData.BG_NONE[0]) {
                return templateItem;
            }
            if (templateItem.kind == 4 && presetColor != null && templateItem.styleId == presetColor.intValue()) {
                return templateItem;
            }
            if (templateItem.kind == 5 && templateItem.colors[0] == first && templateItem.colors[1] == second) {
                return templateItem;
            }
        }
        return null;
    }

    /**
     * Passes the key to markReady on each adapter that exists; sourceModels is not changed here.
     */
    public final void removeSourcesByGroup(String str) {
        BgItemAdapter bgItemAdapter = this.magicAdapter;
        if (bgItemAdapter != null) {
            bgItemAdapter.markReady(str);
        }
        BgItemAdapter recentItemAdapter = this.recentAdapter;
        if (recentItemAdapter != null) {
            recentItemAdapter.markReady(str);
        }
    }

    /**
     * Does nothing when sourceModels is empty, and also when the list holds neither a kind 2 nor a
     * kind 3 item.
     */
    public final void replaceOrInsertSource(TemplateItem templateItem) {
        List<TemplateItem> list = this.sourceModels;
        if (list == null || list.isEmpty()) {
            return;
        }
        // a kind 3 entry is replaced in place, otherwise the item goes in at the kind 2 slot
        int replaceIndex = -1;
        int insertIndex = -1;
        // The scan stops as soon as both kinds have been seen, so each index holds the last match
        // found before that point. For example, kinds [1, 2, 2, 3, 3] give insertIndex 2 and
        // replaceIndex 3, and kinds [3, 0, 2] give replaceIndex 0 and insertIndex 2.
        for (int index = 0; index < this.sourceModels.size(); index++) {
            TemplateItem item = this.sourceModels.get(index);
            if (item.kind == 2) {
                insertIndex = index;
                if (replaceIndex != -1) {
                    break;
                }
            }
            if (item.kind == 3) {
                replaceIndex = index;
                if (insertIndex == -1) {
                    continue;
                }
                break;
            }
        }
        // The new item takes the styleId of the kind 2 item, whether it then replaces the kind 3
        // entry or is inserted.
        if (insertIndex != -1) {
            templateItem.styleId = this.sourceModels.get(insertIndex).styleId;
        }
        if (replaceIndex != -1) {
            this.sourceModels.set(replaceIndex, templateItem);
            this.magicAdapter.replaceItem(replaceIndex, templateItem);
        } else if (insertIndex != -1) {
            // Inserting at insertIndex pushes the kind 2 item one place right. The list and the
            // grid adapter change together so grid positions keep matching sourceModels.
            this.sourceModels.add(insertIndex, templateItem);
            this.magicAdapter.insertItem(insertIndex, templateItem);
        }
    }

    public final void selectSource(String str, boolean scroll) {
        BgItemAdapter bgItemAdapter = this.magicAdapter;
        if (bgItemAdapter != null) {
            // selectKey returns the positions that match the key. Only the grid scrolls, to the
            // first of those positions and only when scroll is true; the recent row is marked but
            // not scrolled.
            List<Integer> selectKey = bgItemAdapter.selectKey(str);
            if (scroll && !selectKey.isEmpty()) {
                this.magicRecyclerView.scrollToPosition(selectKey.get(0).intValue());
            }
        }
        BgItemAdapter recentItemAdapter = this.recentAdapter;
        if (recentItemAdapter != null) {
            recentItemAdapter.selectKey(str);
        }
    }

    public final void updateGroupCount(String str, int count) {
        BgItemAdapter bgItemAdapter = this.magicAdapter;
        if (bgItemAdapter != null) {
            // Both rows get the same key and count, so an item shown in both rows shows the same
            // value.
            bgItemAdapter.setProgressByKey(str, count);
        }
        BgItemAdapter recentItemAdapter = this.recentAdapter;
        if (recentItemAdapter != null) {
            recentItemAdapter.setProgressByKey(str, count);
        }
    }

    /**
     * Collects every source whose downloadUrl equals str, in list order. A null str matches items
     * with a null downloadUrl, since TextUtils.equals treats two nulls as equal.
     */
    public final List<TemplateItem> getSourcesByGroup(String str) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.sourceModels.size(); i++) {
            TemplateItem templateItem = this.sourceModels.get(i);
            if (TextUtils.equals(str, templateItem.downloadUrl)) {
                arrayList.add(templateItem);
            }
        }
        return arrayList;
    }

    /**
     * Returns the first kind 1 source in list order, or null if there is none.
     */
    public TemplateItem getBlurSourceModel() {
        for (TemplateItem templateItem : this.sourceModels) {
            if (templateItem.kind == 1) {
                return templateItem;
            }
        }
        return null;
    }

    public void setFocusIndex(int i) {
        // Acts like a tap on grid item i. The grid listener is a SourceClickListener built with
        // recent false, so it sends onItemStateChanged(false, item). An empty grid or an
        // out-of-range i does nothing.
        if (i >= 0 && this.magicAdapter.getItemCount() != 0 && i < this.magicAdapter.getItemCount()) {
            BgItemAdapter bgItemAdapter = this.magicAdapter;
            BgItemActionListener bgItemActionListener = bgItemAdapter.listener;
            if (bgItemActionListener != null) {
                bgItemActionListener.onItemClick(bgItemAdapter.items.get(i));
            }
        }
    }

    public void setGroupList(List<TemplateGroupModel> list) {
        // A null list replaces groupList with a new empty one. Otherwise the same list object is
        // cleared and refilled, so anyone holding groupList sees the new contents.
        if (list == null) {
            this.groupList = new ArrayList();
        } else {
            this.groupList.clear();
            this.groupList.addAll(list);
        }
        final CommonNavigator indicatorNavigator = new CommonNavigator(getContext());
        indicatorNavigator.setSkimOver(true);
        indicatorNavigator.setScrollPivotX(0.25f);
        indicatorNavigator.setAdjustMode(false);
        indicatorNavigator.setSmoothScroll(true);
        indicatorNavigator.setFollowTouch(false);
        indicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public final IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setMode(2);
                lineIndicator.setRoundRadius(DimenUtils.toPxFloat(context, 1.5f));
                lineIndicator.setLineWidth(DimenUtils.toPx(context, 6));
                lineIndicator.setLineHeight(DimenUtils.toPx(context, 2));
                lineIndicator.setYOffset(DimenUtils.toPx(context, 3));
                lineIndicator.setColors(Integer.valueOf(MagicBGSourceLayout.selectedColor));
                return lineIndicator;
            }

            @Override
            public final IPagerTitleView getTitleView(Context context, final int index) {
                // Tab 0 is the fixed recent tab, and every other index maps to groupList entry
                // index - 1. This matches getCount, which is the group count plus one.
                if (index == 0) {
                    CommonPagerTitleView recentTitleView = new CommonPagerTitleView(context);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.editorx_recent_title_view_layout, null);
                    final TextView textView = (TextView) inflate.findViewById(R.id.btn_recent);
                    textView.setText(MagicBGSourceLayout.this.getResources().getString(R.string.xiaoying_str_template_recent_title));
                    recentTitleView.setContentView(inflate);
                    recentTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public final void onEnter(int position, int count, float fraction, boolean forward) {
                        }

                        @Override
                        public final void onLeave(int position, int count, float fraction, boolean forward) {
                        }

                        @Override
                        public final void onSelected(int position, int count) {
                            // Selecting the recent tab hides the grid (8 is View.GONE). It then
                            // shows either the recent row or the empty label, depending on whether
                            // the recent adapter has items at that moment.
                            textView.setSelected(true);
                            textView.setTypeface(Typeface.defaultFromStyle(1));
                            MagicBGSourceLayout.this.magicRecyclerView.setVisibility(8);
                            if (MagicBGSourceLayout.this.recentAdapter.getItemCount() > 0) {
                                MagicBGSourceLayout.this.recentRecyclerView.setVisibility(0);
                                MagicBGSourceLayout.this.recentEmpty.setVisibility(8);
                                return;
                            }
                            MagicBGSourceLayout.this.recentRecyclerView.setVisibility(8);
                            MagicBGSourceLayout.this.recentEmpty.setVisibility(0);
                        }

                        @Override
                        public final void onDeselected(int position, int count) {
                            // Leaving the recent tab brings the grid back (0 is View.VISIBLE) and
                            // hides both recent views, whichever one was showing.
                            textView.setSelected(false);
                            textView.setTypeface(Typeface.defaultFromStyle(0));
                            MagicBGSourceLayout.this.magicRecyclerView.setVisibility(0);
                            MagicBGSourceLayout.this.recentRecyclerView.setVisibility(8);
                            MagicBGSourceLayout.this.recentEmpty.setVisibility(8);
                        }
                    });
                    recentTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            EditorViewAnimations.trackClick(textView);
                            // The recent tab has no grid position to scroll to, so it selects page
                            // 0 on the indicator directly instead of going through the recycler
                            // view.
                            MagicBGSourceLayout.this.magicIndicator.onPageSelected(0);
                            MagicBGSourceLayout.this.magicIndicator.onPageScrolled(0, 0.0f);
                        }
                    });
                    return recentTitleView;
                }
                final int groupIndex = index - 1;
                final TemplateGroupModel templateGroupModel = MagicBGSourceLayout.this.groupList.get(groupIndex);
                TemplateGroupTab templateGroupTab = new TemplateGroupTab(context);
                templateGroupTab.setGroupCode(templateGroupModel.getGroupCode());
                templateGroupTab.setText(templateGroupModel.getTitle());
                templateGroupTab.setNormalColor(MagicBGSourceLayout.normalColor);
                templateGroupTab.setSelectedColor(MagicBGSourceLayout.selectedColor);
                templateGroupTab.setTextSize(14);
                templateGroupTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        boolean found;
                        EditorViewAnimations.trackTabClick(view);
                        TemplateGroupModel clickedGroup = MagicBGSourceLayout.this.groupList.get(groupIndex);
                        String groupCode = clickedGroup.getGroupCode();
                        // item offset of the group's first entry in the source list
                        Iterator<TemplateGroupModel> it = MagicBGSourceLayout.this.groupList.iterator();
                        int offset = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                found = false;
                                break;
                            }
                            TemplateGroupModel next = it.next();
                            if (TextUtils.equals(groupCode, next.getGroupCode())) {
                                found = true;
                                break;
                            }
                            // Adds up the children of every group before the tapped one. For
                            // example, groups of 4 and 6 children before it give offset 10, which
                            // assumes the grid items follow groupList order with getChildCount
                            // items per group.
                            offset += next.getChildCount();
                        }
                        if (!found) {
                            // Falls back to the first grid item when no group code matches.
                            offset = 0;
                        }
                        MagicBGSourceLayout.this.magicRecyclerView.setCurrentPosition(index, offset);
                    }
                });
                return templateGroupTab;
            }

            @Override
            public final int getCount() {
                return MagicBGSourceLayout.this.groupList.size() + 1;
            }
        });
        this.magicIndicator.setNavigator(indicatorNavigator);
        this.magicRecyclerView.bindIndicator(this.magicIndicator);
        // With at least one group, the first group tab (page 1) is selected instead of the recent
        // tab. With no groups, no page is selected here.
        if (this.groupList.size() > 0) {
            this.magicIndicator.onPageSelected(1);
        }
    }

    public void setMagicCallback(BgItemStateListener bgItemStateListener) {
        this.magicCallback = bgItemStateListener;
    }

    public void setRecentData(List<TemplateItem> list) {
        // Only the recent adapter changes here. Whether the recent row or the empty label is
        // visible is decided only when the recent tab is selected.
        this.recentAdapter.setItems(list);
    }

    public void setSourceFocus(String str) {
        selectSource(str, false);
    }

    public void setSourceModelList(List<TemplateItem> list) {
        // The list is cleared first, so a null list leaves the grid empty. The adapter then
        // receives sourceModels, not the caller's list.
        this.sourceModels.clear();
        if (list != null) {
            this.sourceModels.addAll(list);
        }
        this.magicAdapter.setItems(this.sourceModels);
    }

    /** Empties the source grid; the groups load it again. */
    public void reset() {
        this.sourceModels.clear();
        this.magicAdapter.setItems(this.sourceModels);
    }

    /** Redraws both rows, e.g. after a download finished. */
    public void refresh() {
        this.magicAdapter.notifyDataSetChanged();
        this.recentAdapter.notifyDataSetChanged();
    }
}
