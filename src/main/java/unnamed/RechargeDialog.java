/*
 * Recharge dialog that shows purchasable products in a three-column grid with a choice of payment
 * method. The constructor stores the product list and builds the spacing decoration. onCreate
 * finds the views, decides which payment selectors show, marks the first product selected and
 * attaches the listeners. Those listener classes write paymentType and selectedIndex and read the
 * view fields directly, so all of them depend on onCreate having run.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;

import java.util.List;

/**
 * @FileName:
 * RechargeDialog.java
 * @Discription:
 * 充值dialog
 */
public final class RechargeDialog extends Dialog {
    /**
     * Products passed in by the caller; onCreate sets each entry's select flag, and
     * PayClickListener reads the entry at selectedIndex.
     */
    List<WalletProductInfo> products;
    /**
     * 列表
     */
    private RecyclerView recyclerView;
    /**
     * 支付方式
     */
    int paymentType;
    /**
     * 当前选择位置
     */
    int selectedIndex;

    private RechargeNumberAdapter adapter;
    /**
     * 确定按钮
     */
    TextView sureButton;
    /**
     * 选择按钮
     */
    private LinearLayout alipaySelectLayout;
    private LinearLayout wechatSelectLayout;
    ImageView alipayCheckImage;
    ImageView wechatCheckImage;

    RechargeLoadingDialog loadingDialog;

    private TextView titleView;

    public RechargeDialog(Context context, List<WalletProductInfo> products) {
        super(context, com.selvanex.teldedex.community.R.style.xiaoying_style_comm_dialog);
        // 5 is the same value WechatSelectClickListener sets; onCreate assigns paymentType again
        // in both of its branches.
        paymentType = 5;
        selectedIndex = 0;
        spacingDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // Spacing by column: span 2 gets 6dp on the left, span 1 gets 6dp on both sides,
                // and any other span index gets 6dp on the right. Each gap between columns is
                // therefore 6 + 6 = 12dp, and the outer edges get none.
                if (position == 2) {
                    outRect.right = 0;
                    outRect.left = DisplayUtils.dipToPixelsRounded(6.0f);
                } else if (position != 1) {
                    outRect.left = 0;
                    outRect.right = DisplayUtils.dipToPixelsRounded(6.0f);
                } else {
                    outRect.right = DisplayUtils.dipToPixelsRounded(6.0f);
                    outRect.left = DisplayUtils.dipToPixelsRounded(6.0f);
                }
                // Each cell gets 12dp below and nothing above, which spaces the rows apart.
                outRect.bottom = DisplayUtils.dipToPixelsRounded(12.0f);
                outRect.top = 0;
            }
        };
        this.products = products;
    }

    private RecyclerView.ItemDecoration spacingDecoration;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_dialog_recharge_layout);

        recyclerView = (RecyclerView) findViewById(R.id.grid_recharge);
        alipaySelectLayout = (LinearLayout) findViewById(R.id.recharge_alipay_select);
        wechatSelectLayout = (LinearLayout) findViewById(R.id.recharge_wechat_select);
        sureButton = (TextView) findViewById(R.id.recharge_sure);
        alipayCheckImage = (ImageView) findViewById(R.id.recharge_alipay_select_img);
        wechatCheckImage = (ImageView) findViewById(R.id.recharge_wechat_select_img);
        titleView = (TextView) findViewById(R.id.recharge_pay_title);

        getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RechargeNumberAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(spacingDecoration);

        // When throttled, the title and both selectors are hidden and paymentType is fixed to 2,
        // so the user cannot change the method.
        if (ClickThrottle.isThrottled(getContext())) {
            paymentType = 2;
            titleView.setVisibility(View.GONE);
            alipaySelectLayout.setVisibility(View.GONE);
            wechatSelectLayout.setVisibility(View.GONE);
        } else {
            // Otherwise Alipay is hidden while an order is pending; WeChat stays shown and
            // checked.
            if (AppConfigUtil.getInstance().isOrderPending()) {
                alipaySelectLayout.setVisibility(View.GONE);
            } else {
                alipaySelectLayout.setVisibility(View.VISIBLE);
            }
            paymentType = 5;
            wechatCheckImage.setSelected(true);
        }

        adapter.itemClickListener = new ProductSelectListener(this);

        // Only the first product is marked selected, which matches selectedIndex 0. With a null or
        // empty list the grid gets no data and the button keeps its layout text, and
        // PayClickListener then ignores clicks.
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                WalletProductInfo productInfo = products.get(i);
                if (i != 0) {
                    productInfo.select = false;
                } else {
                    productInfo.select = true;
                }
            }
            sureButton.setText(getContext().getString(R.string.viva_svip_recharge_money_count,
                    DisplayFormatUtils.formatPrice(products.get(0).amount)));
            adapter.setDataList(products);
            adapter.notifyDataSetChanged();
        }

        alipaySelectLayout.setOnClickListener(new AlipaySelectClickListener(this));
        wechatSelectLayout.setOnClickListener(new WechatSelectClickListener(this));
        sureButton.setOnClickListener(new PayClickListener(this));

        // Created on each onCreate; the payment callbacks show it and set its state through
        // listener.dialog.loadingDialog.
        loadingDialog = new RechargeLoadingDialog(getContext());
    }
}
