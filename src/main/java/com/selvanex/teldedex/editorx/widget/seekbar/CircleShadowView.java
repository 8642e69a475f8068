/*
 * Draws a round badge: a shadow drawable filling a square of side bgDiameter + 2*shadowPadding, a
 * filled circle centered in it, an optional border ring and optional centered text. Configuration
 * comes either from XML attributes, each falling back to a CircleShadowBuilder default, or from a
 * builder directly. Every constructor then loads the shadow drawable that onDraw needs. The
 * measured size is always that fixed square, which getBigDiam also reports. ColorBarBgView uses
 * getBigDiam to place the badge above its thumb.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;
import unnamed.FontLoader;
import com.selvanex.teldedex.R;

public class CircleShadowView extends View {
    private Paint fillPaint = new Paint();
    private Paint borderPaint = new Paint();
    /**
     * Added on every side, so the default 44dp circle with 8dp padding yields a 60dp square.
     * Measure and draw read this value each time.
     */
    public int shadowPadding = DensityUtils.dpToPx(getContext(), 8);//圆形阴影的宽度
    private Drawable background;//圆形阴影背景图片
    private Rect bounds = new Rect();
    private RectF borderRect = new RectF();
    private int borderWidth;
    private int bgDiameter;
    private int bgColor;
    private int borderColor;
    private String text;
    private int textSize;
    private int textColor;


    /**
     * 配置建造者
     */
    public static final class CircleShadowBuilder {
        Context context;
        int borderWidth;
        int bgColor;
        int borderColor;
        int bgDiameter;
        String text;
        int textSize;
        int textColor;

        /**
         * Defaults shared by both construction paths. Sizes are converted from dp and sp for this
         * context, and text stays null.
         */
        public CircleShadowBuilder(Context context) {
            this.context = context;
            this.bgColor = 0xFFFEFFFE;
            borderColor = Color.WHITE;
            borderWidth = DensityUtils.dpToPx(context, 3);
            bgDiameter = DensityUtils.dpToPx(context, 44);
            this.textSize = DensityUtils.spToPx(context, 18);
            this.textColor = 0xFF333333;
        }

        public final CircleShadowView build() {
            return new CircleShadowView(this);
        }
    }

    /**
     * Attributes are read only when present, each with the builder default as fallback. Text has
     * no fallback, so it is null when the attribute is absent.
     */
    public CircleShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CircleShadowBuilder builder = new CircleShadowBuilder(context);
        if (attrs == null) {
            applyBuilder(builder);
            loadBackground();
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleShadowView);
            bgColor = typedArray.getColor(R.styleable.CircleShadowView_csv_bg_color, builder.bgColor);
            borderColor = typedArray.getColor(R.styleable.CircleShadowView_csv_border_color, builder.borderColor);
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleShadowView_csv_border_width, (builder.borderWidth));
            bgDiameter = typedArray.getDimensionPixelSize(R.styleable.CircleShadowView_csv_bg_diam, builder.bgDiameter);
            textSize = typedArray.getDimensionPixelSize(R.styleable.CircleShadowView_csv_text_size, builder.textSize);
            textColor = typedArray.getColor(R.styleable.CircleShadowView_csv_text_color, builder.textColor);
            text = typedArray.getString(R.styleable.CircleShadowView_csv_text);
            typedArray.recycle();
            loadBackground();
        }
    }

    public CircleShadowView(CircleShadowBuilder builder) {
        super(builder.context);
        applyBuilder(builder);
        loadBackground();
    }

    private void applyBuilder(CircleShadowBuilder builder) {
        bgColor = builder.bgColor;
        borderColor = builder.borderColor;
        borderWidth = builder.borderWidth;
        bgColor = builder.bgColor;
        bgDiameter = builder.bgDiameter;
        textSize = builder.textSize;
        textColor = builder.textColor;
        text = builder.text;
    }

    /**
     * The drawable bounds start at the view origin and ignore view padding, matching the fixed
     * measured size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.left = 0;
        bounds.right = bgDiameter + shadowPadding * 2;
        bounds.top = 0;
        bounds.bottom = bgDiameter + shadowPadding * 2;
        background.setBounds(bounds);
        background.draw(canvas);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(bgColor);
        // Integer halves round down: a 45px diameter gives a 22px radius centered at 22 +
        // shadowPadding.
        canvas.drawCircle(bgDiameter / 2 + shadowPadding, bgDiameter / 2 + shadowPadding, bgDiameter / 2, fillPaint);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        if (borderWidth > 0) {
            borderRect.left = shadowPadding;
            borderRect.right = shadowPadding + bgDiameter;
            borderRect.top = shadowPadding;
            borderRect.bottom = shadowPadding + bgDiameter;
            // A corner radius equal to the full diameter exceeds half the side, so the rectangle
            // renders as a circle. The stroke is centered on the fill's edge.
            canvas.drawRoundRect(borderRect, bgDiameter, bgDiameter, borderPaint);
        }
        if (!TextUtils.isEmpty(text)) {
            fillPaint.setTextSize(textSize);
            fillPaint.setColor(textColor);
            fillPaint.setTextAlign(Paint.Align.CENTER);
            fillPaint.setTypeface(FontLoader.getFont(getContext(), R.font.oswald_n));
            // This centers the font's top-to-bottom box on the circle center. For example, top -20
            // and bottom 6 give a half-height of 13, and 13 - 6 puts the baseline 7px below
            // center.
            float baseline = bgDiameter / 2 + shadowPadding + (fillPaint.getFontMetricsInt().bottom - fillPaint.getFontMetricsInt().top) / 2 - fillPaint.getFontMetricsInt().bottom;
            canvas.drawText(text, bgDiameter / 2 + shadowPadding, baseline, fillPaint);
        }
    }

    public static CircleShadowBuilder createBuilder(Context context) {
        return new CircleShadowBuilder(context);
    }


    /**
     * onDraw draws this drawable unconditionally, which is why every constructor ends with this
     * call.
     */
    private void loadBackground() {
        background = getResources().getDrawable(R.drawable.csb_top_circle_shaodw_bg);
    }

    /**
     * The outer side of the badge, equal to the measured width and height.
     */
    public int getBigDiam() {
        return bgDiameter + shadowPadding * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden by this fixed square.
        setMeasuredDimension(bgDiameter + shadowPadding * 2, bgDiameter + shadowPadding * 2);
    }

    public void setBgColor(int color) {
        // Only a redraw is needed here, because neither color nor text affects the fixed size.
        bgColor = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
