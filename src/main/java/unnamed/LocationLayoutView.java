/*
 * Publish-settings row that shows the chosen location, or a hint string when none is set. The
 * layout is inflated through data binding in the constructor, and setLocationInfo writes the title
 * into that binding.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

public final class LocationLayoutView extends LinearLayout implements LocationInfoProvider {

    /**
     * Raw value from the last setLocationInfo call; it may be null or empty even while the hint
     * text is on screen.
     */
    private String locationText;
    private SlideItemBinding locationDisplay;

    @Override
    public final String getLocationInfo() {
        // Returns the stored raw value, not the displayed title, so an empty location comes back
        // as null or "" rather than as the hint.
        return locationText;
    }

    @Override
    public final void setLocationInfo(String str) {
        this.locationText = str;

        // Null and "" are handled the same way: either one shows the localized hint taken from the
        // application context.
        if (TextUtils.isEmpty(str)) {
            this.locationDisplay.setTitle(AppContextProvider.getAppContext().getString(R.string.xiaoying_str_community_location_tips));
        } else {
            this.locationDisplay.setTitle(str);
        }
    }

    public LocationLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The binding must exist before setLocationInfo is called, because that method writes to
        // it without a null check.
        this.locationDisplay = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_include_publish_setting, this, true);
    }

}
