/*
 * Bottom dialog offering a renewal payment. Callers set the public fields before it is shown,
 * initViews fills the title and pay button from them, the pay button submits, and dismissal
 * reports which button was used. With autoRenewState 1 the title names the renewal period; any
 * other state names the pay channel.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public final class RenewPayDialog extends BaseDialog2 {
  /**
   * Records which button closed the dialog: onClick sets Pay and dismissal resets it to Cancel, so
   * the next showing starts from Cancel.
   */
  private String buttonLabel = "Cancel";

  public int autoRenewState;

  public int payChannel;
  public long price;
  public int renewPeriod;
  public String priceText;
  public String productId;

  private void setupData() {
    titleView = (TextView) getContentView().findViewById(R.id.tv_renew_title);
    payButton = (TextView) getContentView().findViewById(R.id.tv_renew_pay);
    // The price field is formatted as an amount inside the pay button text.
    payButton.setText(getRes().getString(R.string.xiaoying_str_pay_yuan_continue, NumberTextFormatter.formatAmount((double) price)));

    if (autoRenewState == 1) {
      String buttonText;
      String timeStr = "";
      // Period codes: 1 gives the one-day plural, 11 a month, 12 three months and 21 a year; -1
      // and unknown codes add an empty suffix.
      switch (renewPeriod) {
        case 1:
          buttonText = getRes().getQuantityString(com.selvanex.teldedex.module.iap.R.plurals.xiaoying_str_vip_home_free_trial_day_pluals, 1);
          break;

        case 11:
          buttonText = getRes().getString(R.string.xiaoying_str_vip_month);
          break;

        case 21:
          buttonText = getRes().getString(R.string.xiaoying_str_vip_year);
          break;

        case 12:
          buttonText = getRes().getString(R.string.xiaoying_str_vip_three_month);
          break;

        case -1:
        default:
          buttonText = timeStr;
          break;
      }
      titleView.setText(getRes().getString(R.string.iap_vip_str_pay_success_extend_auto_renew_duration) + buttonText);
    } else {
      String channelStr;
      // Channel 1 uses the WeChat label; every other value uses the Alipay label.
      if (payChannel == 1) {//wechat
        channelStr = getRes().getString(R.string.xiaoying_str_com_wechat_video_path_name_notrans);
      } else {
        channelStr = getRes().getString(R.string.xiaoying_str_alipay_pay);
      }
      titleView.setText(getRes().getString(R.string.iap_vip_str_pay_success_open_auto_renew, channelStr));
    }
  }

  private TextView payButton;
  private TextView titleView;

  public RenewPayDialog(FragmentActivity activity) {
    super(activity);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.iap_vip_dialog_renew_pay;
  }

  @Override
  public final BottomDialog.DismissCallback getDismissCallback() {
    return new BottomDialog.DismissCallback() {
      @Override
      public final void onDismiss2() {

        HashMap hashMap = new HashMap(4);
        hashMap.put("isVIP", autoRenewState == 1 ? "\u662f" : "\u5426");
        // productId must be set before the dialog is dismissed; vip_subscription in it is replaced
        // by vip_normal.
        hashMap.put("which", productId.replace("vip_subscription", "vip_normal"));
        hashMap.put("button", buttonLabel);
        hashMap.put("price", priceText);
        PayManagerFacade.getInstance();
        buttonLabel = "Cancel";
      }
    };
  }

  @Override
  public final void initViews() {
    setupData();
  }


  @Override
  public final void bindEvents() {
    payButton.setOnClickListener(this);
  }

  @Override
  public final void onClick(View view) {
    // The base click handling runs first, then the label is set to Pay before submit, so dismissal
    // reports Pay.
    super.onClick(view);
    buttonLabel = "Pay";
    submit();
  }

}
