/*
 * Shows a VIP offer banner with one button whose label depends on the channel code; a tap goes to
 * GainVipClickListener. The banner image is resized at construction to the screen width less 30dp,
 * keeping a 345:212 aspect ratio.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class GainVipView extends ConstraintLayout {
    private boolean visible = true;

    public GainVipView(Context context) {
        super(context, null, 0);
    }

    {
        LayoutInflater.from(getContext()).inflate(R.layout.app_view_gain_vip, this, true);
        TextView text = (TextView) findViewById(R.id.tv_btn_txt);
        String registerChannel = ClickThrottle.getChannelCode(getContext());
        // Channel "01" gets the free-collection string; every other channel code gets the
        // collect-now string.
        text.setText(getResources().getString(registerChannel.equals("01") ? R.string.xiaoying_str_free_collection
                : R.string.xiaoying_str_collection_now));

        findViewById(R.id.iv_btn).setOnClickListener(new GainVipClickListener(this));

        ImageView gainImg = (ImageView) findViewById(R.id.iv_gain);
        ViewGroup.LayoutParams originParams = gainImg.getLayoutParams();
        originParams.width = DisplayUtils.getDisplayMetrics2().widthPixels - DisplayUtils.dipToPixelsInt(30);
        // Integer arithmetic keeps the 345:212 ratio. On a 1080px screen at density 3.0, the width
        // is 1080 - 90 = 990 and the height is 990 * 212 / 345 = 608 (608.3 truncated).
        originParams.height = originParams.width * 212 / 345;
        gainImg.setLayoutParams(originParams);
    }
}
