/*
 * Base adapter for effect lists that tracks a current and a previous selected row and redraws only
 * those two rows. It holds the editor host and reads the host's page adapter to learn which group
 * and which template are pending or already selected. scrollToTemplate uses that state to select
 * and scroll to the right row once, when a page is first shown, and records this through the
 * host's init flag. setPageKey writes the chosen key back into whichever page adapter type the
 * host holds.
 */
package com.selvanex.teldedex.editorx.board.effect;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.BaseEffectBoardPresenter;
import unnamed.EditorHost;
import unnamed.EffectTabAdapter;
import unnamed.TemplateListItem;

public abstract class BaseRlvAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Needed by scrollToTemplate and setPageKey. release sets it to null, after which setPageKey
     * does nothing and scrollToTemplate must not be called.
     */
    public  EditorHost pageContainer;

    /**
     * 上一个位置
     */
    public int lastPosition;
    /**
     * 当前位置
     */
    protected int selectedPosition;
    /**
     * 模板code
     */
    public String templateCode;
    /**
     * Set through setRecyclerView and cleared by release. Subclasses use it to reach the rows on
     * screen.
     */
    public RecyclerView recyclerView;

    public BaseRlvAdapter(int layoutResId, List<T> data, EditorHost activity) {
        super(layoutResId, data);
        this.pageContainer = activity;
    }

    public BaseRlvAdapter(int layoutResId, EditorHost activity) {
        super(layoutResId);
        this.pageContainer = activity;
    }

    /**
     * 刷新位置
     */
    public final void refreshSelection() {
        // Redraws both tracked rows without changing either index.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(lastPosition);
    }

    /**
     * 设置选中位置
     */
    public final void setSelectedPosition(int selectedPosition) {
        // The old index is saved before it is overwritten, so both rows get redrawn. Selecting the
        // row that is already selected notifies that row twice.
        this.lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.lastPosition);
        notifyItemChanged(this.selectedPosition);
    }

    /** Drops the list and the page that the adapter holds, when its panel goes away. */
    public void release() {
        recyclerView = null;
        pageContainer = null;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Empty hook for subclasses. scrollToTemplate passes isNeedApply as true whenever it calls
     * this.
     */
    public void onItemSelected(TemplateListItem pointer, int position,boolean isNeedApply)
    {
    }

    //进入默认的页面：定位默认选中和当前选中
    /*
    recyclerView:每个页面下的列表需要该参数移动位置
    templateList:列表集合
     */
    public final void scrollToTemplate(String selectTemplateCode, RecyclerView recyclerView,
                                       List<TemplateListItem> templateList) {
        // The list is only acted on when its group matches the presenter's selected group and the
        // host has not yet set its init flag, so the auto-selection runs at most once per init.
        int index = -1;
        if (templateList == null || templateList.size() <= 0) {
            return;
        }
        if(pageContainer.getPageAdapter() instanceof BaseEffectBoardPresenter) {
            BaseEffectBoardPresenter presenter = (BaseEffectBoardPresenter) pageContainer.getPageAdapter();
            if(presenter.selectedGroupCode.equals(selectTemplateCode))
            {
                if (!pageContainer.getIsInitFirstItem())
                {
                    if (TextUtils.isEmpty(presenter.pendingTemplateCode)) {
                        // With no pending code, the first item is selected and applied, and the
                        // list scrolls to the top.
                        onItemSelected(templateList.get(0), 0,true);
                        pageContainer.setIsInitFirstItem(true);
                        recyclerView.scrollToPosition(0);
                    } else {
                        index = getSelectedIndex(BaseEffectBoardPresenter.invalidIndex, presenter.pendingTemplateCode, templateList);
                        if (index != BaseEffectBoardPresenter.invalidIndex) {
                            // If the presenter's selected code already equals the found item's
                            // code, the method returns before scrolling and leaves the init flag
                            // unset.
                            if (TextUtils.isEmpty(presenter.selectedTemplateCode)) {
                                //未滚动
                            } else if (templateList.get(index).templateInfo != null && presenter.selectedTemplateCode.equals(templateList.get(index).templateInfo.templateCode)) {
                                //已滚动
                                return;
                            }
                            // The first pending selection applies the item through onItemSelected
                            // and clears initialSelectPending. Later passes only move the
                            // highlight.
                            if(presenter.initialSelectPending)
                            {
                                onItemSelected(templateList.get(index), index,true);
                                presenter.initialSelectPending=false;
                            }
                            else
                            {
                                setSelectedPosition(index);
                            }
                            recyclerView.scrollToPosition(index);
                            pageContainer.setIsInitFirstItem(true);

                        }
                    }
                }
            }
        }
    }

    /**
     * Matches on non-empty, equal template codes and returns the match's position in the adapter's
     * own data rather than in templateList. It returns defVal when nothing matches or when the
     * code is empty.
     */
    private int getSelectedIndex(int defVal, String selectedTemplateCode, List<TemplateListItem> templateList) {
        if (templateList != null) {
            for (TemplateListItem item : templateList) {
                if (item.templateInfo != null && !TextUtils.isEmpty(selectedTemplateCode)
                        && !TextUtils.isEmpty(item.templateInfo.templateCode)
                        && item.templateInfo.templateCode.equals(selectedTemplateCode)) {
                    return mData.indexOf(item);
                }
            }
        }
        return defVal;
    }

    /**
     * Does nothing after release or when the page adapter is neither type. A key written to
     * selectedTemplateCode here is what scrollToTemplate later compares against.
     */
    public final void setPageKey(String key)
    {
        if(pageContainer == null)
        {
            return;
        }
        if(pageContainer.getPageAdapter() instanceof BaseEffectBoardPresenter) {
            BaseEffectBoardPresenter basePresenter = (BaseEffectBoardPresenter) pageContainer.getPageAdapter();
            basePresenter.selectedTemplateCode = key;
        }
        else if(pageContainer.getPageAdapter() instanceof EffectTabAdapter)
        {
            EffectTabAdapter effectTabAdapter = (EffectTabAdapter) pageContainer.getPageAdapter();
            effectTabAdapter.filterKey = key;
        }
    }
}
