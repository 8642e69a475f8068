/*
 * A centred popup that cannot be cancelled, whose single button opens this app's store listing.
 * The button does not dismiss the popup.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

public final class RateUsPopup extends BasePopup {

    public RateUsPopup(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(this.context).inflate(2131558518, null, false);

        // Debounced through SafeClickListener, so repeated taps within 500 ms open the store only
        // once.
        view.findViewById(2131362184).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                AppSystemUtils.openInStore(RateUsPopup.this.context, RateUsPopup.this.context.getPackageName());
            }
        });
        return view;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
