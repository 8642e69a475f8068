/*
 * Binds a topic row: a title text and an action view whose visibility follows showAction. Each
 * setter stores its variable, sets one bit in mDirtyFlags and requests a rebind; executeBindings
 * takes the bits and writes only the views they affect. The action view's tap reaches onClick
 * through BindingClickHandler, and topicInfo acts only as the gate there, since no view reads it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Row with a topic title and an optional action view. Tapping the action posts the title as a
 * SearchKeyword, which the search page takes to open the tab of that title.
 */
public final class TopicItemBinding extends TopicItemBaseBinding implements BindingClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;
    // Bit set of bindings waiting to be rebound
    private long mDirtyFlags = -1L;
    private final TextView titleView;
    private final TextView actionView;

    // Click listener callbacks
    private final View.OnClickListener actionClickListener;

    /**
     * Bits are 0x1 showAction, 0x2 topicName, 0x4 topicInfo and 0x8 full invalidation; 0x10 and
     * 0x20 are branch bits in the local copy. The constructor's invalidateAll replaces the
     * starting value of mDirtyFlags with 0x8.
     */
    @Override
    public final void executeBindings() {
        long l = 0;
        int itemVisibilityActionShowActionGone = 0;
        boolean showAction = false;
        String dataTopicName = null;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0;
        }
        showAction = this.showAction;
        dataTopicName = topicName;

        //flags for DataBinding checking
        if ((l & 0x9L) != 0) {
            // 0x9 covers a showAction change or a full invalidation. Example: showAction false
            // gives GONE, so the action stays hidden until it is set true.
            l |= (showAction) ? 0x20L : 0x10L;
            itemVisibilityActionShowActionGone = (showAction) ? View.VISIBLE : View.GONE;
        }

        //flags for DataBinding checking
        if ((l & 0xaL) != 0) {
            // 0xa is topicName or a full invalidation; a null name is passed on as null.
            TextViewUtil.setTextIfChanged(this.titleView, dataTopicName);
        }

        //flags for DataBinding checking
        if ((l & 0x8L) != 0) {
            // The listener never changes, so it is attached only on full invalidation.
            this.actionView.setOnClickListener(actionClickListener);
        }

        //flags for DataBinding checking
        if ((l & 0x9L) != 0) {
            this.actionView.setVisibility(itemVisibilityActionShowActionGone);
        }
    }

    @Override
    public final void setTopicName(final String topicName) {
        this.topicName = topicName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CommunityBR.topicName);
        super.requestRebind();
    }

    @Override
    public final void setTopicInfo(final SearchMoreItem value) {
        this.topicInfo = value;
        synchronized (this) {
            // Setting topicInfo writes no view, since no mask in executeBindings includes 0x4; it
            // only changes whether onClick posts.
            mDirtyFlags |= 0x4L;
        }
        // Topic info reports under CommunityBR.item, the id that setVariable routes here.
        notifyPropertyChanged(CommunityBR.item);
        super.requestRebind();
    }

    @Override
    public final void setShowAction(boolean value) {
        this.showAction = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CommunityBR.showAction);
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
            mDirtyFlags = 0x8L;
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
        // showAction arrives boxed and is unboxed to boolean; a null value would throw.
        if (CommunityBR.showAction == variableId) {
            setShowAction((boolean) variable);
        }
        else if (CommunityBR.topicName == variableId) {
            setTopicName((String) variable);
        }
        else if (CommunityBR.item == variableId) {
            setTopicInfo((SearchMoreItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public TopicItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TopicItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        // The 3 mapped views are taken by index: 0 is the root container, 1 the title, 2 the
        // action view.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.actionView = (TextView) bindings[2];
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        this.actionClickListener = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    /** Posts the topic name (a tab's title) once the item is bound. */
    @Override
    public final void onClick(int index, View v) {
        // binding variable holder check
        String dataObj = topicName;

        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        SearchMoreItem item = topicInfo;

        // Example: with topicInfo unset, a tap posts nothing even if the action view is visible.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            // The event goes to EventBus's default instance and carries the current topicName,
            // which may be null.
            EventBus.getDefault().post(new SearchKeyword(dataObj));
        }
    }
}
