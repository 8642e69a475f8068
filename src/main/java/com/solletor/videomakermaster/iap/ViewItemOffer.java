/*
 * Row view for one purchasable offer. The constructor inflates the layout and caches its views,
 * setProduct fills them from a ProductItem, and setSelect swaps the background. Auto-renewing
 * items get a discount line, a subtitle and a monthly price computed from the store detail. Other
 * items show only the title and the item's own price and currency text. setProduct can be called
 * again to rebind the same view.
 */
package com.solletor.videomakermaster.iap;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletor.videomakermaster.R;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import unnamed.ProductItem;

public class ViewItemOffer extends LinearLayout {

    private TextView discountText;
    private TextView subtitleText;
    private TextView strikePriceText;
    private TextView priceText;
    private TextView titleText;
    private View selectedBackground;
    private TextView periodText;

    public ViewItemOffer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(getContext(), R.layout.view_item_offer, this);
        selectedBackground = findViewById(R.id.item_offer);
        discountText = findViewById(R.id.discount_text);
        titleText = findViewById(R.id.item_header_text);
        subtitleText = findViewById(R.id.subscription_text);
        strikePriceText = findViewById(R.id.strike_price_text);
        priceText = findViewById(R.id.price_text);
        periodText = findViewById(R.id.period_text);
    }

    public void setSelect(boolean selected) {
        selectedBackground.setBackgroundResource(selected ? R.drawable.bg_offer_selected : R.drawable.bg_offer_normal);
    }

    /**
     * The selected background follows item.owned, while item.selected only decides whether the
     * struck-through price shows.
     */
    public final void setProduct(ProductItem item) {
        discountText.setVisibility(item.autoRenew ? VISIBLE : GONE);
        subtitleText.setVisibility(item.autoRenew ? VISIBLE : GONE);
        strikePriceText.setVisibility((item.autoRenew && item.selected) ? VISIBLE : GONE);
        // Replaces any existing paint flags, so the text gets exactly strike-through plus
        // anti-aliasing.
        strikePriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        strikePriceText.setText(item.price);
        priceText.setText(item.currency);
        titleText.setText(item.title);
        periodText.setText(" / " + subtitleText.getContext().getString(R.string.txt_month));
        // The one_time_purchase sku has no billing period, so the per-month suffix is hidden for
        // it.
        periodText.setVisibility(item.sku.equals("one_time_purchase") ? GONE : VISIBLE);
        setSelect(item.owned);
        // Only auto-renewing items with a store detail get a computed price; all others keep the
        // currency field as the price text.
        if (item.autoRenew && item.detail != null) {
            try {
                // Uses the device locale for symbol placement and grouping but the product's
                // currency code, with that currency's usual number of decimals. For example,
                // 59,990,000 micros in USD gives 4.99916…, shown as $5.00 in a US locale.
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
                Currency currency = Currency.getInstance(item.detail.getCurrencyCode());
                format.setCurrency(currency);
                format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
                // price in micros spread over twelve months
                String newPrice = format.format(item.detail.getPriceAmountMicros() / 12000000.0);
                priceText.setText(newPrice);
                discountText.setText(discountText.getContext().getString(R.string.txt_disc) + " - " + item.description);
                subtitleText.setText(item.currency);
            } catch (Exception e) {
                e.printStackTrace();
                subtitleText.setText(item.currency);
                priceText.setVisibility(GONE);
                periodText.setVisibility(GONE);
            }
        }
    }
}
