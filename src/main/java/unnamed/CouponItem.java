package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A coupon as a coupon dialog shows it: its header view and the views of the chosen coupon.
 */
public abstract class CouponItem {
    public Coupon coupon;
    /** The dialog the item is shown in. */
    public final DialogHolder helper = new DialogHolder();

    public abstract View createView(Context context, ViewGroup parent);

    public abstract List<View> createViews(Context context, ViewGroup parent);

    public static final class DialogHolder {
        public Dialog dialog;
    }
}
