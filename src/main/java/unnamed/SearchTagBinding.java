/*
 * Shows the search history as a tag flow and hides the whole history block when the list is null
 * or empty. setTags and setViewModel store their value, raise dirty bit 1 or 2 and request a
 * rebind. executeBindings derives visibility from the list and passes the list to the tag view,
 * and after invalidateAll (bit 4) it also wires the clear button. Tapping that button asks for
 * confirmation and hands the SearchEmptyHelper to the clear-history callback.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.HashMap;
import java.util.List;

public final class SearchTagBinding extends SearchTagBaseBinding implements BindingClickHandler.ClickCallback
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is used; mapBindings fills all four slots without one.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout itemLayout;
    private final LinearLayout historyContainer;
    private final ImageView clearButton;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public SearchTagBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slots: 0 root, 1 history container, 2 clear button, 3 tag flow view.
        super(bindingComponent, root, (SearchTagView) bindings[3]);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.historyContainer = (LinearLayout) bindings[1];
        this.historyContainer.setTag(null);
        this.clearButton = (ImageView) bindings[2];
        this.clearButton.setTag(null);
        this.tagFlowLayout.setTag(null);
        // The tag view's source is fixed to this value at construction; no binding pass changes
        // it.
        this.tagFlowLayout.source = "history";
        setRootTag(root);
        // onClick ignores this id because the clear button is the only clickable view.
        this.mCallback = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void setTags(List<SearchTagBean> tags)
    {
        this.mTags = tags;
        synchronized(this)
        {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CommunityBR.tags);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(SearchEmptyHelper viewModel)
    {
        // Bit 2 is outside masks 5 and 4, so a new view model rebinds nothing; onClick reads it
        // when the button is tapped.
        this.mViewModel = viewModel;
        synchronized(this)
        {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(CommunityBR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        long dirtyFlags = 0L;
        synchronized(this)
        {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear the flags under the lock so that bits raised during this pass
            // survive to the next one.
            this.mDirtyFlags = 0L;
        }
        boolean tagsNull = false;
        int tagsEmptyVisibility = 0;
        boolean tagsEmpty = false;
        List<SearchTagBean> tags = this.mTags;
        // Mask 5 is bit 1 or bit 4: a new list or a full invalidation. Bit 8 marks a non-null list
        // so that the next step may call isEmpty on it.
        if((dirtyFlags & 5L) != 0L)
        {
            tagsNull = tags == null;
            if((dirtyFlags & 5L) != 0L)
            {
                if(tagsNull)
                {
                    dirtyFlags |= 16L;
                }
                else
                {
                    dirtyFlags |= 8L;
                }
            }
        }
        if((dirtyFlags & 8L) != 0L)
        {
            if(tags != null)
            {
                tagsEmpty = tags.isEmpty();
            }
        }
        // Example: null gives tagsEmpty true and visibility 8 (GONE). An empty list takes the
        // bit-8 path where isEmpty is true, so it also gets 8. A two-tag list gives 0 (VISIBLE).
        if((dirtyFlags & 5L) != 0L)
        {
            if(tagsNull)
            {
                tagsEmpty = true;
            }
            if((dirtyFlags & 5L) != 0L)
            {
                if(tagsEmpty)
                {
                    dirtyFlags |= 64L;
                }
                else
                {
                    dirtyFlags |= 32L;
                }
            }
            tagsEmptyVisibility = tagsEmpty?8:0;
        }
        if((dirtyFlags & 5L) != 0L)
        {
            this.historyContainer.setVisibility(tagsEmptyVisibility);
            // The list reaches bindTagList unchanged, null included.
            TagListBinder.bindTagList(this.tagFlowLayout, tags);
        }
        // The listener and press effect are applied only after invalidateAll, not on each list
        // change.
        if((dirtyFlags & 4L) != 0L)
        {
            this.clearButton.setOnClickListener(this.mCallback);
            ViewBindingAdapters.applyPressEffect(this.clearButton);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(this.mDirtyFlags != 0L)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            // Replaces the flags with 4, which also falls inside mask 5, so the list is rebound
            // too.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type throws ClassCastException at the
        // cast.
        if(CommunityBR.tags == variableId)
        {
            setTags((List<SearchTagBean>) variable);
        }
        else if(CommunityBR.viewModel == variableId)
        {
            setViewModel((SearchEmptyHelper) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    public final void onClick(int viewId, View view)
    {
        SearchEmptyHelper viewModel = this.mViewModel;
        // Without a view model the tap does nothing. With one, it shows a cancel/clear dialog
        // whose positive button runs ClearHistoryClickListener with the view model and the tapped
        // view.
        if(viewModel != null)
        {
            new HashMap<String, String>();
            AppContextProvider.getSource();
            String delete = view.getContext().getString(R.string.xiaoying_str_community_search_history_alert_clear_all);
            String cancel = view.getContext().getString(R.string.xiaoying_str_com_cancel);
            DialogFactory.createDialog(view.getContext(), cancel, delete).content(R.string.xiaoying_str_community_search_history_alert_title).onPositive(new SearchEmptyHelper.ClearHistoryClickListener(viewModel, view)).build().show();
        }
    }
}
