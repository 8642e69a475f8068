package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ShareResultSnsItemView extends LinearLayout {
    private ImageView iconView;
    private TextView nameView;
    {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutResources.app_view_share_result_sns_item, this, true);
        iconView = (ImageView) findViewById(AppResources.IdResources.imgIcon);
        nameView = (TextView) findViewById(AppResources.IdResources.tvName);
    }
    public ShareResultSnsItemView(Context context) {
        super(context);
    }

    /**
     * Only snsType is read; PlatformBridge maps it to both the icon and the display name.
     */
    public final void setSnsInfo(LoginProviderList.LoginProvider p) {
        iconView.setImageResource(PlatformBridge.getSnsIconRes(p.snsType));
        nameView.setText(PlatformBridge.getSnsName(p.snsType));
    }
}
