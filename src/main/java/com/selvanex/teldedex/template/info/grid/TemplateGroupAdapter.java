/*
 * Flattens a list of template groups into RecyclerView rows and binds each row to a view chosen by
 * its view type. Template rows use an animated item view, while ad, group header and load-more
 * footer rows take a full grid row. setData rebuilds the row list, appends a footer row when there
 * is at least one template, refreshes the ad and redraws everything. setItemSelectedByTtid and
 * updateItemValue change a single row by sending ItemOptions payloads, which the payload-aware
 * onBindViewHolder applies without a full rebind. The ad manager created in the constructor
 * triggers a full redraw whenever it reports the ad visible.
 */
package com.selvanex.teldedex.template.info.grid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.a.TemplateAdManager;
import com.selvanex.teldedex.template.a.TemplateVisibilityListener;
import com.selvanex.teldedex.template.info.item.AnimateFrameItemView;
import com.selvanex.teldedex.template.info.item.GroupHeaderView;
import com.selvanex.teldedex.template.info.item.ItemEventListener;
import com.selvanex.teldedex.template.info.item.ItemOptions;
import com.selvanex.teldedex.template.info.item.TemplateListItem2;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadMoreFooter;

public class TemplateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flat row list in adapter order; the positions RecyclerView passes in index into it, and
     * setData is the only method that changes it.
     */
    private List<TemplateListItem2> items   = new ArrayList<>();
    private ItemEventListener       itemListener;
    private Context                 mContext;
    private String                  groupKey;
    private TemplateAdManager       adManager;
    /**
     * Footer view most recently created by onCreateViewHolder; it stays null until the footer row
     * is first created, and until then setStatus does nothing.
     */
    private LoadMoreFooter          statusView;

    public TemplateGroupAdapter(Context context, String groupId) {
        this.mContext = context;
        this.groupKey = groupId;
        // The ad manager is keyed by the same group id. Its visibility callback redraws every row
        // when the ad becomes visible; a hidden callback changes nothing.
        this.adManager = new TemplateAdManager(context, groupId);
        this.adManager.setListener(new TemplateVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    TemplateGroupAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Merges the payloads queued for one row: the last non-null count and the last non-null flag
     * win, then progress is updated once and the button state is refreshed once. For example,
     * payloads [count 30, count 55, flag true] give updateDownloadProgress(55) plus one
     * refreshButtonState. Null or empty lists and holders that are not template views are ignored.
     */
    private void applyChangePayloads(RecyclerView.ViewHolder holder, List<ItemOptions> payloads) {
        if (payloads != null && payloads.size() != 0 && (holder instanceof AnimateViewHolder)) {
            Integer num = null;
            Boolean bool = null;
            for (ItemOptions value : payloads) {
                if (value.getFlag() != null) {
                    bool = value.getFlag();
                }
                if (value.getCount() != null) {
                    num = value.getCount();
                }
            }
            if (num != null) {
                ((AnimateViewHolder) holder).itemView.updateDownloadProgress(num);
            }
            if (bool != null) {
                ((AnimateViewHolder) holder).itemView.refreshButtonState();
            }
        }
    }

    /**
     * Produces one view-type-0 row per template child, in group order and then child order,
     * working over a copy of the input list. groupIndex is the position in the input list, and
     * that count includes null or empty groups that add no rows: groups [A with 2 children, null,
     * B with 1] yield rows with group indices 0, 0 and 2. Null or empty input gives an empty list.
     */
    private List<TemplateListItem2> buildItems(List<TemplateGroupInfo> groups) {
        List<TemplateListItem2> result = new ArrayList();
        if (groups != null && !groups.isEmpty()) {
            List<TemplateGroupInfo> groupsCopy = new ArrayList(groups);

            for (int inputIndex = 0; inputIndex < groupsCopy.size(); inputIndex++) {
                TemplateGroupInfo templateGroupInfo = groupsCopy.get(inputIndex);
                if (templateGroupInfo != null && templateGroupInfo.childList != null && templateGroupInfo.childList.size() > 0) {
                    for (TemplateInfo templateInfo : templateGroupInfo.childList) {
                        result.add(new TemplateListItem2.TemplateListItemBuilder()
                              .setGroupIndex(inputIndex)
                              .setViewType(0)
                              .setIcon(templateInfo.strIcon)
                              .setTitle(templateInfo.strTitle)
                              .setIntro(templateInfo.strIntro)
                              .setPreviewUrl(templateInfo.strPreviewurl)
                              .setScene(templateInfo.strScene)
                              .setTcid(templateInfo.tcid)
                              .setTtid(templateInfo.ttid)
                              .setState(templateInfo.nState)
                              .build());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Finds the first template row with this ttid and queues a flag payload, so only that row's
     * button state is refreshed. An empty ttid or no match does nothing, and the view-type check
     * skips rows of any other type.
     */
    public void setItemSelectedByTtid(String selectedTtid) {
        if (!TextUtils.isEmpty(selectedTtid)) {
            for (int rowIndex = 0; rowIndex < this.items.size(); rowIndex++) {
                TemplateListItem2 templateListItem = this.items.get(rowIndex);
                if (templateListItem.viewType == 0 && selectedTtid.equals(templateListItem.ttid)) {
                    notifyItemChanged(rowIndex, new ItemOptions.Builder().setFlag(Boolean.TRUE).build());
                    return;
                }
            }
        }
    }

    public void setStatus(int footerStatus) {
        LoadMoreFooter loadMoreView = this.statusView;
        if (loadMoreView != null) {
            loadMoreView.setStatus(footerStatus);
        }
    }

    public void setItemListener(ItemEventListener eventListener) {
        this.itemListener = eventListener;
    }

    /**
     * Uses the same lookup as setItemSelectedByTtid, but the payload carries itemValue as a count,
     * which applyChangePayloads passes to updateDownloadProgress.
     */
    public void updateItemValue(String targetTtid, int itemValue) {
        if (!TextUtils.isEmpty(targetTtid)) {
            for (int itemIndex = 0; itemIndex < this.items.size(); itemIndex++) {
                TemplateListItem2 templateListItem = this.items.get(itemIndex);
                if (templateListItem.viewType == 0 && targetTtid.equals(templateListItem.ttid)) {
                    notifyItemChanged(itemIndex, new ItemOptions.Builder().setCount(Integer.valueOf(itemValue)).build());
                    return;
                }
            }
        }
    }

    /**
     * Counts template rows only, so the footer is left out: two groups with 3 and 2 templates give
     * 6 rows but a count of 5.
     */
    public int getTemplateCount() {
        int size = this.items.size();
        int iNum = 0;
        if (size > 0) {
            for (TemplateListItem2 next : this.items) {
                if (next.viewType == 0) {
                    iNum += 1;
                }
            }
        }
        return iNum;
    }

    public void setData(List<TemplateGroupInfo> data) {
        this.items.clear();
        this.items.addAll(buildItems(data));

        // The footer row is added only when there are template rows, so empty or null data shows
        // no footer at all.
        if (this.items.size() > 0) {
            TemplateListItem2 status = new TemplateListItem2.TemplateListItemBuilder().setViewType(4).build();
            this.items.add(status);
        }

        // The ad is refreshed before the full redraw, even when the data is empty.
        this.adManager.refreshAd();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int viewPosition) {
        TemplateListItem2 templateListItem = this.items.get(viewPosition);
        // A null row reports -1, and onCreateViewHolder gives that type the default template view.
        return templateListItem != null ? templateListItem.viewType : -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Ads, group headers and the status footer take the full row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int spanPosition) {
                    // Example with a span count of 3: a footer row (type 4) spans all 3 columns,
                    // while each template row spans 1, so template rows fill three to a line.
                    return (TemplateGroupAdapter.this.getItemViewType(spanPosition) == 3 || TemplateGroupAdapter.this.getItemViewType(spanPosition) == 4 || TemplateGroupAdapter.this.getItemViewType(spanPosition) == 2) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int input) {
        int itemViewType = getItemViewType(input);
        TemplateListItem2 templateListItem = this.items.get(input);
        if (templateListItem != null) {
            switch (itemViewType) {
                case 0:
                // Types 0 and 1 share the template view; the instanceof check leaves a holder of
                // another kind unbound.
                case 1:
                    if (holder instanceof AnimateViewHolder) {
                        ((AnimateViewHolder) holder).itemView.bind(templateListItem, this.itemListener);
                        return;
                    }
                    return;
                case 2:
                    // The ad row takes effect only on its first bind while the ad is not yet
                    // shown. That bind marks the ad shown and no longer pending, and later binds
                    // do nothing.
                    if (holder instanceof AdViewHolder && !this.adManager.isAdShown()) {
                        this.adManager.setAdShown(true);
                        this.adManager.setAdPending(false);
                        return;
                    }
                    return;
                case 3:
                    if (holder instanceof HeaderViewHolder) {
                        ((HeaderViewHolder) holder).headerView.bind(templateListItem.groupIndex, this.itemListener);
                        return;
                    }
                    return;
                case 4:
                    // The footer takes no row data here; its state is set through setStatus.
                    if (holder instanceof StatusViewHolder) {
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int bindPosition, List<Object> payloadList) {
        // RecyclerView passes an empty list when no payload applies, so that case falls back to a
        // full bind.
        if (payloadList.isEmpty()) {
            onBindViewHolder(holder, bindPosition);
            return;
        }
        // Payloads of any other type are dropped; if none are ItemOptions, the resulting empty
        // list is ignored by applyChangePayloads.
        ArrayList optionList = new ArrayList();
        for (Object payloadObject : payloadList) {
            if (payloadObject instanceof ItemOptions) {
                optionList.add((ItemOptions) payloadObject);
            }
        }
        applyChangePayloads(holder, optionList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int createType) {
        // Any type other than 2, 3 or 4, including 0, 1 and -1, gets the template item view.
        switch (createType) {
            case 2:
                return new AdViewHolder(this.adManager.getAdView());
            case 3:
                return new HeaderViewHolder(new GroupHeaderView(this.mContext));
            case 4:
                // The footer view is kept so setStatus can reach it later; if several footers are
                // created, only the last one receives status changes.
                this.statusView = new LoadMoreFooter(this.mContext);
                return new StatusViewHolder(this.statusView);
            default:
                return new AnimateViewHolder(new AnimateFrameItemView(this.mContext));
        }
    }

    /**
     * Each holder keeps its view in a typed field so onBindViewHolder can tell row kinds apart
     * with instanceof and bind them without casting.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        View adView;

        AdViewHolder(View view) {
            super(view);
            this.adView = view;
        }
    }

    static class AnimateViewHolder extends RecyclerView.ViewHolder {
        AnimateFrameItemView itemView;

        AnimateViewHolder(AnimateFrameItemView animateFrameItemView) {
            super(animateFrameItemView);
            this.itemView = animateFrameItemView;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        GroupHeaderView headerView;

        HeaderViewHolder(GroupHeaderView headerView) {
            super(headerView);
            this.headerView = headerView;
        }
    }

    static class StatusViewHolder extends RecyclerView.ViewHolder {
        LoadMoreFooter statusView;

        StatusViewHolder(LoadMoreFooter statusView) {
            super(statusView);
            this.statusView = statusView;
        }
    }

}
