/*
 * Layout that holds interest tags and works out how many fit in a row. setTagList supplies the
 * tags and createTagView builds styled tag views. setTagSelected is the one place that ties a
 * tag's selected state to its text color. TagClickListener toggles tags through it and reports
 * through selectionListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.user.api.model.InterestTagResponseResult;

import java.util.List;

/**
 * @FileName:
 * InterestTagLayout.java
 * @Discription:
 * 此布局用于显示和修改用户的兴趣标签
 */
public final class InterestTagLayout extends LinearLayout {
    public List<InterestTagResponseResult.TagBean> tags;
    OnTagSelectedListener selectionListener;

    /**
     * Selected tags get white text and unselected ones the orange color; the view's selected flag
     * is set along with the color so the two stay in step.
     */
    static void setTagSelected(TextView textView, boolean selected) {
        textView.setTextColor(selected ? Color.WHITE
                : Color.parseColor("#FF774E"));

        textView.setSelected(selected);
    }

    public InterestTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts the tags from startIndex that fit on one row of the screen width minus 10dp on each
     * side, stopping at the first that does not fit; tags must be set first. Example at 3x
     * density: 1080 - 60 = 1020, and a 150px text needs 150 + 108 = 258, leaving 1020 - 258 - 30 =
     * 732.
     */
    public final int countFittableTags(int startIndex) {

        int tagSpacing = DimenUtils.dpToPx(getContext(), 10);
        int tagWidthRemaining = ScreenInfo.getInstance().width - tagSpacing * 2;

        // Measuring with the paint of a freshly built tag view makes the widths use the same 15sp
        // text size the tags are drawn with.
        TextPaint paint = createTagView().getPaint();
        int tagCount = 0;

        // 计算可容纳的标签数
        for (int i = startIndex; i < tags.size(); i++) {
            InterestTagResponseResult.TagBean tag = tags.get(i);

            float textWidth = paint.measureText(tag.showText);
            int padding = DimenUtils.dpToPx(getContext(), 18);

            // The comparison is strict, so a tag exactly as wide as the remaining space does not
            // fit.
            boolean fits = tagWidthRemaining > textWidth + padding * 2;
            if (!fits) {
                break;
            }
            tagWidthRemaining -= textWidth + padding * 2 + tagSpacing;
            tagCount++;
        }
        return tagCount;
    }

    public final TextView createTagView() {
        TextView tagView = new TextView(getContext());
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 15sp.
        tagView.setTextSize(2, 15);
        int horizontalPadding = DimenUtils.dpToPx(getContext(), 18);
        int verticalPadding = DimenUtils.dpToPx(getContext(), 8);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundResource(R.drawable.comm_selector_recommend_tag_bg);
        setTagSelected(tagView, false);
        return tagView;
    }

    public final void setOnTagSelectedListener(OnTagSelectedListener listener) {
        selectionListener = listener;
    }

    // 设置标签
    public final void setTagList(List<InterestTagResponseResult.TagBean> list) {
        tags = list;
    }

    /**
     * @FileName:
     * InterestTagLayout.java
     * @Discription:
     * 标签设置监听
     */
    public interface OnTagSelectedListener {
        void onTagSelected(boolean isSelected, InterestTagResponseResult.TagBean tag);
    }
}
