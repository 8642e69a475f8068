/*
 * A slideshow slot card that inflates its layout and shows one of two states: an empty slot with
 * an add button, or a filled slot with a cover image, a delete button and, for ordinary videos, a
 * duration label. The owner sets the slot index and a listener, and every click reports that
 * index: add goes to onPageScrolled, delete to onPageStateChanged, and a tap on the card to
 * onPageSelected. setMaterialData switches between the states, and passing null returns the card
 * to the empty slot.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.template.utils.TemplateFileUtils;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

public final class SlideshowMaterialItemView extends RelativeLayout {
    RelativeLayout contentLayout;
    ImageView coverImage;
    ImageButton addButton;
    RelativeLayout videoInfoLayout;
    TextView durationText;
    ImageButton deleteButton;

    private TrimedClipItemDataModel materialData;

    /**
     * Stays 0 until setIndex is called.
     */
    private int index;
    private OnPageEventListener callback;

    public SlideshowMaterialItemView(Context context) {
        this(context, null);
    }

    private SlideshowMaterialItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SlideshowMaterialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated children are added to this view and the returned
        // view is this view itself.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.slideshow_material_item_layout, this, true);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);

        coverImage = (ImageView) view.findViewById(R.id.material_cover);

        addButton = (ImageButton) view.findViewById(R.id.btn_add);

        videoInfoLayout = (RelativeLayout) view.findViewById(R.id.layout_video_info);
        durationText = (TextView) view.findViewById(R.id.video_duration);

        deleteButton = (ImageButton) view.findViewById(R.id.btn_delete);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before setInterCallback are ignored.
                if(callback != null) callback.onPageScrolled(index);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null) callback.onPageStateChanged(index);
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null) callback.onPageSelected(index);
            }
        });
    }

    public void setMaterialData(TrimedClipItemDataModel materialData) {
        this.materialData = materialData;
        if(materialData != null) {
            addButton.setVisibility(GONE);
            deleteButton.setVisibility(VISIBLE);

            // A null or recycled thumbnail is skipped, so whatever cover was shown before stays
            // visible.
            if(materialData.mThumbnail != null && !materialData.mThumbnail.isRecycled()) {
                coverImage.setImageBitmap(materialData.mThumbnail);
            }

            // Template files are handled like images and get no duration label.
            boolean isSpecialMaterial = TemplateFileUtils.isTemplateFile(materialData.mRawFilePath);

            if (!materialData.isImage && !isSpecialMaterial) {
                // The raw range length is the default, and a positive trim length replaces it: raw
                // 10000 with trim 4000 shows 4000, formatted.
                int duration = materialData.mVeRangeInRawVideo.getmTimeLength();
                if(materialData.mTrimVeRange != null && materialData.mTrimVeRange.getmTimeLength() > 0) {
                    duration = materialData.mTrimVeRange.getmTimeLength();
                }

                videoInfoLayout.setVisibility(VISIBLE);
                durationText.setText(ClickThrottle.formatDuration((long) duration));
            } else {
                videoInfoLayout.setVisibility(GONE);
            }
        } else {
            addButton.setVisibility(VISIBLE);
            deleteButton.setVisibility(GONE);
            videoInfoLayout.setVisibility(GONE);
            // Resource 0 clears the cover so an earlier thumbnail does not linger in the empty
            // slot.
            coverImage.setImageResource(0);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInterCallback(OnPageEventListener callback) {
        this.callback = callback;
    }
}
