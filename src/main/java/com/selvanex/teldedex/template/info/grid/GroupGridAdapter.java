/*
 * Flattens the grouped templates held by the TemplateDataManager singleton into ListView rows and
 * can splice one ad view in at a random row. recountItems and rebuildItems turn each group into an
 * optional header row plus either one row per template (list mode) or rows of up to three
 * templates (grid mode). getCount and getView then map ListView positions onto that row list,
 * stepping over the ad row. While binding, getView records in slotMap where each template was
 * drawn, keyed by template id, so refreshTemplate can later rebind just that one visible cell;
 * updateTemplates must run before rows can be built.
 */
package com.selvanex.teldedex.template.info.grid;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.info.item.TemplateCaptionGridItem;
import com.selvanex.teldedex.template.info.item.TemplatePackListItem;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;
import com.selvanex.teldedex.template.widget.TemplateGroupHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AdViewHelper;
import unnamed.Logger;
import unnamed.RewardAdManager;
import unnamed.TemplateThemes;

/**
 * Rows are derived from the data manager singleton, so the counts and row list here stay as they
 * were until updateTemplates runs again after that data changes.
 */
public class GroupGridAdapter extends BaseAdapter {
    /**
     * Number of data rows (headers plus template rows), not counting any ad row; recountItems sets
     * it and rebuildItems corrects it, so for unchanged data it ends equal to items.size().
     */
    private int itemCount = 0;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Row list indexed by data position, that is the ListView position with the ad row taken out;
     * getView and refreshTemplate both index into it.
     */
    private ArrayList<GroupItem> items = new ArrayList<>();
    /**
     * Handed to every header and item view when getView inflates a new row, so rows built before
     * setHandler is called keep the older value.
     */
    private Handler mHandler;

    private ListView listView;
    private String groupType;

    /**
     * Ad view taken from the reward ad controller; while it is null no ad row is counted or drawn.
     */
    private View adView;

    /**
     * Template id to the row and cell where it was last bound; getView overwrites entries on every
     * bind and the shown code never removes any, so an entry can point at a row that now shows
     * other data.
     */
    private Map<String, SlotPosition> slotMap = Collections.synchronizedMap(new LinkedHashMap<String, SlotPosition>());

    // item view holder
    class ViewHolder {
        /**
         * One inflated layout carries a header, a three-cell grid and a list item at once; getView
         * shows one of them per row by toggling visibility, so any holder can be recycled for any
         * row kind.
         */
        ImageView topDivider;
        ImageView bottomDivider;
        TemplateGroupHeader titleView;
        TemplateCaptionGridItem itemView1;
        TemplateCaptionGridItem itemView2;
        TemplateCaptionGridItem itemView3;
        TemplatePackListItem listItemView;
        LinearLayout gridLayout;
        RelativeLayout listLayout;
        RelativeLayout layout01;
        RelativeLayout layout02;
        RelativeLayout layout03;
    }

    /**
     * Data-row position where the ad row is inserted; -1 until ensureAdPosition picks one, and the
     * shown code never resets it, so the ad keeps its place across data refreshes.
     */
    private int adPosition = -1;
    private boolean adShown = false;

    /**
     * For any non-empty groupType, including one matching no theme, an ad load starts; an empty
     * groupType loads no ad, so adView stays null and no ad row appears.
     */
    public GroupGridAdapter(Context context, TemplateDataManager.DataStateListener onDataStateListener, String groupType){
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        TemplateDataManager.getInstance().setDataStateListener(onDataStateListener);
        this.groupType = groupType;
        if(!TextUtils.isEmpty(groupType)){
            // These fields are declared further down, but Java runs field initializers before the
            // constructor body, so the values set here are not overwritten by the declarations'
            // defaults.
            if(groupType.equals(TemplateThemes.AI_PAINT)){
                randomFromOne = true;
                adType = 4;
            }else if(groupType.equals(TemplateThemes.CARTOON)){
                randomFromOne = true;
                adType = 5;
            }else if(groupType.equals(TemplateThemes.AI_ART)){
                randomFromOne = true;
                adType = 6;
            } else if (groupType.equals(TemplateThemes.LATE_AD_PRIMARY)) {
                randomFromOne = false;
                adType = 10;
            } else if (groupType.equals(TemplateThemes.LATE_AD_SECONDARY)) {
                randomFromOne = false;
                adType = 11;
            } else
                adType = -1;
            RewardAdManager.getAdController().isLoading();
            // The callback only stores the ad view on success and redraws either way; the ad's row
            // is chosen lazily by ensureAdPosition on the next getCount.
            RewardAdManager.getAdController().loadAd(mContext, new AdViewHelper.Callback() {
                @Override
                public void onResult(boolean loaded) {
                    if (loaded) {
                        adView = RewardAdManager.getAdController().getAdView();
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }

    private int adType = -1;

    // when true the ad position is picked starting at 1, otherwise starting at 2
    private boolean randomFromOne = true;

    /**
     * One data row: childNum 0 marks a group header, list rows always have 1, and grid rows hold 1
     * to 3 templates; childStartIndex is the first template's offset inside its group.
     */
    class GroupItem {
        int groupIndex;
        int childStartIndex;
        int childNum;
        boolean showList;
        /**
         * Set on the first and last template rows of a group, never on its header, so grid rows
         * draw dividers only at the group's edges.
         */
        boolean isFirstInGruop = false;
        boolean isLastInGroup = false;

        private GroupItem() {}
    }

    /**
     * Turns the row's group index and in-group offset into an index into the data manager's flat
     * template list; callers add 1 or 2 to reach the second and third grid cells.
     */
    private int getTemplateIndex(GroupItem item){
        return TemplateDataManager.getInstance().getChildTemplateIndex(item.groupIndex, item.childStartIndex);
    }

    private void updateItemDividers(GroupGridAdapter.ViewHolder holder, GroupItem item) {
        if (item.isFirstInGruop) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }
        if (item.isLastInGroup) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }

    }

    /**
     * position is the data-row index into items, not the ListView position; slot is 1, 2 or 3 for
     * a grid cell and 1 for a list row.
     */
    class SlotPosition {
        int templateIndex;
        int position;
        int slot;

        private SlotPosition() {}
    }

    /**
     * Skips indexes outside the template list, null entries and any exception without recording
     * anything, so that template just cannot be refreshed in place; a template bound twice keeps
     * only its latest row and slot.
     */
    private void recordSlot(int i, int p, int s) {
        try {
            List<TemplateInfo> templateInfoList = TemplateDataManager.getInstance().getTemplateList();
            if (null == templateInfoList) {
                return;
            }
            if (i >= 0 && i < templateInfoList.size()) {

            } else {
                return;
            }

            TemplateInfo info = templateInfoList.get(i);
            if (null == info) {
                return;
            }

            SlotPosition posInfo = new SlotPosition();
            posInfo.templateIndex = i;
            posInfo.position = p;
            posInfo.slot = s;
            slotMap.put(info.ttid, posInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A list group adds one row per template, a grid group adds its template count divided by
     * three rounded up, and a shown header adds one. Example: a header plus 7 grid templates gives
     * 1 + 3 = 4 rows holding 3, 3 and 1 templates.
     */
    private void recountItems(){
        itemCount = 0;
        int groupCount = getGroupCount();
        for(int i=0;i<groupCount;i++){
            TemplateGroupInfo groupInfo = TemplateDataManager.getInstance().getGroupInfo(i);
            int childSize = getChildrenCount(i);
            if(groupInfo.showList)
                itemCount += childSize;
            else
                itemCount += (childSize % 3 == 0) ? childSize/3 : (childSize/3 + 1);
            if(groupInfo.showGroup)
                itemCount++;
        }

        // Must follow the counting loop, because rebuildItems subtracts the header rows counted
        // for empty groups.
        rebuildItems();
    }

    /**
     * An ad row exists only once the ad view has loaded and a position has been picked.
     */
    private boolean hasAdSlot(){
        return null != adView && adPosition != -1;
    }

    private void rebuildItems(){
        if (items!=null)
            items.clear();
        // empty groups add no rows, so a counted header of one is taken off the item count
        int groupCount =getGroupCount();
        for(int i=0;i<groupCount;i++){
            boolean showList;
            int childCount =getChildrenCount(i);
            if (childCount<=0){
                if (TemplateDataManager.getInstance().getGroupInfo(i).showGroup)
                    itemCount--;
                continue;
            }
            TemplateGroupInfo groupInfo = TemplateDataManager.getInstance().getGroupInfo(i);
            showList = groupInfo.showList;
            if(groupInfo.showGroup){
                GroupItem item = new GroupItem();
                item.groupIndex = i;
                item.childNum = 0; // 0 means group item
                item.showList = showList;
                items.add(item);
            }

            ArrayList<GroupItem> childItems = new ArrayList<>();
            int startIndex = 0;
            // List mode gives each template its own row with childNum 1.
            if(showList) {
                while (childCount > 0) {
                    GroupItem item = new GroupItem();
                    item.groupIndex = i;
                    item.childNum = 1;
                    item.showList = showList;
                    item.childStartIndex = startIndex++;
                    childItems.add(item);
                    childCount--;
                }
            }else{
                // Grid mode packs three templates per row and a remainder of 1 or 2 becomes a
                // final short row. Example: 8 templates give rows starting at offsets 0, 3 and 6
                // holding 3, 3 and 2 templates.
                while(childCount >= 3){
                    GroupItem item = new GroupItem();
                    item.groupIndex = i;
                    item.childNum = 3;
                    item.childStartIndex = startIndex;
                    item.showList = showList;
                    childItems.add(item);
                    startIndex += 3;
                    childCount -= 3;
                }
                if (childCount < 3 && childCount > 0) {
                    GroupItem item = new GroupItem();
                    item.groupIndex = i;
                    item.childNum = childCount;
                    item.childStartIndex = startIndex;
                    item.showList = showList;
                    childItems.add(item);
                }
            }

            if (childItems.size() > 0) {
                childItems.get(0).isFirstInGruop = true;
                childItems.get(childItems.size() - 1).isLastInGroup = true;
            }
            items.addAll(childItems);

        }
    }

    private int getChildrenCount(int i){
        return TemplateDataManager.getInstance().getChildrenCount(i);
    }

    private int getGroupCount(){
        return TemplateDataManager.getInstance().getGroupCount();
    }

    /**
     * Picks the ad row once, under the adapter's lock so two callers cannot both pick, and only
     * after the ad view exists. With randomFromOne it is 1 to 6, or 1 to itemCount for short
     * lists; otherwise 2 to 6, or 2 to itemCount + 1, e.g. itemCount 4 gives 2 to 5. An itemCount
     * of 0 leaves it at -1 so a later call can still pick.
     */
    private void ensureAdPosition(int itemCount) {
        synchronized (this) {
            if (null == adView || -1 != adPosition) {
                return;
            }
            Random r = new Random();
            if (randomFromOne) {
                if (itemCount >= 7) {
                    adPosition = r.nextInt(6) + 1;
                } else if (0 < itemCount && itemCount < 7) {
                    adPosition = r.nextInt(itemCount) + 1;
                }
            } else {
                if (itemCount >= 6) {
                    adPosition = r.nextInt(5) + 2;
                } else if (0 < itemCount && itemCount < 6) {
                    adPosition = r.nextInt(itemCount) + 2;
                }
            }
        }
    }

    /**
     * Rebinds only the cell showing ttId, and only if its recorded row is on screen. The visible
     * range is worked out in data rows by taking header views off the ListView positions; e.g. one
     * header view and ListView positions 1 to 9 visible means data rows 0 to 8 are checked.
     */
    public void refreshTemplate(String ttId){
        if (null != listView) {
            int firstVisPos = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
            int lastVisiPos = listView.getLastVisiblePosition();
            int hdcount = listView.getHeaderViewsCount();
            if (slotMap == null){
                return;
            }
            if (slotMap != null && slotMap.containsKey(ttId)) {
                SlotPosition sp = slotMap.get(ttId);
                if (null == sp) {
                    return;
                }
                int pos = sp.position;
                if (pos >= firstVisPos && pos <= (lastVisiPos - hdcount)) {
                    int readPos = pos;
                    // Data rows at or after adPosition sit one ListView row further on because the
                    // ad row comes first; e.g. with adPosition 3, data row 5 is read from ListView
                    // row 6.
                    if (hasAdSlot() && readPos >= adPosition) {
                        readPos++;
                    }
                    View childView = listView.getChildAt(readPos - firstVisPos);
                    if (pos < 0 || pos > items.size() - 1) {
                        return;
                    }
                    GroupItem item = items.get(pos);
                    // A child without a ViewHolder tag is left untouched.
                    if (childView != null && childView.getTag() != null && childView.getTag() instanceof GroupGridAdapter.ViewHolder) {
                        int templateIndex;
                        GroupGridAdapter.ViewHolder viewHolder = (GroupGridAdapter.ViewHolder) childView.getTag();
                        // The index is recomputed from the row's current GroupItem rather than
                        // taken from the stored SlotPosition, then offset by slot minus 1 for grid
                        // cells; e.g. a row starting at template 9 with slot 3 rebinds template
                        // 11.
                        templateIndex = getTemplateIndex(item);
                        List<TemplateInfo> templateInfoList = TemplateDataManager.getInstance().getTemplateList();
                        if (item.showList) {
                            if (templateIndex >= 0 && templateIndex <= templateInfoList.size() - 1) {
                                TemplateInfo info = TemplateDataManager.getInstance().getTemplateList().get(templateIndex);
                                TemplateManager.getInstance().updateTemplateInfo(info);
                                viewHolder.listItemView.bindTemplate(info, templatePositions);

                            }
                        } else {
                            if (1 == sp.slot) {
                                if (templateIndex >= 0 && templateIndex <= templateInfoList.size() - 1) {
                                    TemplateInfo info = TemplateDataManager.getInstance().getTemplateList().get(templateIndex);
                                    TemplateManager.getInstance().updateTemplateInfo(info);
                                    viewHolder.itemView1.bindTemplate(info, templatePositions);
                                }
                            } else if (2 == sp.slot) {
                                templateIndex = templateIndex + 1;
                                if (templateIndex >= 0 && templateIndex <= templateInfoList.size() - 1) {
                                    TemplateInfo info = TemplateDataManager.getInstance().getTemplateList().get(templateIndex);
                                    TemplateManager.getInstance().updateTemplateInfo(info);
                                    viewHolder.itemView2.bindTemplate(info, templatePositions);
                                }
                            } else if (3 == sp.slot) {
                                templateIndex = templateIndex + 2;
                                if (templateIndex >= 0 && templateIndex <= templateInfoList.size() - 1) {
                                    TemplateInfo info = TemplateDataManager.getInstance().getTemplateList().get(templateIndex);
                                    TemplateManager.getInstance().updateTemplateInfo(info);
                                    viewHolder.itemView3.bindTemplate(info, templatePositions);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Template id to position map passed by reference to every item view bind; filled through
     * putTemplatePosition.
     */
    private HashMap<String, Integer> templatePositions = new HashMap<>();

    public void putTemplatePosition(String ttid, int position) {
        templatePositions.put(ttid, position);
    }

    // ListView showing this adapter, used to find visible rows
    public void setListView(ListView view) {
        listView = view;
    }

    /**
     * Replaces the data and redraws without re-reading the ad view.
     */
    public void setTemplates(List<TemplateInfo> templates){
        updateTemplates(templates, false);
    }

    @Override
    public int getCount() {
        // The ad position is chosen here, and the ad row is counted only when it falls within
        // itemCount; e.g. itemCount 4 with adPosition 5 gives 4 rows.
        ensureAdPosition(itemCount);
        return (hasAdSlot() && adPosition <= itemCount) ? itemCount + 1 : itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must work from the position and this adapter's own state.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are raw ListView positions, ad row included, and are not tied to any template.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The ad row returns the single ad view without recycling; positions after it are shifted
        // back by one so they index items.
        if (null != adView && -1 != adPosition) {
            if (adPosition == position) {
                if (!adShown) {
                    adShown = true;
                }
                return adView;
            } else if (position > adPosition) {
                position--;
            }
        }
        GroupGridAdapter.ViewHolder viewHolder;
        // A fresh row is inflated when there is nothing to recycle or the recycled view has no
        // ViewHolder tag; an Integer tag is treated as foreign too.
        if(convertView == null || convertView.getTag() == null || (convertView.getTag() instanceof Integer)){
            convertView = inflater.inflate(R.layout.v4_xiaoying_com_template_list_item, null);
            viewHolder = new GroupGridAdapter.ViewHolder();
            viewHolder.titleView = (TemplateGroupHeader)convertView.findViewById(R.id.clip_title);
            // Handlers are wired only here at inflation, so mHandler should be set before the
            // first rows are built.
            viewHolder.titleView.setHandler(mHandler);
            viewHolder.gridLayout = (LinearLayout)convertView.findViewById(R.id.gridview);
            viewHolder.layout01 = (RelativeLayout)convertView.findViewById(R.id.clip_layout01);
            viewHolder.layout02 = (RelativeLayout)convertView.findViewById(R.id.clip_layout02);
            viewHolder.layout03 = (RelativeLayout)convertView.findViewById(R.id.clip_layout03);
            viewHolder.topDivider = (ImageView) convertView.findViewById(R.id.top_layout);
            viewHolder.bottomDivider = (ImageView) convertView.findViewById(R.id.bottom_layout);
            viewHolder.listLayout = (RelativeLayout)convertView.findViewById(R.id.listiew);
            viewHolder.itemView1 = new TemplateCaptionGridItem(mContext, viewHolder.layout01);
            viewHolder.itemView2 = new TemplateCaptionGridItem(mContext, viewHolder.layout02);
            viewHolder.itemView3 = new TemplateCaptionGridItem(mContext, viewHolder.layout03);
            viewHolder.listItemView = new TemplatePackListItem(mContext, viewHolder.listLayout);
            viewHolder.itemView1.setHandler(mHandler);
            viewHolder.itemView2.setHandler(mHandler);
            viewHolder.itemView3.setHandler(mHandler);
            viewHolder.listItemView.setHandler(mHandler);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GroupGridAdapter.ViewHolder)convertView.getTag();
        }

        // position is now a data-row index; items must have been built by updateTemplates before
        // the ListView asks for rows.
        GroupItem groupItem = items.get(position);

        // A header row hides both content layouts and shows only the title for its group.
        if(groupItem.childNum == 0){
            // update title view
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.update(groupItem.groupIndex);
            viewHolder.listLayout.setVisibility(View.GONE);
            viewHolder.gridLayout.setVisibility(View.GONE);
        }else{
            viewHolder.titleView.setVisibility(View.GONE);
            int templateIndex = getTemplateIndex(groupItem);
            if (groupItem.showList) {
                // show list data
                viewHolder.gridLayout.setVisibility(View.GONE);
                viewHolder.listLayout.setVisibility(View.VISIBLE);
                viewHolder.listItemView.bindPosition(templateIndex, templatePositions);
            } else {
                // show grid data
                viewHolder.gridLayout.setVisibility(View.VISIBLE);
                viewHolder.listLayout.setVisibility(View.GONE);
                updateItemDividers(viewHolder, groupItem);
                // Unused cells are INVISIBLE rather than GONE so the remaining cells keep their
                // column width.
                if (1 == groupItem.childNum) {
                    viewHolder.layout01.setVisibility(View.VISIBLE);
                    viewHolder.layout02.setVisibility(View.INVISIBLE);
                    viewHolder.layout03.setVisibility(View.INVISIBLE);
                    viewHolder.itemView1.bindPosition(templateIndex, templatePositions);
                } else if (2 == groupItem.childNum) {
                    viewHolder.layout01.setVisibility(View.VISIBLE);
                    viewHolder.layout02.setVisibility(View.VISIBLE);
                    viewHolder.layout03.setVisibility(View.INVISIBLE);
                    viewHolder.itemView1.bindPosition(templateIndex, templatePositions);
                    viewHolder.itemView2.bindPosition(templateIndex + 1, templatePositions);
                    // Each extra grid cell is recorded with its own template index and slot number
                    // so refreshTemplate can rebind just that cell; slot 1 is recorded below.
                    recordSlot(templateIndex + 1, position, 2);

                } else if (3 == groupItem.childNum) {
                    viewHolder.layout01.setVisibility(View.VISIBLE);
                    viewHolder.layout02.setVisibility(View.VISIBLE);
                    viewHolder.layout03.setVisibility(View.VISIBLE);
                    viewHolder.itemView1.bindPosition(templateIndex, templatePositions);
                    viewHolder.itemView2.bindPosition(templateIndex + 1, templatePositions);
                    recordSlot(templateIndex + 1, position, 2);
                    viewHolder.itemView3.bindPosition(templateIndex + 2, templatePositions);
                    recordSlot(templateIndex + 2, position, 3);
                } else {
                    // Any other childNum returns without recording a slot.
                    return convertView;
                }
            }
            // Also runs for list rows, recording them as slot 1.
            recordSlot(templateIndex, position, 1);
        }

        return convertView;
    }

    /**
     * Order matters: the data manager receives the new list first, recountItems rebuilds items
     * from it, and only then are observers notified. With hasAd the ad view is re-read from the
     * controller, replacing whatever the load callback stored.
     */
    public void updateTemplates(List<TemplateInfo> templates, boolean hasAd){
        Logger.log("GroupGridAdapter", "doNotifyDataSetChanged <--");
        TemplateDataManager.getInstance().setTemplates(mContext, templates);
        recountItems();
        if(hasAd){
            adView = RewardAdManager.getAdController().getAdView();
            RewardAdManager.getAdController().isLoading();
        }
        super.notifyDataSetChanged();
        Logger.log("GroupGridAdapter", "doNotifyDataSetChanged -->");
    }

    /**
     * Reaches only rows inflated after this call.
     */
    public void setHandler(Handler handler){
        mHandler = handler;
    }

}
