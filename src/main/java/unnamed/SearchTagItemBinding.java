/*
 * Binds one search tag row: a spannable title, a video count label and a click target on the whole
 * row. setTagInfo and setItem store a variable, set its bit in mDirtyFlags and request a rebind;
 * executeBindings then takes the bits and writes only the views those bits affect. A tap comes
 * back through BindingClickHandler to onClick, which starts an Activity from the tag's ayiddigest
 * when the holder is set and the view's context is an Activity.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

import java.util.HashMap;

public final class SearchTagItemBinding extends SearchTagItemBaseBinding implements BindingClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout tagLayout;
    // Bit set of bindings waiting to be rebound
    private long mDirtyFlags = -1L;
    private final SpannableTextView titleView;
    private final TextView countView;

    // Click listener callbacks
    private final View.OnClickListener clickListener;

    /**
     * Bit 0x1 is tagInfo, 0x2 item and 0x4 a full invalidation; the constructor's invalidateAll
     * replaces the starting value of mDirtyFlags with 0x4.
     */
    @Override
    public final void executeBindings() {
        long l = 0;
        SearchTagInfo data = null;
        Section data_tag = null;
        SearchTypeHolder item = null;
        String itemCountText = null;
        int itemCountInt = 0;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0;
        }
        data = tagInfo;
        item = this.item;

        //flags for DataBinding checking
        if ((l & 0x7L) != 0) {
            // The title depends only on tagInfo, so it is refreshed for bit 0x1 or a full
            // invalidation but not when only item changes.
            if ((l & 0x5L) != 0 && data != null) {
                data_tag = data.displayText;
            }

            // Without tagInfo the count stays 0, so a bound holder with no tag still gets the
            // count string formatted with 0.
            if (data != null) {
                itemCountInt = data.videoSize;
            }

            // The count label is only formatted once the holder is bound
            if (item != null) {
                itemCountText = AppContextProvider.getContext().getString(R.string.xiaoying_community_search_tag_video_count, itemCountInt);
            }
        }

        //flags for DataBinding checking
        if ((l & 0x4L) != 0) {
            // The listener never changes after construction, so it is attached only on full
            // invalidation.
            this.tagLayout.setOnClickListener(this.clickListener);
        }
        if ((l & 0x5L) != 0) {
            this.titleView.setSpannableText(data_tag, (SpannableTextView.OnSpanClickListener) null);
        }
        //data flag for write data
        if ((l & 0x7L) != 0) {
            // Runs for any of the three bits; when item is null the text passed here is null.
            TextViewUtil.setTextIfChanged(this.countView, itemCountText);
        }
    }

    @Override
    public final void setTagInfo(final SearchTagInfo value) {
        // Notifies under CommunityBR.data, the same id that setVariable routes to this setter.
        this.tagInfo = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CommunityBR.data);
        super.requestRebind();
    }

    @Override
    public final void setItem(final SearchTypeHolder value) {
        this.item = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CommunityBR.item);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (CommunityBR.data == variableId) {
            setTagInfo((SearchTagInfo) variable);
        }
        else if (CommunityBR.item == variableId) {
            setItem((SearchTypeHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public SearchTagItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchTagItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        // The 3 mapped views are taken by index: 0 is the root layout, 1 the title, 2 the count.
        this.tagLayout = (LinearLayout) bindings[0];
        this.tagLayout.setTag(null);
        this.titleView = (SpannableTextView) bindings[1];
        this.titleView.setTag(null);
        this.countView = (TextView) bindings[2];
        this.countView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    /** Opens the tapped tag once the item holder is bound. */
    @Override
    public final void onClick(int index, View v) {
        String tName;
        Activity activity;

        // binding variable holder check
        SearchTagInfo dataObj = tagInfo;
        SearchTypeHolder itemObj = this.item;

        // Nothing happens until a holder is set, and the view's context must be an Activity to
        // start one from it.
        if (itemObj != null) {
            if ((v.getContext()) instanceof Activity) {
                activity = (Activity) v.getContext();

                // If starting by id fails, the fallback opens with animation and a title made by
                // stripping HTML from the tag text.
                if (!ActivityNavigator.startActivityById(activity, dataObj.ayiddigest)) {
                    tName = HtmlStripper.strip(dataObj.tag);
                    ActivityNavigator.startActivityWithAnim(activity, dataObj.ayiddigest, tName);
                }
                if (TextUtils.equals("tag", itemObj.type)) {
                    new HashMap<String, String>();
                    AppContextProvider.getContext();
                    return;
                }
                new HashMap<String, String>();
                AppContextProvider.getContext();
            }
        }
    }
}
