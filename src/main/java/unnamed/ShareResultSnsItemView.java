/*
 * One share-target row. Its icon and name views are found once at construction and filled by
 * setSnsInfo.
 */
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
        LayoutInflater.from(getContext()).inflate(R.layout.app_view_share_result_sns_item, this, true);
        iconView = (ImageView) findViewById(R.id.imgIcon);
        nameView = (TextView) findViewById(R.id.tvName);
    }
    public ShareResultSnsItemView(Context context) {
        super(context);
    }

    /**
     * Only snsType is read; SnsResHelper maps it to both the icon and the display name.
     */
    public final void setSnsInfo(LoginProviderList.LoginProvider p) {
        // p must be non-null; its snsType goes unchanged to both lookups.
        iconView.setImageResource(SnsResHelper.getSnsIconRes(p.snsType));
        nameView.setText(SnsResHelper.getSnsName(p.snsType));
    }
}
