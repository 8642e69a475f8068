/*
 * Binds a list of media entities into a grid of section headers, square photo thumbnails and a
 * footer. Each entity's item type picks one of the three layouts registered in the constructor.
 * convert then fills in a header's title or loads a photo cell's image. When the adapter is
 * attached to a grid, a span lookup lets photo cells share a row while every other item fills a
 * whole row.
 */
package com.selvanex.teldedex.editorx.board.clip.cover;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.BitmapUtils;
import com.selvanex.teldedex.R;
import unnamed.ScreenMetricsUtils;

public class CoverPhotoAdapter extends BaseMultiItemQuickAdapter<MediaEntity, BaseViewHolder> {
    private Context context;

    public CoverPhotoAdapter(Context context, List<MediaEntity<MediaModel>> list) {
        // The raw List cast lets the typed MediaEntity<MediaModel> list pass to a superclass
        // declared over raw MediaEntity items.
        super((List) list);
        this.context=context;
        // These numbers must match the item types the entities report: 1 header, 2 photo, 3
        // footer. Any other type reaches the default branch in convert and binds nothing.
        addItemType(1, R.layout.editorx_cover_photo_header_view_layout);
        addItemType(2, R.layout.editorx_cover_photo_item_view_layout);
        addItemType(3, R.layout.editorx_cover_item_footer_layout);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // Under any other layout manager no lookup is set, so every item keeps that manager's
        // default sizing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Header and footer rows take the whole row; photo cells (type 2) take one span.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 2 ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MediaEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                String title = item.getTitle();
                TextView tvHeaderTitle = (TextView) helper.getView(R.id.tv_header_title);
                // A null or empty title clears the text, so a recycled header shows no title from
                // another section.
                if (tvHeaderTitle != null) {
                    tvHeaderTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                }
                break;
            case 2:
                // A photo cell without data returns before loading, so the cell keeps whatever
                // image it last showed.
                if (item.getData() == null) {
                    return;
                }
                MediaModel model = (MediaModel) item.getData();
                if (model == null) {
                    return;
                }

                ImageView imageView = (ImageView) helper.getView(R.id.item_cover);
                // Three square cells per row, minus the spacing between them
                int itemSize = (ScreenMetricsUtils.getScreenWidth(context) - ScreenMetricsUtils.dpToPx(context, 2.0f) * 2) / 3;
                // Width and height are both itemSize so the loaded image matches the square cell.
                // The file path comes from the model.
                BitmapUtils.loadResizedImage(itemSize, itemSize, R.drawable.gallery_default_pic_cover, model.getFilePath(), imageView);
                break;
            default:
                break;
        }
    }
}
