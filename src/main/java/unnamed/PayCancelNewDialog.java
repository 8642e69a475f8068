/*
 * Builds and shows a bottom dialog after a purchase is cancelled, offering the same product or a
 * substitute one with highlighted price text. showIfReady first runs buildPriceText, which picks a
 * text variant from VipStatusCodes.extraDataInfo, the purchase state and two product lists. It
 * then reads goods from the IAP cache and fills the spannable title and description. The dialog is
 * built and shown only when that succeeds, and initData then copies those spans into the views.
 * productId is shared state: the branches may overwrite it, and both listener callbacks report its
 * current value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.router.app.AppServiceProxy;

public final class PayCancelNewDialog extends ContentDialog {

    private TextView becomeVipButton;
    private ImageView closeView;
    private View rootView;
    private TextView descView;
    private TextView titleView;

    /**
     * In the extraDataInfo 2 and 3 branches this is replaced with a fixed product id. After that,
     * onCancel and onBuy receive the substitute rather than the id the caller passed.
     */
    private String productId;
    private PayCancelListener listener;
    /**
     * Filled by buildPriceText before the views exist, because initData only copies them.
     * spannableTitle stays null in case 2.
     */
    SpannableString spannableDesc;
    SpannableString spannableTitle;

    public PayCancelNewDialog(Context context, String productId, PayCancelListener listener) {
        super(context);

        this.productId = productId;
        this.listener = listener;

        // Reports onCancel with productId as it stands when the callback runs, which may be the
        // substituted id.
        setOnDismissCallback(new OnDismissCallback() {
            @Override
            public final void onDismiss() {
                if(PayCancelNewDialog.this.listener != null){
                    PayCancelNewDialog.this.listener.onCancel(PayCancelNewDialog.this.productId);
                }
            }
        });

        widthRatio = 1f;
    }

    @Override
    public final void initViews() {
        becomeVipButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        rootView = contentView;

        descView = rootView.findViewById(R.id.tv_desc);
        closeView = rootView.findViewById(R.id.iv_close);
        becomeVipButton = rootView.findViewById(R.id.tv_btn_become_vip);
        titleView = rootView.findViewById(R.id.tv_title);

        descView.setText(spannableDesc);

        // Without a built title, for example in case 2, the layout's own title text stays.
        if(spannableTitle != null){
            titleView.setText(spannableTitle);
        }
    }

    @Override
    public final void handleClick(View view) {
        // Identity check against the bound button. onBuy gets the possibly substituted productId,
        // then dismiss runs exactly as it does for the close icon.
        if(view.equals(becomeVipButton)){
            if(listener != null){
                listener.onBuy(productId);
            }
        }
        dismiss();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.iap_vip_pay_cancel_dialog_new;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }

    public interface PayCancelListener{
        void onCancel(String productId);
        void onBuy(String productId);
    }

    /**
     * Returns false without building anything when no text variant applies or the needed goods are
     * missing from the cache. True means the dialog was built and shown.
     */
    public final boolean showIfReady(){
        if(buildPriceText()){
            build().show();
            return true;
        }

        return false;
    }

    private boolean buildPriceText() {
        // Case 0 never shows. Case 1 prices the cancelled product itself. Cases 2 and 3 switch to
        // the fixed substitute product, and case 3 also sets a per-day title.
        switch (VipStatusCodes.extraDataInfo){
            case 0:{
                return false;
            }
            case 1:{
                if(!VipManager.getInstance().isPurchased(productId)){
                    // Raw cache lookup cast to GoodsDetail; a missing entry yields null and ends
                    // with false.
                    GoodsDetail goods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(productId);

                    if(goods == null){
                        return false;
                    }

                    // Price per day for the product's period, reused in the title, the description
                    // and the span search below.
                    String originalPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toDays(goods.periodType), goods);
                    String originalPriceText = context.getString(R.string.xiaoying_str_vip_price_by_day, originalPrice);
                    // The title gets a trailing "!" and is highlighted over its whole length.
                    originalPriceText += "!";

                    spannableTitle = new SpannableString(originalPriceText);
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")),
                            0, originalPriceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    String desc = context.getString(R.string.xiaoying_str_day_price_des, originalPrice);

                    if(goods.hasFreeTrial()){
                        int dayOfFree = PeriodCalculator.toDays(goods.freeDays);
                        desc += context.getString(R.string.xiaoying_str_vip_free_and_cancel, "" + dayOfFree);
                        spannableDesc = new SpannableString(desc);

                        try {

                            // Searches for the per-day phrase rebuilt from the same string
                            // resource, so it matches only if the description contains that phrase
                            // verbatim. Otherwise the negative start makes setSpan throw, and the
                            // catch leaves the text plain.
                            int[] range = findSpanRange(desc, context.getString(R.string.xiaoying_str_vip_price_by_day, originalPrice));
                            spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), range[0], range[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                            // Highlights the second line up to its first comma; for "A\nB, C" the
                            // target is "B". A description without a newline throws here, and the
                            // catch keeps only the first span.
                            String[] items = desc.split("\n");
                            String targetText = items[1].split(",")[0];
                            // indexOf takes the first occurrence, so an earlier copy of the same
                            // fragment would be highlighted instead.
                            int start = desc.indexOf(targetText);
                            int end = start + targetText.length();
                            spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception e) {
                            Log.e("VipPayCancelDialogNew", "数组分割异常");
                        }

                    }else{
                        spannableDesc = new SpannableString(desc);

                        try {
                            int[] range = findSpanRange(desc, context.getString(R.string.xiaoying_str_vip_price_by_day, originalPrice));
                            spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), range[0], range[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        } catch (Exception e) {
                            Log.e("VipPayCancelDialogNew", "数组分割异常");
                        }
                    }
                }else{
                    return false;
                }
                break;
            }
            case 2:{
                // When AppServiceProxy.isNonOrganic() is true, cases 2 and 3 show nothing.
                if (AppServiceProxy.isNonOrganic()) {
                    return false;
                }

                // An id in monthlyProductIds gets a comparison with a discount, an id in
                // yearlyProductIds gets one without, and any other id ends with false.
                if(isInPrimaryList(productId)) {
                    // Cached goods for the cancelled product, read before productId is overwritten
                    // and used only as the discount's comparison base.
                    GoodsDetail thirdGoods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(productId);

                    productId = "premium_platinum_halfyearly_15.99";
                    GoodsDetail goods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(productId);
                    if(goods == null){
                        return false;
                    }

                    String month = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toMonths(goods.periodType), goods);
                    String discount = discountPercent(thirdGoods, goods);

                    String text = context.getString(R.string.xiaoying_str_vip_month_to_half_des, month, discount);
                    spannableDesc = new SpannableString(text);

                    try{
                        // Highlights from the first occurrence of the monthly price through the
                        // first ")" inclusive, hence end1 + 1. A missing ")" gives an end of 0, so
                        // setSpan throws and the catch skips highlighting.
                        int start1 = text.indexOf(month);
                        int end1 = text.indexOf(")");

                        int[] offset = findSpanRange(text, context.getString(R.string.xiaoying_str_vip_for_now));

                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), start1, end1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), offset[0], offset[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }catch (Exception e){
                        // the text is shown without highlight
                    }

                }else if(isInSecondaryList(productId)){
                    productId = "premium_platinum_halfyearly_15.99";
                    GoodsDetail goods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(productId);

                    if(goods == null){
                        return false;
                    }

                    String month = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toMonths(goods.periodType), goods);
                    String text = context.getString(R.string.xiaoying_str_vip_year_to_half_des, month);
                    spannableDesc = new SpannableString(text);

                    try{
                        // Highlights from the monthly price up to the next comma; for text "a M b,
                        // c" with month "M" the target is "M b". If the price is absent,
                        // substring(-1) throws and the catch skips highlighting.
                        int[] offset1 = findSpanRange(text, text.substring(text.indexOf(month)).split(",")[0]);
                        int[] offset2 = findSpanRange(text, context.getString(R.string.xiaoying_str_vip_for_now));

                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), offset1[0], offset1[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), offset2[0], offset2[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    }catch (Exception e){
                        // the text is shown without highlight
                    }

                }else{
                    return false;
                }
                break;
            }
            case 3:{
                if (AppServiceProxy.isNonOrganic()) {
                    return false;
                }

                if(isInPrimaryList(productId)) {
                    GoodsDetail thirdGoods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(productId);
                    // Same substitution as case 2, but prices per day and also builds a title.
                    productId = "premium_platinum_halfyearly_15.99";
                    GoodsDetail goods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(productId);

                    if(goods == null){
                        return false;
                    }

                    String originalPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toDays(goods.periodType), goods);
                    String originalPriceText = context.getString(R.string.xiaoying_str_vip_price_by_day, originalPrice);
                    spannableTitle = new SpannableString(originalPriceText);
                    // Unlike case 1, there is no trailing "!" and the span flag is
                    // inclusive-exclusive.
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), 0, originalPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    String discount = discountPercent(thirdGoods, goods);

                    String text = context.getString(R.string.xiaoying_str_vip_upper_des, originalPriceText, discount);
                    spannableDesc = new SpannableString(text);

                    try{
                        int start = text.indexOf(originalPrice);

                        int end;
                        // Prefers the full-width "）" when found after index 0, otherwise the ASCII
                        // ")". The span runs from the first per-day price through that bracket
                        // inclusive.
                        if(text.indexOf("）") > 0){
                            end = text.indexOf("）");
                        }else{
                            end = text.indexOf(")");
                        }

                        int[] offset = findSpanRange(text, context.getString(R.string.xiaoying_str_vip_for_now));

                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), offset[0], offset[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }catch (Exception e){
                        // the text is shown without highlight
                    }

                }else if(isInSecondaryList(productId)){
                    productId = "premium_platinum_halfyearly_15.99";
                    GoodsDetail goods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(productId);

                    if(goods == null){
                        return false;
                    }

                    String originalPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toDays(goods.periodType), goods);
                    String originalPriceText = context.getString(R.string.xiaoying_str_vip_price_by_day, originalPrice);

                    spannableTitle = new SpannableString(originalPriceText);
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), 0, originalPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Here the whole per-day phrase, not just the price, is located and
                    // highlighted.
                    String text = context.getString(R.string.xiaoying_str_vip_lower_des, originalPriceText);
                    spannableDesc = new SpannableString(text);

                    try{
                        int[] offset1 = findSpanRange(text, originalPriceText);
                        int[] offset2 = findSpanRange(text, context.getString(R.string.xiaoying_str_vip_for_now));

                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), offset1[0], offset1[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#C89455")), offset2[0], offset2[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }catch (Exception e){
                        // the text is shown without highlight
                    }

                }else{
                    return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * True only for a non-null id listed in IapProductIds.monthlyProductIds.
     */
    private static boolean isInPrimaryList(String productId) {
        return productId != null && IapProductIds.monthlyProductIds.contains(productId);
    }

    private static boolean isInSecondaryList(String productId) {
        return productId != null && IapProductIds.yearlyProductIds.contains(productId);
    }

    /**
     * Returns the start and exclusive end of the first occurrence; text "ab(cd)" with target
     * "(cd)" gives {2, 6}. A missing target gives {-1, target.length() - 1}, which setSpan
     * rejects, so every caller sits inside a try.
     */
    private static int[] findSpanRange(String text, String target){
        int start = text.indexOf(target);
        return new int[]{start, start + target.length()};
    }

    /**
     * Computes one minus the ratio of secondGoods' to firstGoods' per-month price, rounded to a
     * whole percent. For example, 7.50 against 10.00 gives 1 - 0.75 = 0.25, so "25%", and 12.00
     * against 10.00 gives "-20%".
     */
    private static String discountPercent(GoodsDetail firstGoods, GoodsDetail secondGoods){
        double discount = 1.0 - VipGoodsHelper.getPricePerUnit(PeriodCalculator.toMonths(secondGoods.periodType), secondGoods) /
                VipGoodsHelper.getPricePerUnit(PeriodCalculator.toMonths(firstGoods.periodType), firstGoods);

        int percent = (int) Math.round(discount * 100);
        return percent + "%";
    }
}
