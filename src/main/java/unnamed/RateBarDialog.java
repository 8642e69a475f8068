/*
 * Bottom-dialog builder for a rating prompt that supplies a transparent background, zero margins,
 * the dismiss callback and a view inflated from its layout. The rating bar is disabled, and it is
 * hidden, with the title text replaced, when ClickThrottle reports type "01" or a starless rating.
 * If both hold, the starless text wins because it is set second. Cancel only dismisses; the
 * positive button runs clickListener and then dismisses.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.common.ui.custom.RatingBarView;

public final class RateBarDialog extends BottomDialog.Builder {
    public View.OnClickListener clickListener;
    /**
     * Handed to the base builder through getDismissCallback.
     */
    public BottomDialog.DismissCallback positiveListener;

    public RateBarDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.transparent;
    }

    @Override
    public final int getBottomMargin() {
        return 0;
    }

    @Override
    public final int getLeftMargin() {
        return 0;
    }

    @Override
    public final int getRightMargin() {
        return 0;
    }

    @Override
    public final BottomDialog.DismissCallback getDismissCallback() {
        return positiveListener;
    }

    @Override
    public final View createView() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.app_dialog_rate_bar_bottom, null);
        inflate.findViewById(R.id.btnCancel).setOnClickListener(new RateCancelListener(this));
        RatingBarView ratingBar = inflate.findViewById(R.id.ratingbarview);
        ratingBar.setEnabled(false);
        TextView textView = inflate.findViewById(R.id.rating_dialog_title);
        if (ClickThrottle.getRateDialogType(textView.getContext()).equals("01")) {
            // 8 is View.GONE.
            ratingBar.setVisibility(8);
            textView.setText(R.string.xiaoying_str_com_feedback_content);
        }
        if (ClickThrottle.isStarlessRating(textView.getContext())) {
            ratingBar.setVisibility(8);
            textView.setText(R.string.xiaoying_str_home_app_rate_hint_no_stars);
        }
        inflate.findViewById(R.id.rating_dialog_positive).setOnClickListener(new RateConfirmListener(this));
        return inflate;
    }
}
