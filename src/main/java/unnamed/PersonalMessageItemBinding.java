/*
 * Binds a PersonalMessageBean to a message-center row and turns taps and long presses into
 * navigation or a delete prompt. Each setter stores its value, raises a dirty bit and requests a
 * rebind. executeBindings then copies the bean's text and unread count into the views, and after
 * invalidateAll it also attaches the click and long-click listeners. Those listeners call back
 * into onClick and onBindingLongClick, which read the current bean and handler when the event
 * fires, so a tap does nothing while the handler is null. Dirty bits: 1 is the message, 2 the
 * handler, 4 a full invalidation.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.community.message.model.PersonalMessageBean;
import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class PersonalMessageItemBinding extends PersonalMessageItemBaseBinding implements BindingClickHandler.ClickCallback, BindingLongClickHandler.LongClickCallback
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the divider is found by view id, landing in slot 6 of the seven-slot array that
     * mapBindings fills; the constructor reads all seven slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout itemLayout;
    private final RoundedTextView unreadBadge;
    private final TextView contentView;
    private final View.OnLongClickListener longClickListener;
    private final View.OnClickListener avatarClickListener;
    private final View.OnClickListener itemClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds.put(R.id.line_divide, 6);
    }

    public PersonalMessageItemBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PersonalMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slots: 0 root RelativeLayout, 1 avatar, 2 unread badge, 3 time, 4 name, 5 content, 6
        // divider.
        super(bindingComponent, root, (DynamicLoadingImageView) bindings[1], (View) bindings[6], (TextView) bindings[3], (TextView) bindings[4]);
        // Clearing the tags removes the markers mapBindings used to find these views; the divider,
        // found by id, is not touched.
        this.avatarView.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.unreadBadge = (RoundedTextView) bindings[2];
        this.unreadBadge.setTag(null);
        this.contentView = (TextView) bindings[5];
        this.contentView.setTag(null);
        this.timeView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        this.longClickListener = new BindingLongClickHandler(this);
        // The numbers 3 and 1 are the view ids onClick switches on: 3 for the avatar, 1 for the
        // whole row.
        this.avatarClickListener = new BindingClickHandler(this, 3);
        this.itemClickListener = new BindingClickHandler(this, 1);
        // Sets bit 4 so the first executeBindings attaches the listeners and fills the views.
        invalidateAll();
    }

    @Override
    public final void setPersonalMessage(PersonalMessageBean personalMessage)
    {
        // Stored before the dirty bit is raised under the same lock that executeBindings takes to
        // read the flags.
        this.mPersonalMessage = personalMessage;
        synchronized(this)
        {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CommunityBR.personalMessage);
        super.requestRebind();
    }

    @Override
    public final void setListener(PersonalMessageHandler listener)
    {
        // Bit 2 is never tested in executeBindings; the handler is read only when a click or long
        // click fires, so changing it rebinds no views.
        this.mHandler = listener;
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
            // Copy and clear the flags under the lock, so a setter that runs during this pass
            // raises its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int unreadVisibility = 0;
        String unreadText = null;
        String content = null;
        String personalTime = null;
        String nickName = null;
        PersonalMessageBean personal = this.mPersonalMessage;
        // Mask 5 is bits 1 and 4: recompute the texts when the bean changed or after
        // invalidateAll. With a null bean the count stays 0 and every text stays null.
        if((dirtyFlags & 5L) != 0L)
        {
            int unreadCount = 0;
            boolean hasUnread = false;
            if(personal != null)
            {
                personalTime = personal.formatTime;
                content = personal.content;
                nickName = personal.name;
                unreadCount = personal.unreadCount;
            }
            hasUnread = unreadCount > 0;
            unreadText = DisplayFormatUtils.formatCappedCount(unreadCount);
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
            // View.VISIBLE is 0 and View.GONE is 8: unreadCount 3 shows the badge, while 0 or a
            // negative count hides it.
            unreadVisibility = hasUnread?0:8;
        }
        // Bit 4 is only raised by invalidateAll, so the listeners are attached after construction
        // and not on every bean change.
        if((dirtyFlags & 4L) != 0L)
        {
            this.avatarView.setOnClickListener(this.avatarClickListener);
            this.itemLayout.setOnClickListener(this.itemClickListener);
            this.itemLayout.setOnLongClickListener(this.longClickListener);
        }
        if((dirtyFlags & 5L) != 0L)
        {
            // The badge text is written even when the badge is about to be hidden.
            TextViewUtil.setTextIfChanged(this.unreadBadge, unreadText);
            TextViewUtil.setTextIfChanged(this.contentView, content);
            TextViewUtil.setTextIfChanged(this.timeView, personalTime);
            TextViewUtil.setTextIfChanged(this.nameView, nickName);
            this.unreadBadge.setVisibility(unreadVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
        {
            // Any bit left set, including one from a setter called after the last pass, counts as
            // pending.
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
            // Replaces rather than ORs the flags; bit 4 lies inside mask 5, so this also rebinds
            // the bean's text, not only the listeners.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong here; a
        // value of the wrong type throws ClassCastException at the cast.
        if(CommunityBR.personalMessage == variableId)
        {
            setPersonalMessage((PersonalMessageBean) variable);
        }
        else if(CommunityBR.viewModel == variableId)
        {
            setListener((PersonalMessageHandler) variable);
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
        switch(viewId)
        {
            // Row tap: it needs a handler and an Activity context. The handler itself is not
            // called; it only gates the action.
            case 1:
                PersonalMessageHandler listener0 = this.mHandler;
                PersonalMessageBean message0 = this.mPersonalMessage;
                if(listener0 != null && view.getContext() instanceof Activity)
                {
                    // Type 4097 opens a chat with the sender, and types 4098 to 4100 open the
                    // message detail screen with request code 0x5001. Any other type does nothing.
                    if(message0.type == 4097)
                    {
                        CommunityUsageReporter.reportChatEntry("message_center");
                        IMRouter.startIMChatActivity((Activity) view.getContext(), message0.auid, message0.name, message0.avatarUrl, false, 0, 0);
                        ReportParams.reportAccountRedPoint("\u79c1\u4fe1", message0.unreadCount > 0);
                    }
                    else if(message0.type == 4098 || message0.type == 4099 || message0.type == 4100)
                    {
                        // The report label defaults to this string and is replaced for 4098 and
                        // 4099; 4100 keeps the default.
                        String reportName = "\u521b\u4f5c\u4e2d\u5fc3";
                        ARouter.getInstance().build("/VideoCommunity/XiaoYingMessageDetailActivity/entry")
                                .withInt("type", message0.type).withString("title", message0.name).withInt("unread", message0.unreadCount)
                                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)
                                .navigation((Activity) view.getContext(), 0x5001);
                        if(message0.type == 4098)
                        {
                            reportName = "\u5b98\u65b9\u52a8\u6001";
                        }
                        else if(message0.type == 4099)
                        {
                            reportName = "\u7cfb\u7edf\u901a\u77e5";
                        }
                        ReportParams.reportAccountRedPoint(reportName, message0.unreadCount > 0);
                    }
                }
                break;
            case 3:
                PersonalMessageHandler listener1 = this.mHandler;
                PersonalMessageBean message1 = this.mPersonalMessage;
                // An avatar tap opens the sender's user page only for type 4097 rows.
                if(listener1 != null && view.getContext() instanceof Activity && message1.type == 4097)
                {
                    CommunityRouter.openUserPage((Activity) view.getContext(), 7, message1.auid, message1.name);
                }
                break;
        }
    }

    @Override
    public final boolean onBindingLongClick(View view)
    {
        boolean consumed = false;
        PersonalMessageHandler listener = this.mHandler;
        PersonalMessageBean personalMessage = this.mPersonalMessage;
        if(listener != null && view.getContext() instanceof Activity)
        {
            Activity ctx = (Activity) view.getContext();
            String delete = ctx.getString(R.string.xiaoying_str_community_delete);
            // The positive button's callback receives the handler and bean held at the moment of
            // the long press, not at confirmation time.
            DialogFactory.createDialog(ctx, ctx.getString(R.string.xiaoying_str_com_cancel), delete).content(R.string.xiaoying_str_messagecenter_user_delete_content).onPositive(new PersonalMessageHandler.DeleteConfirmCallback(listener, personalMessage)).build().show();
            consumed = true;
        }
        // True only when the dialog was shown; otherwise the long press is reported as not
        // consumed.
        return consumed;
    }

}
