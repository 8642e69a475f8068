/*
 * Draws a rounded track with count dots spread evenly along it, alternating small and large radii,
 * and a text label centred under each dot. All settings come from a Builder. onMeasure fixes the
 * height to the track height, margin and font height, and records the layout direction; onDraw
 * shows the labels in reverse order for right-to-left layouts. labels needs at least count
 * entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 带刻度点和刻度文字的背景条
 */
public final class MarkBarView extends View {

    /**
     * One Paint serves the track, dots and text; its colour and text size are reset before each
     * use.
     */
    private Paint paint;
    // 刻度点数
    private int count = 7;
    // 背景条高度
    private int trackHeight;
    // 偶数位刻度点半径
    private int smallRadius = 1;
    // 奇数位刻度点半径
    private int largeRadius = 2;
    // 文字大小
    private int textSize;
    // 文字与背景条的间距
    private int textMargin;
    // 刻度点颜色
    private int dotColor = Color.parseColor("#363636");
    // 文字颜色
    private int labelColor = Color.parseColor("#e6e6e6");
    // 背景条颜色
    private int trackColor = Color.parseColor("#999999");
    // 刻度文字
    private CharSequence[] labels;
    /**
     * Working values recomputed on every draw.
     */
    private int viewWidth, centerY, dotX, textY, currentRadius;
    private boolean rtl = false;
    private RectF rec = new RectF();

    public MarkBarView(Builder builder) {
        super(builder.context);

        paint = new Paint();
        // These values are replaced by the builder's values below. A Builder made with the empty
        // constructor leaves everything 0 and the context null.
        textSize = DensityUtils.spToPx(getContext(), 10);
        textMargin = DensityUtils.spToPx(getContext(), 12);

        trackHeight = builder.height;
        count = builder.count;
        smallRadius = builder.smallRadius;
        largeRadius = builder.largeRadius;
        dotColor = builder.dotColor;
        labelColor = builder.labelColor;
        trackColor = builder.trackColor;
        textSize = builder.textSize;
        textMargin = builder.textMargin;
        labels = builder.labels;
    }

    /**
     * 画刻度图形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();

        //底部圆角背景
        rec.left = 0;
        rec.right = viewWidth;
        rec.top = 0;
        rec.bottom = trackHeight;
        //圆角背景色
        paint.setColor(trackColor);
        paint.setAntiAlias(true);

        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(rec, trackHeight / 2, trackHeight / 2, paint);
        //刻度点中心的y坐标
        centerY = trackHeight / 2;
        paint.setTextSize(textSize);
        // The text baseline is the track height, plus the margin, plus half the font's
        // top-to-bottom height.
        textY = trackHeight + textMargin + (paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(dotColor);
            if (i % 2 == 0) {
                currentRadius = smallRadius;
            } else {
                currentRadius = largeRadius;
            }
            if (i == 0) {
                dotX = trackHeight / 2;
            } else {

                // The first and last dots sit trackHeight/2 in from each edge. Width 300, track 28
                // and count 7 give x = 14 + 272*i/6, so i=1 gives 59 and i=6 gives 286. With count
                // 1 only i=0 runs, so there is no division by zero.
                dotX = trackHeight / 2 + (viewWidth - trackHeight) * i / (count - 1);
            }
            canvas.drawCircle(dotX, centerY, currentRadius, paint);

            paint.setColor(labelColor);

            // 从右到左布局时刻度文字倒序显示
            if (rtl) {
                // Subtracting half the measured text width centres each label on its dot.
                canvas.drawText(labels[count - 1 - i].toString(), dotX - paint.measureText(labels[count - 1 - i].toString()) / 2, textY, paint);
            } else {
                canvas.drawText(labels[i].toString(), dotX - paint.measureText(labels[i].toString()) / 2, textY, paint);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint.setTextSize(textSize);
        int fontBottom = paint.getFontMetricsInt().bottom;
        int fontTop = paint.getFontMetricsInt().top;
        // Keeps the measured width and ignores the height spec, so the track and labels always
        // fit.
        setMeasuredDimension(getMeasuredWidth(), trackHeight + textMargin + (fontBottom - fontTop));
        // 1 is View.LAYOUT_DIRECTION_RTL. It is read here so the next onDraw uses the current
        // direction.
        rtl = 1 == getLayoutDirection();
    }

    public static final class Builder {

        public Context context;

        public int height;

        public int count;

        public int smallRadius;

        public int largeRadius;

        public int dotColor;

        public int labelColor;

        public int trackColor;

        public int textSize;

        public int textMargin;

        public CharSequence[] labels;

        public Builder() {
        }

        public Builder(Context context) {
            this.context = context;
            this.height = DensityUtils.dpToPx(context, 28);
            this.count = 7;
            this.smallRadius = DensityUtils.dpToPx(context, 1);
            this.largeRadius = DensityUtils.dpToPx(context, 2);
            this.dotColor = Color.parseColor("#363636");
            this.labelColor = Color.parseColor("#e6e6e6");
            this.trackColor = Color.parseColor("#999999");
            this.textSize = DensityUtils.spToPx(context, 10);
            this.textMargin = DensityUtils.dpToPx(context, 12);
            // Seven labels are loaded from a resource array, which must cover the default count of
            // 7.
            this.labels = context.getResources().getTextArray(R.array.mark_text_array);
        }

    }

}
