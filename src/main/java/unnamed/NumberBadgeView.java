/*
 * Draws a rounded bar with a round indicator near one end and the maxProgress number near the
 * other, swapping ends in right-to-left layouts. Colours, sizes and the number come from a
 * Builder. The three setters change one value each and call invalidate to redraw. onMeasure keeps
 * the default size and only records the layout direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 进度条
 */
public final class NumberBadgeView extends View {

    /**背景色*/
    private int bgColor;
    /**高度*/
    private int height;
    /**拖动点颜色*/
    private int indicatorColor;
    /**文字颜色*/
    private int textColor;
    /**显示的最大进度值*/
    private int maxProgress;
    /**拖动点大小*/
    private int indicatorSize;
    /**宽度*/
    private int viewWidth;
    /**画笔*/
    private Paint paint;

    private RectF rect = new RectF();
    private boolean rtl = false;

    public NumberBadgeView(Builder builder) {
        super(builder.context);

        paint = new Paint();

        bgColor = builder.bgColor;
        height = builder.height;
        indicatorColor = builder.indicatorColor;
        indicatorSize = builder.indicatorSize;
        maxProgress = builder.maxProgress;
        textColor = builder.textColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getMeasuredWidth();

        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        rect.left = 0;
        rect.right = viewWidth;
        rect.top = 0;
        rect.bottom = height;
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);

        paint.setColor(indicatorColor);

        if (rtl) {
            // The indicator is centred height/2 from the near edge with radius indicatorSize/2.
            // With the default 28dp height and 24dp size, that leaves 2dp above and below.
            canvas.drawCircle(viewWidth - height / 2, height / 2, indicatorSize / 2, paint);
        } else {
            canvas.drawCircle(height / 2, height / 2, indicatorSize / 2, paint);
        }

        paint.setColor(textColor);
        // Text size, alignment and typeface are set on every draw, so the font is fetched through
        // FontLoader each time.
        paint.setTextSize(DensityUtils.spToPx(getContext(), 14));
        paint.setTextAlign(Paint.Align.CENTER);
        String stringProgress = String.valueOf(maxProgress);
        paint.setTypeface(FontLoader.getFont(getContext(), R.font.oswald_n));
        if (rtl) {
            // With centre alignment, an x of 12dp plus half the text width puts the text's left
            // edge 12dp from the view edge. The baseline height/2 + (bottom - top)/2 - bottom
            // centres the font box vertically.
            canvas.drawText(String.valueOf(maxProgress), DensityUtils.dpToPx(getContext(), 12) + paint.measureText(stringProgress) / 2, (height / 2) + (paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top) / 2 - paint.getFontMetricsInt().bottom, paint);
        } else {
            canvas.drawText(String.valueOf(maxProgress), viewWidth - DensityUtils.dpToPx(getContext(), 12) - paint.measureText(stringProgress) / 2, (height / 2) + (paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top) / 2 - paint.getFontMetricsInt().bottom, paint);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 1 is View.LAYOUT_DIRECTION_RTL; onDraw reads the value stored here.
        rtl = 1 == getLayoutDirection();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    /**
     * Only the displayed number changes; no bar length or indicator position depends on it.
     */
    public void setMaxProgress(int progress) {
        this.maxProgress = progress;
        invalidate();
    }

    public void setSeekBarColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public static final class Builder {

        public Context context;

        public int bgColor;

        public int height;

        public int indicatorColor;

        public int textColor;

        public int maxProgress;

        public int indicatorSize;

        public Builder() {
        }

        public Builder(Context context) {
            this.context = context;
            this.height = DensityUtils.dpToPx(context, 28);
            this.bgColor = Color.parseColor("#ffffff");
            this.indicatorColor = Color.parseColor("#3374ff");
            this.indicatorSize = DensityUtils.dpToPx(context, 24);
            this.maxProgress = 100;
            // An ARGB literal with full alpha, a light grey. The other Builder fields have no
            // setter once the view exists.
            this.textColor = 0xffCCCCCC;
        }

    }
}
