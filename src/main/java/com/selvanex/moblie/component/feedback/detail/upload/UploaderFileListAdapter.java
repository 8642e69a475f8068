/*
 * Shows a list of file entries, each row with a cover image, a title and a selection mark, and
 * keeps a single selected row. The selected index lives in selectedPosition. setSelected updates
 * it and refreshes the affected rows. convert reads it again while a row is rebound. The
 * overridden setOnItemClickListener wraps any caller listener so that a tap first moves the
 * selection and then forwards the event.
 */
package com.selvanex.moblie.component.feedback.detail.upload;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.FileInfo;
import com.selvanex.teldedex.R;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;

public final class UploaderFileListAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {
    /**
     * Index of the selected row. -1 means nothing is selected yet, so no row shows its mark at
     * first.
     */
    public int selectedPosition = -1;

    public UploaderFileListAdapter(List<FileInfo> list) {
        super(R.layout.qv_fbk_view_draft_list_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FileInfo fileInfo) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // When fileInfo is null the row is left as it is and none of its views are set.
        if (fileInfo != null) {
            AppCompatImageView imageView = baseViewHolder.getView(R.id.ivCover);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivCover");
            Context context = imageView.getContext();
            // Glide is given the displayName value as the load source, so that field is expected
            // to hold something Glide can resolve as an image.
            Glide.with(context)
                .load(fileInfo.displayName)
                .into(imageView);

            baseViewHolder.setText(R.id.tvTitle, fileInfo.extension);
            // The mark is shown only when this holder's current adapter position equals
            // selectedPosition.
            baseViewHolder.setVisible(R.id.ivSel, adapterSelectedMatches(baseViewHolder));

        }
    }

    private boolean adapterSelectedMatches(BaseViewHolder baseViewHolder) {
        // This is evaluated again on every rebind. That is why setSelected's notifyItemChanged
        // calls are enough to move the mark.
        return this.selectedPosition == baseViewHolder.getAdapterPosition();
    }

    /** Moves the selection mark to {@code newPosition}, refreshing the old and the new row. */
    public static final void setSelected(UploaderFileListAdapter adapter, int newPosition) {
        int oldPosition = adapter.selectedPosition;
        // Selecting the row that is already selected does nothing. Going from 2 to 5 refreshes row
        // 2, stores 5, then refreshes row 5.
        if (oldPosition != newPosition) {
            // Skips refreshing the old row while the value is still -1, because there is no
            // previous row to clear.
            if (oldPosition >= 0) {
                adapter.notifyItemChanged(oldPosition);
            }
            adapter.selectedPosition = newPosition;
            adapter.notifyItemChanged(newPosition);
        }
    }

    @Override
    public final void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        // A wrapper is installed even when the given listener is null, so taps still move the
        // selection.
        super.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The selection is updated before the outer listener runs, so that listener
                // already sees the new selectedPosition.
                UploaderFileListAdapter.setSelected(UploaderFileListAdapter.this, position);
                BaseQuickAdapter.OnItemClickListener outerListener = onItemClickListener;
                if (outerListener != null) {
                    outerListener.onItemClick(baseQuickAdapter, view, position);
                }
            }
        });
    }
}
