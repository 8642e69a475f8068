/*
 * Lays recommended tags out in rows that wrap to the screen width. buildTagRows clears the layout,
 * then repeatedly asks countFittableTags how many tags from the current index fit on a row. It
 * hands each such run to addTagRow, which creates the tag views and their click handlers. Both
 * places measure the HTML-stripped text, so each row matches what was measured.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 推荐标签盒子
 */
public final class RecommendTagLayout extends LinearLayout {

    private List<TagPair> tags;

    /**
     * Text size is 14sp (unit 2 is TypedValue.COMPLEX_UNIT_SP), with white text on a highlighted
     * background. countFittableTags measures with this view's paint so the sizes agree.
     */
    private TextView createTagView() {
        TextView tagView = new TextView(getContext());
        tagView.setTextSize(2, 14);
        int horizontalPadding = DimenUtils.dpToPx(getContext(), 18);
        int verticalPadding = DimenUtils.dpToPx(getContext(), 8);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundDrawable(ViewHighlighter.highlight(getResources().getDrawable(R.drawable.comm_bg_recommended_tags_choosed_n)));
        tagView.setTextColor(Color.WHITE);
        return tagView;
    }

    // 设置标签
    public final void setTagList(List<TagPair> list) {
        tags = list;
    }

    public RecommendTagLayout(Context context) {
        super(context);
    }

    /**
     * Counts the tags from startIndex that fit on one row, stopping at the first that does not.
     * For example, a 1080px screen at 3x density leaves 1080 - 90 = 990. A 120px text needs 120 +
     * 108 = 228, leaving 990 - 228 - 30 = 732.
     */
    private int countFittableTags(int startIndex) {

        int tagSpacing = DimenUtils.dpToPx(getContext(), 10);
        // The 15dp per side matches the padding buildTagRows puts on this layout.
        int tagWidthRemaining = ScreenInfo.getInstance().width - DimenUtils.dpToPx(getContext(), 15) * 2;

        TextPaint paint = createTagView().getPaint();
        int tagCount = 0;
        // 计算可容纳的标签数
        for (int i = startIndex; i < tags.size(); i++) {
            TagPair tag = tags.get(i);

            float textWidth = paint.measureText(HtmlStripper.strip(tag.value));
            int padding = DimenUtils.dpToPx(getContext(), 18);

            boolean fits = tagWidthRemaining > textWidth + padding * 2;
            if (!fits) {
                break;
            }
            tagWidthRemaining -= textWidth + padding * 2 + tagSpacing;
            tagCount++;
        }
        return tagCount;
    }


    private void addTagRow(int startIndex, int count, boolean firstRow) {
        LinearLayout row = new LinearLayout(getContext());
        setBackgroundResource(R.color.white);
        for (int i = 0; i < count; i++) {

            TextView tv = createTagView();
            final TagPair tag = tags.get(startIndex + i);
            String value = HtmlStripper.strip(tag.value);
            tv.setText(value);

            // Each view is exactly its measured text width plus 18dp padding on each side, the
            // same width countFittableTags reserved for it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int)(tv.getPaint().measureText(value) + DimenUtils.dpToPx(getContext(), 18) * 2),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // setMarginStart exists from API 17 and also follows right-to-left layouts; older
            // versions fall back to leftMargin. The first tag in a row gets no margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lp.setMarginStart(DimenUtils.dpToPx(getContext(), i == 0 ? 0 : 10));
            } else {
                lp.leftMargin = DimenUtils.dpToPx(getContext(), i == 0 ? 0 : 10);
            }

            row.addView(tv, lp);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View none) {
                    // Tags with a key open the activity video list; the others run a search with
                    // the raw, unstripped value. The cast requires this layout's context to be an
                    // Activity.
                    if (tag.key != null) {
                        CommunityRouter.openActivityVideoList((Activity) getContext(), tag.key);
                    } else {
                        CommunityRouter.openSearchVideoList((Activity) getContext(), null, tag.value);
                    }
                    getContext();
                    CommunityUsageReporter.reportTagClick(tag.value);
                }
            });
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows after the first get a 7dp gap above them.
        if (!firstRow) {
            rowParams.topMargin = DimenUtils.dpToPx(getContext(), 7);
        }
        addView(row, rowParams);
    }

    public final void buildTagRows() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPadding(DimenUtils.dpToPx(getContext(), 15), DimenUtils.dpToPx(getContext(), 15),
                DimenUtils.dpToPx(getContext(), 15), DimenUtils.dpToPx(getContext(), 15));
        setLayoutParams(layoutParams);
        setBackgroundResource(R.color.white);

        // 删除原有标签
        removeAllViews();

        // tags must be set before this call, and an empty list gives no rows. If a tag is too wide
        // for an empty row the count is 0, so the loop ends there and neither that tag nor any
        // later one is shown.
        int tagCount = countFittableTags(0);
        int startIndex = 0;

        // 逐行添加标签
        while (tagCount > 0) {
            addTagRow(startIndex, tagCount, startIndex == 0);
            startIndex += tagCount;
            tagCount = countFittableTags(startIndex);
        }
    }
}
