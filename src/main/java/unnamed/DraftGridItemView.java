/*
 * Grid cell for one draft. The constructor inflates the item layout into this view and binds its
 * children to fields that the click listeners read. Delete mode swaps the single-delete image for
 * the selection icon, and that icon's selected state is what the click listener toggles and
 * reports.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.xyui.RoundCornerImageView;

/**
 * for GridView
 * 草稿列表元素
 */

public final class DraftGridItemView extends RelativeLayout {
    RelativeLayout itemLayout;
    RelativeLayout topLayout;
    RoundCornerImageView thumb;
    TextView exportedText;
    TextView createTimeText;
    ImageView deleteImage;
    TextView descText;
    TextView durationText;
    TextView clipCountText;
    TextView slideFlagText;
    ImageButton deleteFlagIcon;

    public DraftGridItemView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.editor_draft_grid_item_view_layout, this, true);
        itemLayout = findViewById(R.id.draft_item_layout);
        topLayout = findViewById(R.id.draft_layout_top);
        thumb = findViewById(R.id.draft_thumb);
        exportedText = findViewById(R.id.tv_exported);
        createTimeText = findViewById(R.id.tv_create_time);
        deleteImage = findViewById(R.id.img_delete);
        descText = findViewById(R.id.tv_video_des);
        durationText = findViewById(R.id.tv_time_duration);
        clipCountText = findViewById(R.id.tv_clip_count);
        slideFlagText = findViewById(R.id.tv_slide_flag);
        deleteFlagIcon = findViewById(R.id.delete_flag_icon);
    }

    /**
     * Even positions get 20 dp, odd positions 10 dp, converted to pixels; for example, pos 3 gives
     * 10 dp.
     */
    static int getLeftPadding(int pos) {
        return DimenUtils.dpToPx(pos % 2 == 0 ? 20.0f : 10.0f);
    }

    /**
     * Even positions get 15 dp and odd positions 20 dp, so pos 3 pairs 10 dp left with 20 dp
     * right.
     */
    static int getRightPadding(int pos) {
        return DimenUtils.dpToPx(pos % 2 == 0 ? 15.0f : 20.0f);
    }

    public void setDeleteMode(boolean value) {
        if (value) {
            deleteImage.setVisibility(GONE);
            deleteFlagIcon.setVisibility(VISIBLE);
        } else {
            deleteImage.setVisibility(VISIBLE);
            // Leaving delete mode clears the selection first, so delete mode starts again with
            // every item unselected.
            setSelectedState(false);
            deleteFlagIcon.setVisibility(GONE);
        }
    }

    public void setSelectedState(boolean selected) {
        deleteFlagIcon.setSelected(selected);
    }
}
