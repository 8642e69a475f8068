package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewUtils {

    public static void setIconSize(View view){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // Without params, builds 30dp square params centred in the parent (13 is
            // CENTER_IN_PARENT, -1 is TRUE).
            int round = DisplayUtils.dipToPixelsRounded(30.0f);
            layoutParams = new RelativeLayout.LayoutParams(round, round);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(13, -1);
        } else {
            // Existing params are resized in place to 30dp, rounded to whole pixels.
            layoutParams.width = DisplayUtils.dipToPixelsRounded(30.0f);
            layoutParams.height = DisplayUtils.dipToPixelsRounded(30.0f);
        }
    }

    /**
     * The lock icon becomes GONE, not INVISIBLE, so the label takes its space.
     */
    public static void showLabel(TextView mLabelTemplateLabel, View mLabelIconLock) {
        mLabelIconLock.setVisibility(View.GONE);
        mLabelTemplateLabel.setVisibility(View.VISIBLE);
        mLabelTemplateLabel.setText(AppResIds.StringResources.xiaoying_str_iap_unlock_template_list);
    }
}
