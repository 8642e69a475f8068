/*
 * Lists LocationInfo entries as rows of a map result list and marks the first row as the chosen
 * one. The constructor copies the given list into a synchronized list and remembers its first
 * element as selectedLocation. getView then highlights row 0 with its own colours and an icon, and
 * collapses any later row whose title and detail both equal that selected entry. getCount and
 * getView lock the adapter itself, while getItem reads the list without that lock. Each row view
 * carries a LocationHolder tag, so recycled views skip the findViewById lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.router.lbs.LocationInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationListAdapter extends BaseAdapter {
    /**
     * Wrapped by Collections.synchronizedList, so single calls such as get and size lock the list
     * itself. The null checks below only matter if a caller assigns null to this public field.
     */
    public List<LocationInfo> locations = Collections.synchronizedList(new ArrayList<>());
    private LayoutInflater inflater;
    /**
     * Held softly so the decoded icon can be reclaimed under memory pressure. getView decodes and
     * tints it again whenever get() returns null.
     */
    private SoftReference<Bitmap> iconCache = null;
    /**
     * The first element of the constructor's list. Rows other than 0 that match both its
     * mAddressStr and its mAddressStrDetail are collapsed.
     */
    private LocationInfo selectedLocation = null;

    static final class LocationHolder {
        TextView addressView;
        TextView titleView;
        ImageView chosenIcon;
        View divider;
        View rootView;

        LocationHolder() {
        }
    }

    @Override
    public final int getCount() {
        synchronized (this) {
            if (this.locations == null) {
                return 0;
            }
            int size = this.locations.size();
            return size;
        }
    }

    @Override
    public final Object getItem(int rowIndex) {
        List<LocationInfo> list = this.locations;
        // Out-of-range rows yield null instead of throwing: with 3 locations, rows 3 and -1 both
        // return null.
        if (list == null || list.size() <= rowIndex || rowIndex < 0) {
            return null;
        }
        return this.locations.get(rowIndex);
    }

    @Override
    public final long getItemId(int rowIndex) {
        return (long) rowIndex;
    }

    @Override
    public final View getView(int rowIndex, View view, ViewGroup viewGroup) {
        LocationHolder locationHolder;
        synchronized (this) {
            // A row is inflated only when there is no view to recycle. Its child views are looked
            // up once and cached in the view's tag.
            if (view == null) {
                view = this.inflater.inflate(R.layout.comm_view_map_list_item, null);
                locationHolder = new LocationHolder();
                locationHolder.titleView = (TextView) view.findViewById(R.id.map_list_item_txt_title);
                locationHolder.addressView = (TextView) view.findViewById(R.id.map_list_item_txt_address);
                locationHolder.chosenIcon = (ImageView) view.findViewById(R.id.map_list_item_chosen_icon);
                locationHolder.rootView = view.findViewById(R.id.map_list_item_root);
                locationHolder.divider = view.findViewById(R.id.map_list_item_divided_line);
                view.setTag(locationHolder);
            } else {
                locationHolder = (LocationHolder) view.getTag();
            }
            if (this.locations != null) {
                LocationInfo locationInfo = this.locations.get(rowIndex);
                if (locationInfo != null) {
                    AbsListView.LayoutParams layoutParams;
                    Context context = view.getContext();
                    int titleColor = R.color.color_333333;
                    int addressColor = R.color.color_999999;
                    // Row 0 always shows the selected entry, so it gets the highlight colours and
                    // the visible icon. Every other row hides the icon (GONE, 8).
                    if (rowIndex == 0) {
                        titleColor = R.color.color_155599;
                        addressColor = R.color.color_1981e8;
                        ImageView imageView = locationHolder.chosenIcon;
                        // Reuses the cached bitmap while the soft reference still holds it.
                        // Otherwise the drawable is decoded, passed through
                        // ClickThrottle.tintBitmap with a 30dp size, and cached again.
                        Bitmap icon = this.iconCache == null ? null : this.iconCache.get();
                        if (icon == null) {
                            icon = ClickThrottle.tintBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.vivavideo_sex_choose), -15379047, DimenUtils.dpToPx(30.0f));
                            this.iconCache = new SoftReference<>(icon);
                        }
                        imageView.setImageBitmap(icon);
                        locationHolder.chosenIcon.setVisibility(0);
                    } else {
                        locationHolder.chosenIcon.setVisibility(8);
                    }
                    // Each text view is hidden (GONE) when its string is null or empty and shown
                    // (VISIBLE) otherwise. Both states are set on every bind because a recycled
                    // view may still hold the other one.
                    if (TextUtils.isEmpty(locationInfo.mAddressStrDetail)) {
                        locationHolder.addressView.setVisibility(8);
                    } else {
                        locationHolder.addressView.setVisibility(0);
                    }
                    if (TextUtils.isEmpty(locationInfo.mAddressStr)) {
                        locationHolder.titleView.setVisibility(8);
                    } else {
                        locationHolder.titleView.setVisibility(0);
                    }
                    locationHolder.titleView.setTextColor(context.getResources().getColor(titleColor));
                    locationHolder.addressView.setTextColor(context.getResources().getColor(addressColor));
                    // Falls back to MATCH_PARENT width and 60dp height when the root has no params
                    // yet, as with a freshly inflated row.
                    layoutParams = (AbsListView.LayoutParams) locationHolder.rootView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new AbsListView.LayoutParams(-1, DimenUtils.dpToPx(60.0f));
                    }
                    // Rows after the first that repeat the selected location are collapsed.
                    boolean sameAsSelected = false;
                    if (rowIndex != 0) {
                        LocationInfo selectedInfo = this.selectedLocation;
                        // Both strings must be non-null and equal. If the selected entry is
                        // "A"/"B", a later row "A"/"B" matches, but "A"/null does not, since
                        // selectedDetail.equals(null) is false.
                        if (selectedInfo != null && locationInfo != null) {
                            String selectedTitle = selectedInfo.mAddressStr;
                            boolean titleMatches = selectedTitle != null && selectedTitle.equals(locationInfo.mAddressStr);
                            String selectedDetail = selectedInfo.mAddressStrDetail;
                            sameAsSelected = titleMatches && selectedDetail != null && selectedDetail.equals(locationInfo.mAddressStrDetail);
                        }
                    }
                    // Height 1 rather than 0 keeps the row in the list while making it almost
                    // invisible. The else branch restores 60dp because a recycled view may still
                    // carry the collapsed height.
                    if (sameAsSelected) {
                        layoutParams.height = 1;
                        locationHolder.divider.setVisibility(8);
                    } else {
                        layoutParams.height = DimenUtils.dpToPx(60.0f);
                        locationHolder.divider.setVisibility(0);
                    }
                    locationHolder.rootView.setLayoutParams(layoutParams);
                    if (!TextUtils.isEmpty(locationInfo.mAddressStr)) {
                        locationHolder.titleView.setText(locationInfo.mAddressStr);
                    } else {
                        locationHolder.addressView.setText("");
                    }
                    if (!TextUtils.isEmpty(locationInfo.mAddressStrDetail)) {
                        locationHolder.addressView.setText(locationInfo.mAddressStrDetail);
                    } else {
                        locationHolder.addressView.setText("");
                    }
                }
            }
        }
        return view;
    }

    /**
     * The list must be non-empty, since get(0) throws otherwise. Its elements are added to the
     * adapter's own list, so later additions to arrayList do not reach the adapter.
     */
    public LocationListAdapter(Context context, ArrayList<LocationInfo> arrayList) {
        this.inflater = LayoutInflater.from(context);
        this.locations.addAll(arrayList);
        this.selectedLocation = arrayList.get(0);
    }
}
