/*
 * Rounded text view that keeps the raw location string and shows either that string or a hint
 * resource when it is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.xyui.RoundedTextView;

public final class LocationTextView extends RoundedTextView implements LocationInfoProvider {

    private String locationText;

    @Override
    public final String getLocationInfo() {
        return this.locationText;
    }

    @Override
    public final void setLocationInfo(String str) {
        this.locationText = str;
        // TextUtils.isEmpty treats null and "" alike, so both show the hint while getLocationInfo
        // still returns the raw value.
        if (TextUtils.isEmpty(str)) {
            setText(R.string.xiaoying_str_community_location_tips);
        } else {

            setText(str);
        }
    }

    protected LocationTextView() {
        super(null);
    }

}
