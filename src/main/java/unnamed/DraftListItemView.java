/*
 * List row for one draft. The constructor inflates the row layout into this view and binds its
 * children to fields that the click listeners read. Delete mode hides the single-delete image and
 * shows the whole select layout, and the delete flag icon's selected state is the row's selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.xyui.RoundCornerImageView;

/**
 * 草稿列表元素
 */

public final class DraftListItemView extends RelativeLayout {
    LinearLayout itemLayout;
    LinearLayout deleteSelectLayout;
    ImageButton deleteFlagIcon;
    RoundCornerImageView thumb;
    TextView exportedText;
    TextView createTimeText;
    ImageView deleteImage;
    TextView videoDescText;
    TextView durationText;
    TextView clipCountText;
    TextView slideFlagText;

    public DraftListItemView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.editor_draft_list_item_view_layout, this, true);
        itemLayout = findViewById(R.id.draft_item_layout);
        deleteSelectLayout = findViewById(R.id.draft_delete_select_layout);
        deleteFlagIcon = findViewById(R.id.delete_flag_icon);
        thumb = findViewById(R.id.draft_thumb);
        exportedText = findViewById(R.id.tv_exported);
        createTimeText = findViewById(R.id.tv_create_time);
        deleteImage = findViewById(R.id.draft_img_delete);
        videoDescText = findViewById(R.id.textview_video_des);
        durationText = findViewById(R.id.tv_time_duration);
        clipCountText = findViewById(R.id.textview_clip_count);
        slideFlagText = findViewById(R.id.tv_slide_flag);
    }

    public void setDeleteMode(boolean value) {
        if (value) {
            deleteImage.setVisibility(GONE);
            deleteSelectLayout.setVisibility(VISIBLE);
        } else {
            deleteImage.setVisibility(VISIBLE);
            // The selection is cleared before the select layout is hidden, so a later delete mode
            // starts with nothing selected.
            setSelectedState(false);
            deleteSelectLayout.setVisibility(GONE);
        }
    }

    public void setSelectedState(boolean selected) {
        deleteFlagIcon.setSelected(selected);
    }
}
