/*
 * Declares the freeze-reason layout's views as public final fields and the page's three variables
 * as protected fields. A concrete subclass implements the three setters to store those variables
 * and update the views. The constructor only stores the views it is handed and passes the root to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.app.community.freeze.FreezeReasonPage;
import com.selvanex.teldedex.xyui.RoundedTextView;

/**
 * Base of the freeze-reason page's binding: its views and its variables (whether the device or the
 * account is frozen, the account's freeze message, the page's click handler).
 */
public abstract class AbstractFreezeReasonBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final RoundedTextView feedbackButton;
    public final ImageView imgFreezeReason;
    public final RelativeLayout layoutTitle;
    public final TextView freezeMessageText;
    public final TextView tvReasonContent;
    public final TextView tvReasonTitle;
    /**
     * These hold the values the subclass's setters write. They stay false and null until a setter
     * runs.
     */
    protected boolean deviceFreeze;
    protected FreezeReasonPage.ClickHandler freezeReason;
    protected String freezeMessage;

    public abstract void setFreezeReason(FreezeReasonPage.ClickHandler freezeReason);

    public abstract void setFreezeMessage(String freezeMessage);

    public abstract void setDeviceFreeze(boolean deviceFreeze);

    protected AbstractFreezeReasonBinding(Object bindingComponent, View root, ImageView backButton, RoundedTextView feedbackButton,
                                          ImageView imgFreezeReason, RelativeLayout layoutTitle, TextView freezeMessageText,
                                          TextView tvReasonContent, TextView tvReasonTitle) {
        // The 0 tells ViewDataBinding that it tracks no observable local fields, so the views
        // change only through the setters.
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.feedbackButton = feedbackButton;
        this.imgFreezeReason = imgFreezeReason;
        this.layoutTitle = layoutTitle;
        this.freezeMessageText = freezeMessageText;
        this.tvReasonContent = tvReasonContent;
        this.tvReasonTitle = tvReasonTitle;
    }
}
