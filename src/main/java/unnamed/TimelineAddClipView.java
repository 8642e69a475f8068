/*
 * Draws a fixed-size tile: a filled rounded rectangle behind an add icon and a bold text label
 * that sit together as one horizontally centred group. The content size never changes, so zooming
 * does nothing beyond the base class's own handling. Measuring gives the children a width budget
 * that leaves room for the borders, start padding, text padding and icon. Layout then reads the
 * label's measured size to centre the icon-plus-label group inside the drawn rectangle. The label
 * text is set in the constructor and can be replaced through setString.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

public final class TimelineAddClipView extends AnimatedBaseView {
    /**
     * Sizes below are dp values converted to pixels once, when the instance is created.
     */
    private float viewHeight = DisplayUtils3.dpToPx(getContext(), 58.0F);
    private float minWidth = DisplayUtils3.dpToPx(getContext(), 100.0F);
    private float cornerRadius = DisplayUtils3.dpToPx(getContext(), 4.0F);
    private float borderWidth = DisplayUtils3.dpToPx(getContext(), 1.0F);
    /**
     * Inset applied only on the left edge of the drawn rectangle, on top of the border, so the
     * rectangle sits shifted to the right inside the view.
     */
    private float paddingStart = DisplayUtils3.dpToPx(getContext(), 4.0F);
    private float iconSize = DisplayUtils3.dpToPx(getContext(), 16.0F);
    private float labelOffset = DisplayUtils3.dpToPx(getContext(), 35.0F);
    /**
     * Margin kept on each side of the icon-plus-label group; layout caps the group at the
     * rectangle width minus twice this value.
     */
    private float textPadding = DisplayUtils3.dpToPx(getContext(), 8.0F);
    private Paint fillPaint = new Paint();
    private RectF bounds = new RectF();
    private ImageView addIcon;
    private TextView label;

    @Override
    public final float getContentWidth() {
        // The reported width is always the minimum width, regardless of time or zoom.
        return minWidth;
    }

    @Override
    public final void onZoom(float scale, long time) {
        super.onZoom(scale, time);
    }

    @Override
    public final float getContentHeight() {
        return viewHeight;
    }

    public TimelineAddClipView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
        // A ViewGroup skips onDraw by default; clearing this flag lets the rounded rectangle be
        // painted.
        this.setWillNotDraw(false);
        this.fillPaint.setColor(-14606047);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.addIcon = new ImageView(this.getContext());
        this.addIcon.setImageResource(R.drawable.super_timeline_clip_end_add);
        // CENTER leaves the drawable unscaled and centred within whatever box onLayout assigns to
        // it.
        this.addIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.addView(this.addIcon);
        this.label = new TextView(this.getContext());
        this.label.setText("添加片尾");
        this.label.setTextSize(12.0F);
        this.label.setTextColor(-8355712);
        this.label.setTypeface(Typeface.DEFAULT_BOLD);
        this.label.setGravity(19);
        // -2 for both dimensions is WRAP_CONTENT, so the label's measured width is its text width,
        // which onLayout relies on for centring.
        this.addView(this.label, -2, -2);
    }

    public final int getXOffset() {
        return 0;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The rectangle is recomputed on every draw from the current getHopeWidth and
        // getHopeHeight, inset by the border on all sides and additionally by paddingStart on the
        // left.
        this.bounds.left = this.borderWidth + this.paddingStart;
        this.bounds.top = this.borderWidth;
        this.bounds.right = this.getHopeWidth() - this.borderWidth;
        this.bounds.bottom = this.getHopeHeight() - this.borderWidth;
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.fillPaint);
    }

    /**
     * 排列和布局  addView  textView
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Same bounds as onDraw, recomputed here because layout can run before any draw and the
        // children are placed relative to these bounds.
        this.bounds.left = this.borderWidth + this.paddingStart;
        this.bounds.top = this.borderWidth;
        this.bounds.right = this.getHopeWidth() - this.borderWidth;
        this.bounds.bottom = this.getHopeHeight() - this.borderWidth;
        float labelWidth = (float) this.label.getMeasuredWidth();
        // h is the width of the icon-plus-label group, capped so that textPadding stays free on
        // both sides; with a 92px rectangle, 8px padding and a 90px group, h becomes 76.
        float h = labelWidth + this.iconSize;
        if (h > this.bounds.width() - this.textPadding * 2.0F) {
            h = this.bounds.width() - this.textPadding * 2.0F;
        }

        int labelHeight = this.label.getMeasuredHeight();
        // Offset that centres the group horizontally; when the cap applies it works out to exactly
        // textPadding.
        float offsetX = (this.bounds.width() - h) / 2.0F;
        float offsetY = (this.bounds.height() - (float) labelHeight) / 2.0F;
        // The icon is centred on the full view height; because the border is equal at top and
        // bottom, this matches the rectangle's vertical centre.
        this.addIcon.layout(
                (int) (this.bounds.left + offsetX), (int) ((this.getHopeHeight() - this.iconSize) / 2.0F),
                (int) (this.bounds.left + offsetX + this.iconSize),
                (int) ((this.getHopeHeight() + this.iconSize) / 2.0F));
        // The label starts right after the icon, and its right edge uses labelWidth rather than
        // the capped h.
        this.label.layout(
                (int) (this.bounds.left + offsetX + this.iconSize), (int) (this.bounds.top + offsetY),
                (int) (offsetX + this.bounds.left + this.iconSize + labelWidth), (int) (this.bounds.top + offsetY + (float) labelHeight));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float hopeWidth = this.getHopeWidth();
        float border = this.borderWidth;
        float start = this.paddingStart;
        float padding = this.textPadding;
        float icon = this.iconSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Each child gets the view width minus both borders, the start padding, both text paddings
        // and the icon, keeping the parent's spec modes; for example, 100px minus 1+1, 4, 8+8 and
        // 16 leaves 62px.
        this.measureChildren(
                MeasureSpec.makeMeasureSpec((int) (hopeWidth - border * 2.0F - start - padding * 2.0F - icon), widthMode),
                MeasureSpec.makeMeasureSpec((int) this.hopeHeight, heightMode));
        // The final size comes from templateIssueType and hopeHeight held by the base class, not
        // from the children.
        this.setMeasuredDimension((int) templateIssueType, (int) hopeHeight);
    }

    public final void setString(String text) {
        this.label.setText(text);
    }
}
