package unnamed;


import androidx.databinding.DataBindingComponent;
import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.message.model.NotificationMessageTypeBean;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.xyui.RoundedTextView;

/**
 * Binds one notification category row (icon, name, unread badge) and sends a click on the row to
 * the screen for that category.
 */
public final class NotificationItemBinding extends NotificationItemBaseBinding implements BindingClickHandler.ClickCallback
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout itemLayout;
    private final RoundedTextView unreadBadge;
    private final TextView nameView;
    private final View.OnClickListener mCallback;
    /**
     * Dirty bits: 1 is messageType, 2 is viewModel, 4 is a full invalidation. It starts with every
     * bit set, and invalidateAll in the constructor narrows it to 4.
     */
    private long mDirtyFlags = -1L;

    public NotificationItemBinding(DataBindingComponent bindingComponent, View root)
    {
        // mapBindings gets 4 slots, which covers the indexes 0 to 3 cast in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, (ImageView) bindings[1]);
        this.iconView.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.unreadBadge = (RoundedTextView) bindings[2];
        this.unreadBadge.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        setRootTag(root);
        // Id 1 is the only click id, and onClick does not look at it.
        this.mCallback = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void setMessageType(NotificationMessageTypeBean messageType)
    {
        this.mMessageType = messageType;
        synchronized(this)
        {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass is kept for the next pass.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CommunityBR.messageType);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(NotificationExtraInfo viewModel)
    {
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
            this.mDirtyFlags = 0L;
        }
        int imageRes = 0;
        int unreadVisibility = 0;
        String unreadText = null;
        int unreadTextSize = 0;
        String name = null;
        NotificationMessageTypeBean messageType = this.mMessageType;
        // Mask 5 is bits 1 and 4, so this block runs for a new messageType or a full invalidation.
        // A viewModel change alone (bit 2) redraws nothing, because the viewModel is read only at
        // click time.
        if((dirtyFlags & 5L) != 0L)
        {
            int unreadCount = 0;
            boolean hasUnread = false;
            boolean isLargeUnread = false;
            // With no messageType the icon resource is 0, the count is 0 and the name is null. The
            // badge is then hidden and the name cleared.
            if(messageType != null)
            {
                imageRes = messageType.iconResID;
                unreadCount = messageType.unreadCount;
                name = messageType.name;
            }
            hasUnread = unreadCount > 0;
            unreadText = DisplayFormatUtils.formatCappedCount(unreadCount);
            // Above 99 the badge uses the smaller text size. For example, 150 unread gives size 10
            // and 5 unread gives size 12.
            isLargeUnread = unreadCount > 99;
            if((dirtyFlags & 5L) != 0L)
            {
                if(hasUnread)
                {
                    dirtyFlags |= 16L;
                }
                else
                {
                    dirtyFlags |= 8L;
                }
            }
            if((dirtyFlags & 5L) != 0L)
            {
                if(isLargeUnread)
                {
                    dirtyFlags |= 64L;
                }
                else
                {
                    dirtyFlags |= 32L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            unreadVisibility = hasUnread?0:8;
            unreadTextSize = isLargeUnread?10:12;
        }
        if((dirtyFlags & 5L) != 0L)
        {
            ViewBindingAdapters.setImageResource(this.iconView, imageRes);
            TextViewUtil.setTextIfChanged(this.unreadBadge, unreadText);
            ViewBindingAdapters.setTextSize((TextView) this.unreadBadge, unreadTextSize);
            TextViewUtil.setTextIfChanged(this.nameView, name);
            this.unreadBadge.setVisibility(unreadVisibility);
        }
        // Only invalidateAll sets bit 4. The click listener is therefore attached on a full
        // invalidation and not on every data change.
        if((dirtyFlags & 4L) != 0L)
        {
            this.itemLayout.setOnClickListener(this.mCallback);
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
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        if(CommunityBR.messageType == variableId)
        {
            setMessageType((NotificationMessageTypeBean) variable);
        }
        else if(CommunityBR.viewModel == variableId)
        {
            setViewModel((NotificationExtraInfo) variable);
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
        return false;
    }

    @Override
    public final void onClick(int viewId, View view)
    {
        NotificationMessageTypeBean messageType = this.mMessageType;
        NotificationExtraInfo viewModel = this.mViewModel;
        // A click does nothing until a viewModel is set or when the view's context is not an
        // Activity. The Activity is needed to start navigation with a request code.
        if(viewModel != null && view.getContext() instanceof Activity)
        {
            DebugLogger.log("onMessageEntryClick : " + messageType.name);
            // The destination is chosen by the icon resource id. An icon that matches none of the
            // four leaves the click without effect. Each route uses request code 0x5001 and
            // reports whether the category had unread items.
            if(messageType.iconResID == R.drawable.comm_icon_msg_like)
            {
                VideoRouter.getRouterBuilder("/VideoCommunity/MessageLikedActivity/entry").withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation((Activity) view.getContext(), 0x5001);
                ReportParams.reportRedPointChanged(messageType.unreadCount > 0);
            }
            else if(messageType.iconResID == R.drawable.comm_icon_message_comment)
            {
                VideoRouter.getRouterBuilder("/VideoCommunity/MessageCommentActivity/entry").withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation((Activity) view.getContext(), 0x5001);
                ReportParams.reportRedPoint(messageType.unreadCount > 0);
            }
            else if(messageType.iconResID == R.drawable.comm_icon_message_at)
            {
                VideoRouter.getRouterBuilder("/VideoCommunity/MessageAtActivity/entry").withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation((Activity) view.getContext(), 0x5001);
                ReportParams.reportRedPointD(messageType.unreadCount > 0);
            }
            else if(messageType.iconResID == R.drawable.comm_icon_message_fans)
            {
                VideoRouter.getRouterBuilder("/VideoCommunity/MessageFansActivity/entry").withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation((Activity) view.getContext(), 0x5001);
                ReportParams.reportRedPointState(messageType.unreadCount > 0);
            }
        }
    }
}
