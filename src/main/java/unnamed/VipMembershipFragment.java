/*
 * Runs the goods part of the VIP page. onViewCreated builds a view model, wires its LiveData to
 * observer classes that fill the views, makes the terms text clickable, and loads the goods and
 * the coupon. Tapping a tile calls selectItem, which sets the view model's current product, the
 * pay button text and both tag lists. The pay button calls startPay, which sets the sign flags for
 * a subscription and hands the pay result to the host activity; onResume then uses those flags to
 * query the renewal contract's status and to choose which callback handles the answer.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvanex.plugin.net.vivavideo.common.model.SignStatusParam;
import com.selvanex.teldedex.module.iap.business.VipMembershipActivity;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The goods part of the China VIP page: the goods list, the coupon line, the selected goods' tags
 * and the pay button (WeChat Pay, or Alipay), with the auto-renewal signing check on return.
 */
public class VipMembershipFragment extends Fragment {
    /**
     * Created in onViewCreated, so it is null before the view exists and is replaced when the view
     * is recreated.
     */
    MembershipDomesticViewModel viewModel;
    /**
     * The tiles the adapter binds, in order; the selection lives in each item's selected flag.
     */
    final List<GoodsItem> items = new ArrayList<>();
    GoodsAdapter adapter;
    TextView couponText;
    ViewGroup domesticTags;
    ViewGroup overseasTags;
    TextView paymentText;
    TextView subtitleView;
    /** A renewal contract was sent to the pay app and its result has not come back yet. */
    boolean signInProgress;
    /** The pay channel reported the payment's outcome. */
    boolean paymentCompleted;
    /**
     * Set when the last payment started was a subscription; onResume queries the contract status
     * only while it is set, and resetSignState clears it.
     */
    private boolean signRequested;
    /** "wx" or "alipay". */
    String payChannel = "wx";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.iap_vip_fragment_membership_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Its region is the facade's country code, sent later with the sign status query.
        viewModel = new MembershipDomesticViewModel(requireActivity().getApplication());
        viewModel.region = PayManagerFacade.getInstance().getCountryCode();
        couponText = view.findViewById(R.id.tv_membership_coupon);
        domesticTags = view.findViewById(R.id.ll_membership_domestic_tags);
        overseasTags = view.findViewById(R.id.ll_membership_overseas_tags);
        paymentText = view.findViewById(R.id.tv_membership_pay);
        subtitleView = view.findViewById(R.id.tv_membership_subtitle);
        RecyclerView goodsList = view.findViewById(R.id.rv_membership_goods);
        goodsList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        adapter = new GoodsAdapter();
        goodsList.setAdapter(adapter);

        // Each observer holds this fragment and is tied to the view lifecycle, so its updates stop
        // once the view is destroyed.
        viewModel.productList.observe(getViewLifecycleOwner(), new ProductListObserver(this));
        viewModel.coupon.observe(getViewLifecycleOwner(), new CouponObserver(this));
        viewModel.paymentText.observe(getViewLifecycleOwner(), new PaymentTextObserver(this));
        viewModel.benefitList.observe(getViewLifecycleOwner(), new DomesticTagsObserver(this));
        viewModel.secondaryBenefits.observe(getViewLifecycleOwner(), new OverseasTagsObserver(this));
        viewModel.vipStatusText.observe(getViewLifecycleOwner(), new SubtitleObserver(this));
        paymentText.setOnClickListener(v -> startPay());

        TextView terms = view.findViewById(R.id.tv_membership_terms);
        String service = getString(R.string.iap_vip_membership_terms_service);
        String renew = getString(R.string.iap_vip_membership_terms_renew);
        String text = getString(R.string.iap_vip_membership_terms, service, renew);
        SpannableString spannable = new SpannableString(text);
        // The service link covers the first occurrence of its text and the renew link the last
        // occurrence of its text; both strings must appear in the formatted terms, because indexOf
        // returning -1 would give setSpan a negative start and make it throw.
        spannable.setSpan(new WebsiteSpan(this, service), text.indexOf(service), text.indexOf(service) + service.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ProtocolSpan(this, renew), text.lastIndexOf(renew), text.lastIndexOf(renew) + renew.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setText(spannable);
        // Without LinkMovementMethod the clickable spans would receive no taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());

        final Handler main = new Handler(Looper.getMainLooper());
        // The sort runs on the main looper, and only while the fragment is still added, since the
        // goods may finish loading after it has left its activity.
        IapService.getInstance().loadGoods(() -> main.post(() -> {
            if (isAdded()) {
                viewModel.sortProducts();
            }
        }));
        viewModel.loadCoupon();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subtitle is rebuilt on every resume from the current user info.
        viewModel.vipStatusText.b(String.valueOf(viewModel.buildUserInfo().statusText));
        // Nothing to check unless a subscription payment was started and a goods is still current.
        if (!signRequested || TextUtils.isEmpty(viewModel.getCurrentSkuId())) {
            return;
        }
        // Back from the pay app: ask the server whether the renewal contract was signed.
        SignStatusParam param = new SignStatusParam(viewModel.getCurrentSkuId(), viewModel.region);
        // While the contract is in progress and the channel has not reported yet,
        // SignResultCallback handles the answer; otherwise SignStatusCallback does. Example: a
        // subscription whose payment result already came back has paymentCompleted true and
        // signInProgress false, so the status callback is used.
        OrderStatusObserver callback = signInProgress && !paymentCompleted ? new SignResultCallback(this) : new SignStatusCallback(this);
        SignStatusApi.query(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /** Selects a goods: its price goes on the pay button and its tags are shown. */
    final void selectItem(GoodsItem item, boolean initial) {
        // When item is in the list, exactly one tile ends selected; the adapter shows it on the
        // next bind.
        for (GoodsItem each : items) {
            each.selected = each == item;
        }
        viewModel.currentProduct = item.detail;
        viewModel.updatePaymentText();
        // Empty texts are dropped: a badge "Hot" with no discount or promotion gives a one-element
        // tag list.
        viewModel.benefitList.b(nonEmpty(item.detail.badgeText, item.detail.discountText, item.detail.promotion));
        viewModel.secondaryBenefits.b(nonEmpty(item.detail.introPrice, item.detail.priceDesc));
        // Only a selection that is not the initial one is logged as a goods click.
        if (!initial) {
            VipStatus.trackGoodsClick(1, item.detail.getTitle());
        }
    }

    private static List<String> nonEmpty(String... texts) {
        List<String> list = new ArrayList<>();
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                list.add(text);
            }
        }
        return list;
    }

    /** Pays for the selected goods through the chosen channel; a guest signs in first. */
    public final void startPay() {
        final GoodsDetail goods = viewModel.currentProduct;
        // With no selected goods or no host activity there is nothing to pay for.
        if (goods == null || getActivity() == null) {
            return;
        }
        if (!UserServiceProxy.isLogin()) {
            // For a guest, startPay registers itself with the facade as a login callback and
            // returns; the payment starts again from that callback.
            PayManagerFacade.getInstance().addStateListener((IapInputHelper.LoginCallback) this::startPay);
            return;
        }
        PayParam.Builder builder = new PayParam.Builder(payChannel, goods.goodsId);
        builder.title = goods.getTitle();
        builder.subject = goods.getTitle();
        builder.amount = goods.getPrice();
        builder.isMonthly = goods.isSubscription();
        // The sign flags follow whether this goods is a subscription, and paymentCompleted is
        // cleared until the pay result arrives.
        signRequested = goods.isSubscription();
        signInProgress = goods.isSubscription();
        paymentCompleted = false;
        VipStatus.trackAction("pay", goods.goodsId);
        // The result marks the payment as reported and ends the in-progress contract, so a
        // following onResume picks SignStatusCallback; the host is cast to VipMembershipActivity.
        IapService.getInstance().startPayment(getActivity(), builder.build(), (result, data) -> {
            paymentCompleted = true;
            signInProgress = false;
            VipStatus.trackPurchaseResult(result.success ? "success" : "fail", goods.goodsId, goods.skuId);
            VipMembershipActivity host = (VipMembershipActivity) getActivity();
            // After the fragment is detached getActivity is null and the result is only logged.
            if (host != null) {
                host.payResults.a(result);
            }
        });
    }

    /** The contract was signed (or not) while the payment was pending: sync the rights. */
    final void handleSignResult() {
        // Clearing the flag first makes a later onResume pick SignStatusCallback instead.
        signInProgress = false;
        IapService.getInstance().restore();
    }

    /**
     * With every flag cleared, onResume skips the status query until another subscription payment
     * starts.
     */
    final void resetSignState() {
        signRequested = false;
        signInProgress = false;
        paymentCompleted = false;
    }

    final void handleSignFailure() {
        // Reports a failed PayResult (code -1, "sign failed") to the host's payResults; skipped
        // once the fragment is detached.
        VipMembershipActivity host = (VipMembershipActivity) getActivity();
        if (host != null) {
            host.payResults.b(new PayResult(false, -1, null, "sign failed"));
        }
    }

    /** One goods tile. */
    final class GoodsItem {
        final GoodsDetail detail;
        boolean selected;

        GoodsItem(GoodsDetail detail) {
            this.detail = detail;
        }
    }

    /**
     * A tap selects that tile and rebinds the whole list, so the previous tile's selected state is
     * cleared as well.
     */
    final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {
        final class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView price;
            final TextView desc;

            Holder(View view) {
                super(view);
                title = view.findViewById(R.id.tv_goods_title);
                price = view.findViewById(R.id.tv_goods_price);
                desc = view.findViewById(R.id.tv_goods_desc);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.iap_vip_membership_item_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final GoodsItem item = items.get(position);
            holder.title.setText(item.detail.getTitle());
            holder.price.setText(item.detail.getPriceText());
            holder.desc.setText(item.detail.getSubtitle());
            holder.itemView.setSelected(item.selected);
            holder.itemView.setOnClickListener(v -> {
                selectItem(item, false);
                notifyDataSetChanged();
            });
            // Only a badge with an image URL is loaded; Glide loads it in the background and
            // ItemImageListener gets the result together with this tile's view.
            if (item.detail.badge != null && !TextUtils.isEmpty(item.detail.badge.imageUrl)) {
                Glide.with(holder.itemView).asDrawable().load(item.detail.badge.imageUrl)
                        .listener(new ItemImageListener(this, holder.itemView)).submit();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the items list, so changes to it must be followed by a notify call
            // before the next layout.
            return items.size();
        }
    }
}
