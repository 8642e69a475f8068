/*
 * A bottom-anchored, cancelable popup around a star rating view. Picking a rating records that the
 * app was rated, then opens the feedback popup for ratings of four or less, or the store listing
 * otherwise. The popup dismisses in every case.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.solletor.videomakermaster.RateBannerView;

public final class RateBannerPopup extends BasePopup {

    public RateBannerPopup(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(this.context).inflate(2131558515, null, false);

        View close = view.findViewById(2131364805);
        // SafeClickListener drops taps within 500 ms of the previous one, so a double tap closes
        // only once.
        close.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                dismiss();
            }
        });

        final RateBannerView rateBannerView = view.findViewById(2131364825);
        final AppPrefs appPrefs = AppPrefs.getInstance((Context) this.context);
        rateBannerView.setCallback(star -> onRatingSelected(appPrefs, star));
        return view;
    }

    private void onRatingSelected(AppPrefs prefs, int star) {
        try {
            prefs.markRateApp();
            // star is passed on as FeedbackPopup's type. For example, 2 stars picks the second
            // label set, while 0 keeps the layout's default labels.
            if (star <= 4) {
                new FeedbackPopup(this.context, star).show();
            } else {
                AppSystemUtils.openInStore(this.context, this.context.getPackageName());
            }
            dismiss();
        } catch (Exception e) {
            // On failure the popup still closes, so the user is not left on it.
            e.printStackTrace();
            dismiss();
        }
    }

    protected boolean isCancelable() {
        return true;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
