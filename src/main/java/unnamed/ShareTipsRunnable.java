/*
 * Delayed task posted by ShareBarView.setShareMode that shows the SNS share tip as a popup
 * anchored near the bili button. It runs only while that button is visible. It places the popup
 * from the button's position on screen, and only then records in preferences that the tip was
 * shown.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

final class ShareTipsRunnable implements Runnable {
    private final ShareBarView shareView;
    private final String tipText;

    public ShareTipsRunnable(ShareBarView view, String size) {
        this.shareView = view;
        this.tipText = size;
    }

    @Override
    public final void run() {
        // When the button is not visible, nothing is shown and the preference stays false, so a
        // later setShareMode(false) can schedule the tip again.
        if (this.shareView.biliButton.getVisibility() == View.VISIBLE) {
            View inflater = LayoutInflater.from(this.shareView.getContext()).inflate(R.layout.comm_view_tips_popup, null);
            TextView popupText = (TextView) inflater.findViewById(R.id.tvTips);
            popupText.setText(tipText);

            popupText.setOnClickListener(new ShareTipsClickListener(this.shareView));

            // -2 is LayoutParams.WRAP_CONTENT for both width and height, so the popup takes the
            // size of its text.
            this.shareView.sharePopup = new PopupWindow(inflater, -2, -2);
            // Not focusable and not outside-touchable, so the popup does not take key focus; it
            // closes through ShareTipsClickListener when its text is tapped.
            this.shareView.sharePopup.setFocusable(false);
            this.shareView.sharePopup.setOutsideTouchable(false);
            int[] loc = new int[2];
            this.shareView.biliButton.getLocationOnScreen(loc);

            ScreenInfo screenSize = ScreenInfo.getInstance();
            // With END|TOP gravity, x is measured from the right screen edge. For example, width
            // 1080, button x 600 and 64dp = 192px give 288; button y 1500 minus 32dp = 96px gives
            // 1404.
            this.shareView.sharePopup.showAtLocation(this.shareView.biliButton, Gravity.END | Gravity.TOP,
                    screenSize.width - loc[0] - DimenUtils.dpToPx(64), loc[1] - DimenUtils.dpToPx(32));
            PublishSpHolder prefHolder = PublishSpHolder.getInstance();
            // Written only after showAtLocation, so the tip counts as shown only once it has
            // actually appeared.
            prefHolder.sp.putBoolean("pref_key_is_show_share_tips", true);
        }
    }

}
