package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a dialog for selecting a payment channel.
 */
public abstract class PayChannelView extends ChannelViewFactory {

  /**
   * Cache map for storing info related to pay channels.
   */
  private Map<String, PayChannelItem> channels = new HashMap();

  static final class PayChannelItem {
    int iconRes;
    int labelRes;

    private PayChannelItem(int iconRes, int labelRes) {
      this.iconRes = iconRes;
      this.labelRes = labelRes;
    }
  }

  // Cache for storing max width value for TextView in tag item view
  private static int cachedWidth = -1;

  // Display metrics of the device
  private static DisplayMetrics displayMetrics;

  // Paint used to measure the tag text
  private static Paint textPaint = new Paint();

  @Override
  public final View createView(Context context, ViewGroup container) {
    return LayoutInflater.from(context).inflate(R.layout.iap_vip_view_dialog_pay_head, container, false);
  }

  /**
   * Default constructor for the payment dialog.
   */
  public PayChannelView() {
    channels.put("wx", new PayChannelItem(R.drawable.iap_vip_icon_wechat, R.string.xiaoying_str_vip_wechat_pay));
    if (!PayManagerFacade.getInstance().isOrderPending()) {
      channels.put("alipay", new PayChannelItem(R.drawable.iap_vip_icon_alipay, R.string.xiaoying_str_alipay_pay));
    }
  }

  /**
   * Creates the views for the payment channels.
   *
   * @param context Context for the view
   * @param connection The view group that the view will be added to
   * @return List of views, one for each channel
   */
  @Override
  public final List<View> createViews(Context context, ViewGroup connection) {
    List<View> result = new ArrayList<>();
    result.add(buildChannelView(context, connection, "alipay"));
    result.add(buildChannelView(context, connection, "wx"));
    return result;
  }

  /**
   * Crafts the view for a pay channel.
   *
   * @param context Context for the view
   * @param root ViewGroup where the view is part of
   * @param pm Payment channel string for the view ("wx" or "alipay")
   * @return The crafted View for the payment channel
   */
  private View buildChannelView(Context context, ViewGroup root, String pm) {
    PayChannelItem item = channels.get(pm);
    if (item == null) {
      return null;
    }
    View view = LayoutInflater.from(context).inflate(R.layout.iap_vip_view_dialog_item_pay_chosen, root, false);
    ((ImageView) view.findViewById(R.id.iv_item_icon)).setImageResource(item.iconRes);
    ((TextView) view.findViewById(R.id.tv_item_name)).setText(item.labelRes);
    int width = cachedWidth;
    if (cachedWidth <= 0) {
      if (displayMetrics == null) {
        displayMetrics = getDisplayMetrics3(context);
      }
      int max = -1;
      if (displayMetrics != null) {
        max = displayMetrics.widthPixels;
      }
      if (max < 0) {
        width = -1;
      } else {
        cachedWidth = max - dpToPx(context, 78);
        width = cachedWidth;
      }
    }
    List<String> cns = getChannelTags(pm);
    if (cns != null && !cns.isEmpty()) {
      ViewGroup langulage = (ViewGroup) view.findViewById(R.id.ll_item_tags);
      int tagWidth = 0;
      for (String tagString : cns) {
        if (TextUtils.isEmpty(tagString)) {
          continue;
        }
        if (textPaint == null) {
          textPaint = new Paint();
        }
        textPaint.setTextSize((float) dpToPx(context, 10));
        tagWidth += (int) (textPaint.measureText(tagString) + dpToPx(context, 18));
        if (width <= tagWidth) {
          break;
        }
        TextView ee = (TextView) LayoutInflater.from(context).inflate(R.layout.iap_vip_view_dialog_pay_tag, langulage, false);
        ee.setText(tagString);
        langulage.addView(ee);
      }
    }
    view.setOnClickListener(getClickListener(pm));
    return view;
  }

  /**
   * Method to get click listener for pay channel item view.
   *
   * @param pm Payment channel string, like "wx","alipay"
   * @return The click listener implemented by subclasses to listen to user actions
   */
  public abstract View.OnClickListener getClickListener(String pm);

  /**
   * Get tags for given channel.
   *
   * @param pm Payment channel string
   * @return Channel tags
   */
  public abstract List<String> getChannelTags(String pm);

  /**
   * Method to get the default display metrics.
   *
   * @param context Context to get display metrics
   */
  private static DisplayMetrics getDisplayMetrics3(Context context) {
    if (context == null || context.getResources() == null) {
      return null;
    }
    return context.getResources().getDisplayMetrics();
  }

  /**
   * Method to convert a dp value to pixels.
   *
   * @param context Context to get resources related to density and display metrics
   * @param dp DP value to convert to pixels
   */
  private static int dpToPx(Context context, int dp) {
    if (displayMetrics == null) {
      displayMetrics = getDisplayMetrics3(context);
    }
    if (displayMetrics == null) {
      return dp;
    }
    return ((int) ((dp * displayMetrics.density) + 0.5f));
  }
}
