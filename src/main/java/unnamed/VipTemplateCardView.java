/*
 * A card that inflates the template-center bottom layout into itself, puts a right-hand icon on
 * its title and opens the platinum VIP purchase flow for all templates when tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import kotlin.jvm.internal.Intrinsics;

/**
 * 全模板卡片View
 */
public final class VipTemplateCardView extends CardView {

    public VipTemplateCardView(final Context context) {
        super(context);
        // Throws if context is null, before any inflation happens.
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.iap_vip_template_center_bottom, this, true);
        TextView tvVipTitle = (TextView) findViewById(R.id.text_vip_title);
        tvVipTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(context, R.drawable.iap_vip_function_1), null);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppConfigUtil.launchVipPurchase(context, "platinum", BackgroundType.ALL_TEMPLATE.key, "template center", -1);
                // Corner radius and elevation are applied only inside the click handler, after the
                // purchase flow is launched, not at construction.
                setRadius(DisplayUtils.dipToPixelsInt(16));
                setElevation((float) DisplayUtils.dipToPixelsInt(9));
            }
        });
    }
}
