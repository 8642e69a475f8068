/*
 * A timeline seat that shows an icon centred at the top with a text caption below it. onMeasure
 * forces the caption to an exact size taken from playButton and templateIssueType, and reports
 * that size for the view. onLayout positions both children inside hopeWidth by hopeHeight. setStr
 * updates the caption.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TextImageSeatView
        extends BaseTimelineView3 {
    private float iconSize;
    private float itemWidth;
    private float itemHeight;
    private float textTop;
    private ImageView icon;
    private String text;
    private TextView textView;

    protected TextImageSeatView() {
        super(null, null);
    }

    @Override
    public final float getItemWidth() {
        return this.itemWidth;
    }

    @Override
    public final void onOffsetChanged(float paramFloat, long paramLong) {
        super.onOffsetChanged(paramFloat, paramLong);
    }

    @Override
    public final float getItemHeight() {
        return this.itemHeight;
    }

    /**
     * Always 0, so this seat gets no horizontal shift on the timeline.
     */
    public final int getXOffset() {
        return 0;
    }

    @Override
    protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        ImageView localImageView = this.icon;
        // The icon is centred: left = (hopeWidth - iconSize)/2 and right = (hopeWidth +
        // iconSize)/2.
        int i = (int) ((getHopeWidth() - this.iconSize) / 2.0F);
        int j = (int) ((getHopeWidth() + this.iconSize) / 2.0F);
        int k = (int) this.iconSize;
        localImageView.layout(i, 0, j, k);
        // The text sits below the icon, starting at textTop past the icon's height
        this.textView.layout(0, (int) (this.textTop + this.iconSize), (int) getHopeWidth(), (int) getHopeHeight());
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 1073741824 is the value of View.MeasureSpec.EXACTLY, so the caption is measured at
        // exactly playButton by templateIssueType.
        final int v1 = View.MeasureSpec.makeMeasureSpec((int) this.playButton, 1073741824);
        final int measureSpec = View.MeasureSpec.makeMeasureSpec((int) this.templateIssueType, 1073741824);
        this.textView.measure(v1, measureSpec);
        // The icon alone gets the parent's original specs.
        this.icon.measure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension((int) this.playButton, (int) this.templateIssueType);
    }

    /**
     * Keeps the string and pushes it to the caption view; TextView handles its own relayout.
     */
    public final void setStr(String paramString) {
        this.text = paramString;
        this.textView.setText(paramString);
    }
}
