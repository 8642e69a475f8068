/*
 * Dialog anchored at the bottom that lists VIP functions and offers a free-trial payment. initData
 * looks up the views and sets the adapter, and initViews then attaches the click listeners, so
 * initData must run first. The pay button checks config and the trial product id before starting
 * payment and dismisses early when either check fails; VipPayCallback dismisses after a pay
 * result. show displays the dialog only when needsPayCheck is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * VIP功能检测弹窗
 */
public final class VipCheckDialog extends ContentDialog {
    private ImageView closeButton;
    private RecyclerView funcList;
    private TextView payButton;

    /**
     * initData passes this list to VipFuncAdapter, so fill it before that runs.
     */
    public List<VipItemFactory.VipItem> vipFuncs = new ArrayList<>();

    private TrialOfferHelper payHelper = new TrialOfferHelper();

    /**
     * Rendered with toString in the click report, e.g. [2, 5]; null is reported as [].
     */
    public List<Integer> privileges = new ArrayList<>();

    /**
     * 为true时show()才真正弹出
     */
    public boolean needsPayCheck = false;

    public VipCheckDialog(Context context) {
        super(context);
        widthRatio = 1f;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.editor_dialog_vip_check_func;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }

    @Override
    public final void initViews() {
        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        closeButton = contentView.findViewById(R.id.iv_close);
        funcList = contentView.findViewById(R.id.rv_vip_func);
        payButton = contentView.findViewById(R.id.tv_pay_func);

        VipFuncAdapter adapter = new VipFuncAdapter(this, context, R.layout.editor_item_vip_check_func, vipFuncs);
        funcList.setAdapter(adapter);
    }

    @Override
    public final void handleClick(View view) {
        // Pay path order: report, refresh config, stop if VIP is off, stop if there is no trial
        // product id, log the event, refresh config again, launch payment.
        if (view.equals(payButton)) {
            reportClick(true);

            AppConfigUtil.loadConfig();
            if (!AppConfigUtil.isVipEnabled()) {
                dismiss();
                return;
            }

            String productId = payHelper.getTrialGoodsId();
            // A null or empty id dismisses the dialog without launching payment.
            if (TextUtils.isEmpty(productId)) {
                dismiss();
                return;
            }
            // 上报使用VIP事件
            AnalyticsUtil.logEvent("draft_use_vip");

            AppConfigUtil.loadConfig();
            AppConfigUtil.launchPay(context, productId, new VipPayCallback(this));
        } else if (view.equals(closeButton)) {
            reportClick(false);
            dismiss();
        }
    }

    private void reportClick(boolean isButton) {
        HashMap<String, String> map = new HashMap<>(2);
        // FreeTrial marks the pay button and Cancel the close button.
        map.put("button", isButton ? "FreeTrial" : "Cancel");
        map.put("Privilege_group", privileges != null ? privileges.toString() : "[]");
        PayManagerFacade.getInstance();
    }

    @Override
    public final <T extends ContentDialog> T show() {
        if (needsPayCheck) {
            // markShown runs only for shows that really display; with the flag false this dialog
            // is returned unshown.
            payHelper.markShown();
            return super.show();
        }
        return (T) this;
    }
}
