/*
 * Lays out the clip function tools as a horizontal list and pads its ends with an item decoration,
 * so the strip starts and ends at set distances from the screen centre. The padding is worked out
 * once per view from the screen width. The decoration mirrors it to the opposite side when
 * ClickThrottle.isRtl() reports a right-to-left layout.
 */
package com.selvanex.teldedex.editorx.board.clip.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import unnamed.ScreenInfo;

public class FuncListView extends RecyclerView {
    private static final int ITEM_WIDTH = DimenUtils.dpToPx(64);
    private static final int ITEM_SPACING = DimenUtils.dpToPx(10);

    public FuncListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Half the screen width minus two and a half item widths and one spacing; e.g. at 3 px per
        // dp on a 1080 px screen, 540 − 384 − 96 − 30 = 30 px.
        final int edgeOffset = (int) ((ScreenInfo.getSize().width / 2) - (ITEM_WIDTH * 2) - (ITEM_WIDTH * 0.5f) - ITEM_SPACING);
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, State state) {
                boolean isRtl = ClickThrottle.isRtl();
                if (recyclerView.getChildAdapterPosition(view) == 0) {
                    if (isRtl) {
                        rect.right = edgeOffset;
                        return;
                    } else {
                        rect.left = edgeOffset;
                        return;
                    }
                } else if (recyclerView.getAdapter() != null && recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                    int i = edgeOffset + ITEM_SPACING;
                    if (isRtl) {
                        rect.left = i;
                    } else {
                        rect.right = i;
                    }
                }
            }
        });
    }
}
