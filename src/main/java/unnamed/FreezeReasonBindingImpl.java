/*
 * Binds the freeze-reason screen to three variables: a device-freeze flag, a click handler and a
 * message string. Each setter sets one bit in dirtyFlags and requests a rebind. executeBindings
 * then takes and clears the bits and updates only the views whose inputs changed. The back,
 * feedback and bottom-link buttons get click listeners that forward to the handler's page.
 * invalidateAll sets the bit that refreshes every section.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.app.community.freeze.FreezeReasonPage;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;

public final class FreezeReasonBindingImpl extends AbstractFreezeReasonBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Each of the three listener fields is created once, on the first bind with a non-null
     * handler. Later binds reuse the object and only replace its reason field.
     */
    private FreezeReasonBindingImpl.WebPageClickListener webPageListener;
    private FinishClickListener finishListener;
    // Dirty flag bits: 1 = deviceFreeze, 2 = freezeReason, 4 = freezeMessage, 8 = invalidate all
    private long dirtyFlags;
    private FreezeReasonBindingImpl.FeedbackClickListener feedbackListener;
    private final RelativeLayout rootLayout;
    private final TextView bottomLinkView;

    public FreezeReasonBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Nine slots are mapped. Slot 0 is the root. Slots 1 to 4 are views found through their
        // layout binding tags. Slots 5 to 8 are the id-based views listed in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, includedLayouts, sViewsWithIds));
    }

    private FreezeReasonBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // The slot order must match the superclass parameters. For example, slot 1 is the back
        // button, slot 3 the feedback button and slot 2 the message text.
        super(bindingComponent, view, (ImageView) objs[1], (RoundedTextView) objs[3], (ImageView) objs[6], (RelativeLayout) objs[5], (TextView) objs[2], (TextView) objs[8], (TextView) objs[7]);
        // The value is replaced by invalidateAll at the end of this constructor, so the first pass
        // sees bit 8 and binds every section.
        dirtyFlags = -1L;
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        backButton.setTag(null);
        feedbackButton.setTag(null);
        rootLayout = (RelativeLayout) objs[0];
        rootLayout.setTag(null);
        bottomLinkView = (TextView) objs[4];
        bottomLinkView.setTag(null);
        freezeMessageText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setFreezeReason(FreezeReasonPage.ClickHandler freezeReason) {
        this.freezeReason = freezeReason;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.freezeReason);
        super.requestRebind();
    }

    @Override
    public final void setFreezeMessage(String freezeMessage) {
        this.freezeMessage = freezeMessage;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.freezeMessage);
        super.requestRebind();
    }

    @Override
    public final void setDeviceFreeze(boolean deviceFreeze) {
        this.deviceFreeze = deviceFreeze;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.deviceFreeze);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BR.deviceFreeze == variableId) {
            setDeviceFreeze((Boolean) value);
        } else if (BR.freezeReason == variableId) {
            setFreezeReason((FreezeReasonPage.ClickHandler) value);
        } else if (BR.freezeMessage == variableId) {
            setFreezeMessage((String) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock. A setter that runs during binding
        // therefore leaves fresh bits behind for another pass, and its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean deviceFreeze = this.deviceFreeze;
        FreezeReasonPage.ClickHandler freezeReason = this.freezeReason;
        String freezeMessage = this.freezeMessage;
        FeedbackClickListener freezeReasonOfflicFeedback = null;
        FinishClickListener freezeReasonOfflicFinish = null;
        WebPageClickListener freezeReasonPageVSweb = null;
        // Mask 9 is the deviceFreeze bit plus the invalidate bit. For example, after only
        // setDeviceFreeze(true) the flags are 1, so only the bottom link's visibility is updated.
        long deviceFreezeBits = dirtyFlags & 9L;
        int bottomLinkVisibility = 0;
        if (deviceFreezeBits != 0L) {
            if (deviceFreezeBits != 0L) {
                if (deviceFreeze) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            if (deviceFreeze) {
                bottomLinkVisibility = View.VISIBLE;
            } else {
                bottomLinkVisibility = View.GONE;
            }
        }
        // Mask 10 is the handler bit plus the invalidate bit. With a null handler the three
        // listener locals stay null, and the click listeners set later in this method are cleared.
        if ((dirtyFlags & 10L) != 0L && freezeReason != null) {
            freezeReasonOfflicFinish = this.finishListener;
            if (freezeReasonOfflicFinish == null) {
                freezeReasonOfflicFinish = new FinishClickListener();
                this.finishListener = freezeReasonOfflicFinish;
            }
            freezeReasonOfflicFinish.reason = freezeReason;
            if (freezeReason == null) {
                freezeReasonOfflicFinish = null;
            }
            freezeReasonPageVSweb = this.webPageListener;
            if (freezeReasonPageVSweb == null) {
                freezeReasonPageVSweb = new WebPageClickListener();
                this.webPageListener = freezeReasonPageVSweb;
            }
            freezeReasonPageVSweb.reason = freezeReason;
            if (freezeReason == null) {
                freezeReasonPageVSweb = null;
            }
            freezeReasonOfflicFeedback = this.feedbackListener;
            if (freezeReasonOfflicFeedback == null) {
                freezeReasonOfflicFeedback = new FeedbackClickListener();
                this.feedbackListener = freezeReasonOfflicFeedback;
            }
            freezeReasonOfflicFeedback.reason = freezeReason;
            if (freezeReason == null) {
                freezeReasonOfflicFeedback = null;
            }
        }
        int backButtonVisibility = View.VISIBLE;
        String freezeTitleText = null;
        // Mask 12 is the message bit plus the invalidate bit. An empty or null message makes the
        // back button INVISIBLE, which keeps its space in the layout, and selects the first string
        // resource. Any other text keeps the button visible and selects the second resource.
        if ((dirtyFlags & 12L) != 0L) {
            boolean messageEmpty = TextUtils.isEmpty(freezeMessage);
            long messageBits = dirtyFlags & 12L;
            if (messageBits != 0L) {
                if (messageEmpty) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
            if (messageEmpty) {
                backButtonVisibility = View.INVISIBLE;
            } else {
                backButtonVisibility = View.VISIBLE;
            }
            if (messageEmpty) {
                freezeTitleText = freezeMessageText.getResources().getString(R.string.xiaoying_str_community_freeze_device_notrans);
            } else {
                freezeTitleText = freezeMessageText.getResources().getString(R.string.xiaoying_str_community_freeze_account_notrans);
            }
        }
        // The listener, visibility and text updates are each gated by the same mask as the section
        // that computed them. This way only views whose inputs changed are touched.
        if ((10L & dirtyFlags) != 0L) {
            backButton.setOnClickListener(freezeReasonOfflicFinish);
            feedbackButton.setOnClickListener(freezeReasonOfflicFeedback);
            bottomLinkView.setOnClickListener(freezeReasonPageVSweb);
        }
        if ((dirtyFlags & 12L) != 0L) {
            backButton.setVisibility(backButtonVisibility);
            TextViewUtil.setTextIfChanged(freezeMessageText, freezeTitleText);
        }
        if ((dirtyFlags & 9L) != 0L) {
            bottomLinkView.setVisibility(bottomLinkVisibility);
        }
    }

    static {
        // Maps the four id-only views to slots 5 to 8 of the mapBindings array. These are the
        // title layout, the reason image, the reason title and the reason content.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 5);
        sViewsWithIds.put(R.id.img_freeze_reason, 6);
        sViewsWithIds.put(R.id.tv_reason_title, 7);
        sViewsWithIds.put(R.id.tv_reason_content, 8);
    }

    public static final class FinishClickListener implements View.OnClickListener {

        FreezeReasonPage.ClickHandler reason;

        @Override
        public final void onClick(View view) {
            // reason is set only by executeBindings. A click is therefore handled through the
            // handler's page from the most recent bind.
            reason.page.finish();
        }
    }

    public static final class WebPageClickListener implements View.OnClickListener {

        FreezeReasonPage.ClickHandler reason;

        @Override
        public final void onClick(View view) {
            // Opens a web page, using the handler's page as the starting screen.
            AppRouter.startWebPage(reason.page, "https://website.example", null);
        }
    }

    public static final class FeedbackClickListener implements View.OnClickListener {

        FreezeReasonPage.ClickHandler reason;

        @Override
        public final void onClick(View view) {
            FreezeReasonPage.ClickHandler freezeReason = reason;
            view.getContext();
            // The extra text always carries the Duid value. " Auid : " and the user id are
            // appended only when the user id is non-empty.
            String extraMsg = "Duid : " + ClickThrottle.getDuid();
            if (!TextUtils.isEmpty(UserServiceProxy.getUserId())) {
                extraMsg = extraMsg + " Auid : " + UserServiceProxy.getUserId();
            }
            FreezeReasonPage freezeReasonPage = freezeReason.page;
            // Sends the feedback from the handler's page with the extra text and an issue-type
            // string resource.
            FeedbackSender.send(freezeReasonPage, extraMsg, freezeReasonPage.getString(R.string.xiaoying_feedback_freeze_issue_type_content));
        }
    }
}
