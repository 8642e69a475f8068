package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import androidx.core.content.ContextCompat;

/**
 * Represents a dialog item for displaying and managing coupon selection in a modal dialog.
 * <p>
 * This class handles the creation and interaction of UI views related to the coupon dialog,
 * including selection, confirmation, and cancellation actions.
 * </p>
 */
public final class CouponDialogItem extends CouponItem {

    /** Container view for the coupon dialog header. */
    private View headerView;

    /** Cancel button view. */
    View cancelView;

    /** Confirm button view. */
    View confirmView;

    /** Selection toggle view. */
    View selectView;

    /** List of chosen coupon item views. */
    private List<View> chosenItems;

    /** Listener for coupon selection events. */
    CouponSelectListener selectListener;

    /** Defines a callback for coupon selection actions. */
    public interface CouponSelectListener {
        /**
         * Triggered when the dialog is confirmed.
         *
         * @param coupon The selected {@link Coupon} (null if not selected)
         */
        void onCouponSelected(Coupon coupon);
    }

    /**
     * Creates a new coupon dialog item with specified selection listener.
     *
     * @param listener Listener for coupon selection (may be null)
     */
    public CouponDialogItem(CouponSelectListener listener) {
        this.selectListener = listener;
    }

    /** Click listener for dialog interactions. */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The cancel and confirm views exist only after createView, and selectView only after
            // a chosen item is bound. This listener is attached only to those views, so a click
            // arrives only once its view is set.
            if (cancelView.equals(view)) {
                helper.dialog.dismiss();
            } else if (confirmView.equals(view)) {
                // An unusable coupon closes the dialog without notifying the listener, even if the
                // toggle is on.
                if (coupon != null && !coupon.usable) {
                    helper.dialog.dismiss();
                } else {
                    if (selectListener != null) {
                        // The listener gets the coupon only while the select toggle is on; null
                        // means the user confirmed without choosing it.
                        selectListener.onCouponSelected(selectView.isSelected() ? coupon : null);
                    }
                    helper.dialog.dismiss();
                }
            } else if (selectView.equals(view)) {
                selectView.setSelected(!selectView.isSelected());
            }
        }
    };

    /** Current coupon associated with this dialog. */
    Coupon coupon = null;

    /**
     * Updates the coupon data and refreshes the UI.
     *
     * @param coupon The new {@link Coupon} to display
     * @param visible Initial selection state of the coupon item
     */
    public final void setCoupon(Coupon coupon, boolean visible) {
        // Store the coupon first because bindChosenItem reads the field. Before createViews runs
        // there is no chosen item, so binding is skipped and createViews later binds with the
        // toggle on, ignoring this flag.
        this.coupon = coupon;
        bindChosenItem(visible);
    }

    /**
     * Creates the header view for the coupon dialog.
     * <p>
     * Initializes and caches views for cancel/confirm buttons.
     * </p>
     *
     * @param context The current Android context
     * @param parent The view group this view will be added to
     * @return The configured header view
     */
    @Override
    public final View createView(Context context, ViewGroup parent) {
        // The header is inflated once and reused, so listeners are attached only on the first
        // call.
        if (headerView == null) {
            headerView = LayoutInflater.from(context)
                    .inflate(R.layout.iap_vip_view_dialog_coupon_header, parent, false);
            if (headerView != null) {
                cancelView = headerView.findViewById(R.id.iv_coupon_cancel);
                cancelView.setOnClickListener(clickListener);
                confirmView = headerView.findViewById(R.id.tv_coupon_ok);
                confirmView.setOnClickListener(clickListener);
            }
        }
        return headerView;
    }

    /**
     * Creates the view(s) for the currently selected coupon.
     * <p>
     * Creates and binds a single chosen coupon item view.
     * </p>
     *
     * @param context The current Android context
     * @param parent The view group this view will be added to
     * @return List containing the chosen coupon view
     */
    @Override
    public final List<View> createViews(Context context, ViewGroup parent) {
        // The chosen-item view is inflated once and wrapped in an immutable one-element list. It
        // starts with the select toggle on.
        if (chosenItems == null) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.iap_vip_view_dialog_coupon_chosen_item, parent, false);
            chosenItems = Collections.singletonList(view);
            bindChosenItem(true);
        }
        return chosenItems;
    }

    /**
     * Updates the visibility of the coupon notice.
     * <p>
     * Shows the notice if one of the coupon's codes is a subscription period.
     * </p>
     *
     * @param view The root view containing the notice element
     */
    private void updateNoticeVisibility(View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_coupon_notice);
        // Only called after bindChosenItem has checked that coupon is non-null. An empty code list
        // leaves the notice hidden.
        List<String> codeList = coupon.getCodes();
        boolean isVisible = false;
        for (String code : codeList) {
            if (VipPeriods.SubscriptionVipPeriods.monthPeriod.equals(code)
                    || VipPeriods.SubscriptionVipPeriods.quarterPeriod.equals(code)
                    || VipPeriods.SubscriptionVipPeriods.yearPeriod.equals(code)) {
                isVisible = true;
                break;
            }
        }
        textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds coupon data to the chosen item view.
     * <p>
     * Updates all UI components with current coupon details and visual state.
     * </p>
     *
     * @param visible Initial selection state of the chosen item
     */
    private void bindChosenItem(boolean visible) {
        if (chosenItems == null || chosenItems.isEmpty()) {
            return;
        }
        View rootView = chosenItems.get(0);
        if (rootView == null) {
            return;
        }
        TextView titleTextView = (TextView) rootView.findViewById(R.id.tv_coupon_title);
        TextView timeTextView = (TextView) rootView.findViewById(R.id.tv_coupon_time);
        // Lookup, toggle state and listener are redone on every bind. They come before the
        // null-coupon return, so with no coupon only the toggle changes and the old texts stay.
        selectView = rootView.findViewById(R.id.tv_coupon_select);
        selectView.setSelected(visible);
        selectView.setOnClickListener(clickListener);
        final TextView descTextView = (TextView) rootView.findViewById(R.id.tv_coupon_content);
        if (coupon == null) {
            return;
        }
        titleTextView.setText(coupon.title);
        Context context = PayManagerFacade.getInstance().getContext();
        StringBuilder timeStringBuilder = new StringBuilder()
                .append(context.getString(R.string.xiaoying_str_iap_coupon_chosen_time_prefix));
        // The time range is built once and stored on the coupon, so later binds reuse it.
        if (TextUtils.isEmpty(coupon.timeText)) {
            coupon.timeText = Coupon.formatTime(coupon.startTime) + "-" + Coupon.formatTime(coupon.endTime);
        }
        timeTextView.setText(timeStringBuilder.append(coupon.timeText).toString());

        // Format coupon description with auto-fit text size
        descTextView.setText(coupon.formatDesc(14));
        // Deferred until after layout so the measured width is known. If the width minus padding
        // is still zero or less, the original size is set again. setTextSize takes sp, hence the
        // conversion from pixels.
        descTextView.post(new Runnable() {
            @Override
            public void run() {
                TextView textView = descTextView;
                String text = textView.getText().toString();
                Paint paint = new Paint();
                float originalTextSize = textView.getTextSize();
                int measuredWidth = textView.getMeasuredWidth()
                        - (textView.getPaddingLeft() + textView.getPaddingRight());
                textView.setTextSize(measuredWidth <= 0
                        ? DisplayUtils.pxToSp(originalTextSize)
                        : DisplayUtils.pxToSp(TextFitter.fitTextSize(paint, originalTextSize, text, measuredWidth)));
            }
        });

        updateNoticeVisibility(rootView);
        View unavailableTip = rootView.findViewById(R.id.tv_coupon_unavailable_tip);
        int colorRes;
        if (coupon.usable) {
            selectView.setVisibility(View.VISIBLE);
            descTextView.setBackgroundResource(R.drawable.iap_vip_icon_coupon_bg);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
            colorRes = R.color.color_999999;
        } else {
            selectView.setVisibility(View.GONE);
            // An unusable coupon always ends with the toggle hidden and cleared, whatever
            // selection state was passed in.
            selectView.setSelected(false);
            descTextView.setBackgroundResource(R.drawable.iap_vip_icon_unavailable_coupon_bg);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            colorRes = R.color.color_c9c9c9;
        }
        timeTextView.setTextColor(ContextCompat.getColor(context, colorRes));

        // Check if current date is within coupon's valid date range
        boolean isWithinValidDate = coupon.usable;
        // A usable coupon never shows the tip. Otherwise the tip is hidden only when now falls
        // inside [startTime, endTime], bounds included, and only when startTime is positive and
        // endTime is not before it. Any other case shows the tip.
        if (!isWithinValidDate
                && coupon.startTime > 0
                && coupon.endTime >= coupon.startTime) {
            long currentTime = System.currentTimeMillis();
            isWithinValidDate = currentTime >= coupon.startTime && currentTime <= coupon.endTime;
        }
        unavailableTip.setVisibility(isWithinValidDate ? View.GONE : View.VISIBLE);
    }
}
