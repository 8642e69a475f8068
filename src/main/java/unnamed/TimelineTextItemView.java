/*
 * A timeline item that shows a subtitle's text as one ellipsized line near the left of the bar.
 * The constructor adds the TextView, fills it through reloadContent and brings the keyframe child
 * back on top. onMeasure and onLayout fit the text between the paddings, and setSelectAnimF raises
 * its alpha with selection.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TimelineTextItemView extends TimelineItemView implements TimelineBeanSource {

  protected int leftInset = (int) DensityUtils.dpToPx(getContext(), 14);
  protected SubtitleSegment subtitle;
  private TextView textView;

  public TimelineTextItemView(Context context, SubtitleSegment s, TimelineDataSource ds) {
    super(context, s, ds);
    this.subtitle = s;
    textView = new TextView(context);
    textView.setTextSize(12.0f);
    textView.setTextColor(-1);
    textView.setAlpha(0.5f);
    textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    textView.setSingleLine();
    textView.setEllipsize(TextUtils.TruncateAt.END);
    addView(textView);
    reloadContent();
    bringSliderToFront();
  }

  @Override
  public final void reloadContent() {
    super.reloadContent();
    // The text is read from the subtitle stored in the constructor, so a changed subtitle shows
    // only after this runs again.
    textView.setText(this.subtitle.text);
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The text starts leftInset past the left padding, ends at the right padding, and is inset by
    // verticalPadding at top and bottom.
    textView.layout(horizontalPadding + leftInset,
        verticalPadding,
        (int) (this.getHopeWidth() - horizontalPadding),
        (int) (this.getHopeHeight() - verticalPadding));
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // At 3x density the width is templateIssueType less 42 and 120, so 400 gives 238; the height
    // is hopeHeight less both vertical paddings.
    int measuredWidth = View.MeasureSpec
        .makeMeasureSpec((int) this.templateIssueType - leftInset - (horizontalPadding * 2),
            View.MeasureSpec.EXACTLY);
    int measuredHeight =
        View.MeasureSpec.makeMeasureSpec((int) this.hopeHeight - (verticalPadding * 2), View.MeasureSpec.EXACTLY);
    textView.measure(measuredWidth, measuredHeight);
  }

  @Override
  public final void setSelectAnimF(float f) {
    super.setSelectAnimF(f);
    // Alpha runs from 0.5 when unselected to 1.0 when fully selected.
    textView.setAlpha(0.5f * f + 0.5f);
  }
}
