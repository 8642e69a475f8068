/*
 * Timeline item for a mask effect clip that shows a mosaic icon and a one-line white title on top
 * of what TimelineItemView draws. The constructor adds both children, onMeasure sizes the title to
 * the space right of startPadding, and onLayout places the title and the vertically centred icon.
 * setSelectAnimF fades both children with the item's selection.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EffectTitleView extends TimelineItemView implements TimelineBeanSource {
    private TextView titleView;
    protected int startPadding;
    protected int iconHeight;
    protected int iconLeftMargin;
    protected int iconRightMargin;
    protected MaskEffectClip effectBean;
    private ImageView iconView;

    public EffectTitleView(Context context, MaskEffectClip pipDataItem, TimelineDataSource timeLineContext,
                           String title) {
        super(context, pipDataItem, timeLineContext);
        startPadding = (int) DensityUtils.dpToPx(getContext(), 32);
        iconHeight = (int) DensityUtils.dpToPx(getContext(), 16);
        iconLeftMargin = (int) DensityUtils.dpToPx(getContext(), 12);
        iconRightMargin = (int) DensityUtils.dpToPx(getContext(), 4);
        this.effectBean = pipDataItem;
        titleView = new TextView(context);
        titleView.setTextSize(12);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setText(title);
        titleView.setSingleLine();
        addView(titleView);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.MATRIX);
        iconView.setImageResource(R.drawable.super_timeline_effect_mosaic);
        addView(iconView);

        reloadContent();
        bringSliderToFront();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Title box begins past startPadding, which leaves room for the icon, and stays inside
        // both paddings.
        titleView.layout(startPadding + horizontalPadding, verticalPadding, (int) (getHopeWidth() - horizontalPadding),
                (int) (getHopeHeight() - verticalPadding));

        // Icon is iconHeight square, but on a narrow item its right edge is clamped to stay
        // iconRightMargin inside the right padding, which squeezes the icon.
        float iconRight = iconLeftMargin + horizontalPadding + (iconHeight);
        if (iconRight > getHopeWidth() - iconRightMargin - horizontalPadding) {
            iconRight = getHopeWidth() - iconRightMargin - horizontalPadding;
        }
        iconView.layout((int) (iconLeftMargin + horizontalPadding), (int) ((getHopeHeight() - iconHeight) / 2),
                (int) (iconRight), (int) ((getHopeHeight() + iconHeight) / 2));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // startPadding is subtracted once, matching the title's layout box.
        int widthSpec = View.MeasureSpec
                .makeMeasureSpec((int) templateIssueType - startPadding - horizontalPadding * 2, View.MeasureSpec.EXACTLY);
        // Title height is the view height less top and bottom padding, matching its layout box.
        int heightSpec = View.MeasureSpec.makeMeasureSpec((int) viewHeight - verticalPadding * 2, View.MeasureSpec.EXACTLY);
        titleView.measure(widthSpec, heightSpec);
    }

    @Override
    public void setSelectAnimF(float value) {
        super.setSelectAnimF(value);
        // Unselected, the icon sits at 60% opacity and the title at 50%; both reach full opacity
        // at value 1.
        iconView.setAlpha(0.6f + 0.4f * value);
        titleView.setAlpha(0.5f + 0.5f * value);
    }
}
