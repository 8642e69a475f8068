/*
 * Dialog about the watermark. setupViews fills a title, a VIP badge and two optional buttons from
 * fields the caller sets. Each button gets a wrapper listener that reads the matching listener
 * field only on click, so those listeners may be assigned after setupViews runs.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

public final class WatermarkDialog extends BaseDialog2 {
    String mainButtonText;
    String subButtonText;
    View.OnClickListener mainClickListener;
    View.OnClickListener subClickListener;
    String titleText;



    @Override
    public final void setupViews() {
        TextView tvTitle = (TextView) getDialogView().findViewById(R.id.tvTitle);

        // An empty or null title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.titleText)) {
            tvTitle.setText(this.titleText);
        }

        ImageView vipImage = (ImageView) getDialogView().findViewById(R.id.imgVip);
        vipImage.setImageDrawable(AppConfigUtil.getInstance().getVipIcon());

        // The badge is hidden (8, GONE) for VIP users and shown (0, VISIBLE) for everyone else.
        if (VipManager.getInstance().isVip()) {
            vipImage.setVisibility(8);
        } else {
            vipImage.setVisibility(0);
        }

        TextView btnMain = (TextView) getDialogView().findViewById(R.id.btnMain);
        // A button with empty or null text is hidden, but its listener is still attached below.
        boolean visible = !TextUtils.isEmpty(this.mainButtonText);

        if (visible) {
            btnMain.setText(this.mainButtonText);
            btnMain.setVisibility(0);
        } else {
            btnMain.setVisibility(8);
        }

        WatermarkMainClickListener mainListener = new WatermarkMainClickListener(this);
        btnMain.setOnClickListener(mainListener);

        TextView btnSub = (TextView) getDialogView().findViewById(R.id.btnSub);
        boolean visible2 = !TextUtils.isEmpty(this.subButtonText);

        if (visible2) {
            btnSub.setText(this.subButtonText);
            btnSub.setVisibility(0);
        } else {
            btnSub.setVisibility(8);
        }

        WatermarkSubClickListener subListener = new WatermarkSubClickListener(this);
        btnSub.setOnClickListener(subListener);
    }



    public WatermarkDialog(FragmentActivity hostActivity) {
        super(hostActivity);
    }



    @Override
    public final int getLayoutId() {
        // This layout must contain tvTitle, imgVip, btnMain and btnSub, because setupViews looks
        // them up.
        return R.layout.editor_dialog_watermark_check;
    }
}
