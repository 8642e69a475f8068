/*
 * Album tile for the folder grid, made of a square cover, a new-item badge, a title and an item
 * count. It inflates its layout into itself and exposes the child views as public fields, so the
 * adapter can fill them directly. The cover is sized to one grid cell from the screen width, the
 * item spacing and the span count.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.picker.R;

public final class FolderItemView extends RelativeLayout {
    public ImageView coverImage;
    public ImageView newFlagImage;
    public TextView titleText;
    public TextView itemCountText;
    private RelativeLayout coverLayout;

    public FolderItemView(Context context) {
        this(context, null);
    }

    private FolderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FolderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, the returned view is this tile, so the lookups below find
        // children inside it.
        View view = inflater.inflate(R.layout.picker_folder_item_layout, this, true);

        coverLayout = view.findViewById(R.id.layout_album_cover);
        coverImage = view.findViewById(R.id.iv_album_cover);
        newFlagImage = view.findViewById(R.id.iv_new_flag);
        titleText = view.findViewById(R.id.picker_album_title);
        itemCountText = view.findViewById(R.id.picker_album_item_num);

        ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
        // Same formula as the footer tile, so covers and footer line up: width minus four
        // spacings, divided by the span count, used for both sides.
        layoutParams.width = (ScreenInfo.get().screenWidth - (MediaGridAdapter.itemSpacing * 4)) / MediaGridAdapter.spanCount;
        layoutParams.height = (ScreenInfo.get().screenWidth - (MediaGridAdapter.itemSpacing * 4)) / MediaGridAdapter.spanCount;
        coverLayout.setLayoutParams(layoutParams);
    }


    public final void setNewFlag(boolean isNew) {
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        newFlagImage.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }
}
