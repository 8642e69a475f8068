/*
 * Share bar for the publish screen that switches between a one-key share label and an SNS panel.
 * When the SNS mode is shown and the tips preference is still false, it schedules
 * ShareTipsRunnable on the main thread after one second. That runnable positions a popup next to
 * biliButton and stores it in sharePopup, which ShareTipsClickListener later dismisses. That is
 * why biliButton and sharePopup are package-visible.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvanex.teldedex.community.config.model.CommConfig;
import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ShareBarView extends RoundedRelativeLayout {
   private TextView oneKeyLabel;
   private TextView snsLabel;
   private ImageView douyinButton;
   ImageView biliButton;
   private LinearLayout snsPanel;
   /**
    * Stays null until a tips popup has actually been shown.
    */
   PopupWindow sharePopup;

   private ShareListener shareListener;

   /**
    * info must not be null; an empty value leaves the current label text unchanged.
    */
   public final void setOneKeyShareInfo(OneKeyShareInfo info) {
       if (!TextUtils.isEmpty(info.value)) {
           this.oneKeyLabel.setText(info.value);
       }
   }

   public final void setShareMode(boolean shareSNS) {
       // true shows the one-key label and hides both SNS views; false does the opposite. Each
       // branch sets all three views, so the result never depends on the previous mode.
       if (shareSNS) {
           this.oneKeyLabel.setVisibility(View.VISIBLE);
           this.snsLabel.setVisibility(View.GONE);
           this.snsPanel.setVisibility(View.GONE);

       } else {
           this.oneKeyLabel.setVisibility(View.GONE);
           this.snsLabel.setVisibility(View.VISIBLE);
           this.snsPanel.setVisibility(View.VISIBLE);

           PublishSpHolder prefHolder = PublishSpHolder.getInstance();
           // The preference is written only after the popup has really appeared, so a tip skipped
           // because biliButton was hidden can be offered again on a later call.
           boolean shown = prefHolder.sp.getBoolean("pref_key_is_show_share_tips", false);
           if (!shown) {
               CommConfig config = CommConfigManager.getInstance().config;
               String text = config.shareSnsTips;
               if (!TextUtils.isEmpty(text)) {
                   // The one-second delay gives the layout time to settle before the popup reads
                   // biliButton's position on screen.
                   AndroidSchedulers.mainThread().scheduleDirect(new ShareTipsRunnable(this, text), 1L, TimeUnit.SECONDS);
               }
           }
       }
   }

   public final void setBtnBiliVisible(boolean visible) {
       // GONE removes the button from the layout. A hidden bili button also stops the share tips
       // popup from showing.
       this.biliButton.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   public final void setBtnDouyinVisible(boolean visible) {
       this.douyinButton.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   public final void setShareListener(ShareListener listener) {
       this.shareListener = listener;
   }

   protected ShareBarView() {
       super(null, null);
   }

   public interface ShareListener {
   }

}
