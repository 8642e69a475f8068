/*
 * Lays out search history strings as clickable, padded TextViews, wrapped into horizontal rows
 * that are stacked vertically. layoutTags keeps asking countFittingTags how many tags from the
 * current index fit in one screen-wide row, builds that row, and moves on until none fit.
 * setTagList must be called before layoutTags, and tapping a tag passes its text to the click
 * listener if one is set.
 */
package com.selvanex.teldedex.explorer.music.search.history;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.selvanex.teldedex.R;
import unnamed.DimenUtils;
import unnamed.ScreenInfo;
import unnamed.ViewHighlighter;

public class HistoryTagView extends LinearLayout {
    /**
     * Read by each tag's click handler at click time, so it can be set before or after layoutTags.
     */
    OnTagClickListener tagClickListener;
    private List<String> tags;

    public interface OnTagClickListener {
        void onTagClick(String str);
    }

    public HistoryTagView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }

    public void setTagList(List<String> list) {
        this.tags = list;
    }

    /**
     * Removes earlier rows first, so each call rebuilds everything. The loop ends when
     * countFittingTags returns 0, which happens at the end of the list but also when one tag is
     * too wide for a row, and then that tag and all after it are not shown.
     */
    public final void layoutTags() {
        setOrientation(1);
        setPadding(DimenUtils.dpToPx(getContext(), 15), 0, DimenUtils.dpToPx(getContext(), 15), 0);
        removeAllViews();
        int countFittingTags = countFittingTags(0);
        int startIndex = 0;
        while (countFittingTags > 0) {
            int firstRow = startIndex == 0 ? 1 : 0;
            LinearLayout linearLayout = new LinearLayout(getContext());
            int tagIndex = 0;
            while (tagIndex < countFittingTags) {
                TextView createTagView = createTagView();
                final String str = this.tags.get(tagIndex + startIndex);
                createTagView.setText((CharSequence) str);
                TextPaint paint = createTagView.getPaint();
                // The width is the text width plus the 16 dp horizontal padding on both sides that
                // createTagView applies; for example, 100 px of text at density 2 gives 100 + 64 =
                // 164 px.
                float measureText = paint.measureText(str) + ((float) (DimenUtils.dpToPx(getContext(), 16) * 2));
                LayoutParams layoutParams = new LayoutParams((int) measureText, -2);
                int marginDp = 12;
                // Tags after the first in a row get a 12 dp gap; API 17 and later set a start
                // margin, which follows layout direction, and older versions set a left margin.
                if (Build.VERSION.SDK_INT >= 17) {
                    Context context2 = getContext();
                    if (tagIndex == 0) {
                        marginDp = 0;
                    }
                    layoutParams.setMarginStart(DimenUtils.dpToPx(context2, marginDp));
                } else {
                    Context context3 = getContext();
                    if (tagIndex == 0) {
                        marginDp = 0;
                    }
                    layoutParams.leftMargin = DimenUtils.dpToPx(context3, marginDp);
                }
                linearLayout.addView(createTagView, layoutParams);
                createTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (HistoryTagView.this.tagClickListener != null) {
                            HistoryTagView.this.tagClickListener.onTagClick(str);
                        }
                    }
                });
                tagIndex++;
            }
            LayoutParams layoutParams2 = new LayoutParams(-1, -2);
            // Every row after the first gets a 12 dp gap above it.
            if (firstRow == 0) {
                layoutParams2.topMargin = DimenUtils.dpToPx(getContext(), 12);
            }
            addView(linearLayout, layoutParams2);
            startIndex += countFittingTags;
            countFittingTags = countFittingTags(startIndex);
        }
    }

    // Counts how many tags starting at the given index fit into one row of the screen width.
    private int countFittingTags(int start) {
        int dpToPx = DimenUtils.dpToPx(getContext(), 12);
        // The row width is the screen width minus 12 dp on each side. Each tag uses its width plus
        // a 12 dp gap, and counting stops at the first tag that is not strictly narrower than what
        // is left. Example at density 2 with a 720 px screen: 672 px are available; a 164 px tag
        // leaves 672 - 188 = 484, and a 200 px tag leaves 484 - 224 = 260.
        int remainingWidth = ScreenInfo.getInstance().width - (dpToPx * 2);
        int size = this.tags.size();
        // A throwaway tag view supplies a paint with the same text size as the real tags, so the
        // measurements match what layoutTags creates.
        TextPaint paint = createTagView().getPaint();
        int count = 0;
        for (int index = start; index < size; index++) {
            float measureText = paint.measureText(this.tags.get(index)) + ((float) (DimenUtils.dpToPx(getContext(), 16) * 2));
            if (((float) remainingWidth) <= measureText) {
                break;
            }
            remainingWidth = (int) (((float) remainingWidth) - (measureText + dpToPx));
            count++;
        }
        return count;
    }

    /**
     * Gives each tag 14 sp text, 16 dp horizontal and 6 dp vertical padding, centered text and the
     * history background wrapped by ViewHighlighter.withHighlight.
     */
    private TextView createTagView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(2, 14.0f);
        textView.setTextColor(getResources().getColor(R.color.white_p60));
        int dpToPx = DimenUtils.dpToPx(getContext(), 16);
        int dpToPx2 = DimenUtils.dpToPx(getContext(), 6);
        textView.setPadding(dpToPx, dpToPx2, dpToPx, dpToPx2);
        textView.setGravity(17);
        textView.setBackgroundDrawable(ViewHighlighter.withHighlight(getResources().getDrawable(R.drawable.explorer_shape_search_history_text_bg)));
        return textView;
    }
}
