/*
 * Shows a modal dialog with a header image, title, description and two side-by-side buttons, all
 * taken from a VipFunctionDialogData item. The constructor inflates and fills the layout once.
 * Each button clears the trackDismiss flag, passes the activity to the item's matching click
 * handler and dismisses. The dismiss listener reads that flag, so only closings not caused by a
 * button, such as back or outside taps, log a cancel event. show attaches the prepared view only
 * while PayManagerFacade reports disabled and the activity is still running.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class FunctionDialog extends Dialog {
    private Activity activity;
    private View contentView;
    private FunctionDialogItem dialogItem;
    private String title;
    private boolean trackDismiss;
    private String trackingEvent;

    public FunctionDialog(Activity activity) {
        this(activity, (byte) 0);
    }

    /**
     * Sets the fixed tracking event name and starts trackDismiss as true before any listener can
     * read it.
     */
    private FunctionDialog(Activity activity, byte b) {
        super(activity, R.style.vivavideo_iap_dialog_com_style);
        this.trackDismiss = true;
        this.activity = activity;
        this.title = null;
        this.trackingEvent = "Restore_Failed_Dialog_Click";
        this.dialogItem = new VipFunctionDialogData();
        if (this.dialogItem != null) {
            this.contentView = LayoutInflater.from(activity).inflate(R.layout.iap_vip_dialog_function_layout, null);
            int headImageRes = this.dialogItem.getHeadImageRes();
            DynamicLoadingImageView dynamicLoadingImageView = (DynamicLoadingImageView) this.contentView.findViewById(R.id.vip_home_dialog_head_bg);
            // Width-to-height ratio of the header image, so a view 318 pixels wide is about 100
            // pixels tall.
            dynamicLoadingImageView.setAspectRatio(3.18f);
            dynamicLoadingImageView.setImage(headImageRes);
            ((TextView) this.contentView.findViewById(R.id.vip_home_dialog_title)).setText(this.dialogItem.getTitle());
            ((TextView) this.contentView.findViewById(R.id.vip_home_dialog_description)).setText(this.dialogItem.getDescription());
            // Hides the purchase list and makes the button row horizontal, so the two buttons sit
            // side by side.
            View findViewById = this.contentView.findViewById(R.id.vip_home_dialog_purchase_list);
            ((ListView) findViewById).setVisibility(View.GONE);
            ((LinearLayout) this.contentView.findViewById(R.id.ll_buttons)).setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = (TextView) this.contentView.findViewById(R.id.vip_home_dialog_left_button);
            this.dialogItem.bindLeftButton(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Cleared before dismiss so that the dismiss listener does not log this button
                    // close as a cancel.
                    trackDismiss = false;
                    dialogItem.onLeftClick(activity);
                    dismiss();
                }
            });
            TextView textView2 = (TextView) this.contentView.findViewById(R.id.vip_home_dialog_right_button);
            this.dialogItem.bindRightButton(textView2);
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FunctionDialog.this.trackDismiss = false;
                    FunctionDialog.this.dialogItem.onRightClick(FunctionDialog.this.activity);
                    dismiss();
                }
            });
            setOnDismissListener(new OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    // Only dismissals not caused by a button click are tracked as a cancel.
                    if (FunctionDialog.this.trackDismiss) {
                        AnalyticsUtil.trackEvent(FunctionDialog.this.trackingEvent, "cancel");
                    }
                }
            });
        }
    }

    @Override
    public final void show() {
        // Does nothing when payment is enabled, when there is no item, or when the activity is
        // null or finishing; the content view is attached only on a show that passes these checks.
        if (!PayManagerFacade.getInstance().isEnabled() && this.dialogItem != null && this.activity != null && !this.activity.isFinishing()) {
            setContentView(this.contentView);
            super.show();
        }
    }
}
