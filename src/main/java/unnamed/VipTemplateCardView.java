package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * 全模板卡片View
 */
public final class VipTemplateCardView extends CardView {

    /**
     * Card that inflates the template center layout with the VIP icon after the title, and opens
     * the VIP purchase flow when tapped.
     */
    public VipTemplateCardView(final Context context) {
        super(context);
        Intrinsics.d(context, "context");
        LayoutInflater.from(context).inflate(AppResIds.Layout.iap_vip_template_center_bottom, this, true);
        TextView tvVipTitle = (TextView) findViewById(AppResIds.Id.text_vip_title);
        ModuleIapOutputHelper helper = ModuleIapOutputHelper.getInstance();
        Intrinsics.b(helper, "ModuleIapOutputHelper.getInstance()");
        tvVipTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, helper.getVipIconDrawable(), null);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ModuleIapOutputHelper.getInstance();
                // The card's radius and elevation are applied only on a click, not at
                // construction.
                ModuleIapOutputHelper.launchVipPurchase(context, "platinum", AppStateModel.ALL_TEMPLATE.vipTag, "template center", -1);
                setRadius(DisplayUtils.dipToPixelsInt(16));
                setElevation((float) DisplayUtils.dipToPixelsInt(9));
            }
        });
    }
}
