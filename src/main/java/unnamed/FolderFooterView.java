/*
 * Footer tile for the folder grid that shows a not-found tip, video when the media type is 1 and
 * photo for any other value. It is sized like one grid cell. Only the (Context, int) constructor
 * is public. It runs the private chain first, which inflates the layout and picks a text while the
 * type still holds its default of 1. It then stores the real type and picks the text again.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.picker.R;

public final class FolderFooterView extends RelativeLayout {
    private LinearLayout footerLayout;
    private TextView scanText;
    private int mediaType = 1;

    private FolderFooterView(Context context) {
        this(context, null);
    }

    private FolderFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FolderFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view makes the inflated root the footer itself, so later lookups can
        // go through findViewById on this.
        View view = inflater.inflate(R.layout.picker_folder_footer_layout, this, true);
        footerLayout = view.findViewById(R.id.picker_folder_footer_layout);

        ViewGroup.LayoutParams layoutParams = footerLayout.getLayoutParams();
        // The cell is square: four spacing gaps are taken off the screen width and the rest is
        // split by the span count. With a width of 1080, spacing 10 and 4 columns, that is (1080 -
        // 40) / 4 = 260. Integer division drops any remainder.
        layoutParams.width = (ScreenInfo.get().screenWidth - (MediaGridAdapter.itemSpacing * 4)) / MediaGridAdapter.spanCount;
        layoutParams.height = (ScreenInfo.get().screenWidth - (MediaGridAdapter.itemSpacing * 4)) / MediaGridAdapter.spanCount;
        footerLayout.setLayoutParams(layoutParams);

        scanText = findViewById(R.id.footer_scan_text);
        // mediaType here is always the field default of 1 because no constructor has assigned it
        // yet.
        if (mediaType == 1) {
            scanText.setText(R.string.xiaoying_str_ve_gallery_not_find_video_tip);
        } else {
            scanText.setText(R.string.xiaoying_str_ve_gallery_not_find_photo_tip);
        }
    }

    public FolderFooterView(Context context, int mediaType) {
        this(context);
        this.mediaType = mediaType;
        // the text was chosen before the media type was known
        scanText.setText(mediaType == 1 ? R.string.xiaoying_str_ve_gallery_not_find_video_tip
                : R.string.xiaoying_str_ve_gallery_not_find_photo_tip);
    }
}
