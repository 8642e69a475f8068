/*
 * A horizontal color picker that draws a row of equal-width swatches from the palette chosen by
 * colorType, plus a thumb filled with the current color. Until touched, the thumb sits on the
 * swatch matching currColor. A touch down switches it to following the finger, snapped to the
 * swatch under it, and reports colors through ColorBarCallback. On each draw, an optional
 * CircleShadowView bound by bindShadow is moved so it floats above the thumb inside its parent.
 * setCurrColor selects a color in code and, for the default palette, puts a missing color first.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtils;
import unnamed.DebugLogger;
import com.selvanex.teldedex.R;

public class ColorBarBgView extends View {
    private Paint fillPaint = new Paint();
    private int viewWidth;

    private int segmentX;

    private Paint strokePaint = new Paint();

    private RectF thumbRect = new RectF();
    private RectF thumbBorderRect;
    private RectF segmentRect = new RectF();

    private CircleShadowView shadowView;
    private ViewGroup shadowParent;
    private ColorBarCallback callback;

    /**
     * Per instance. 0 places the thumb on the swatch matching currColor and 1 places it at the
     * finger. A touch down on this bar sets 1, and init resets it to 0.
     */
    private int drawMode = 0;

    private int currColor = Color.WHITE;//当前颜色

    public int[] colors;

    /**
     * colorWidth is the whole-pixel quotient of the swatch area, while colorStep keeps the
     * fraction. For example, 260px over 29 swatches gives 8.0 and about 8.97.
     */
    private float colorWidth;
    private float colorStep;
    private int currIndex;
    /**
     * In RTL the start offset uses bgRightPadding, but swatches are still drawn left to right in
     * array order.
     */
    private boolean isRtl;
    private int colorType;//色板类型

    /**
     * 29 entries, used for colorType 1 and for any type outside 2 to 7.
     */
    public static int[] defaultColors = new int[]{
            0xFFFFFFFF,
            0xFF999999,
            0xFF333333,
            0xFF000000,
            0xFFFF7C7C,
            0xFFEE3131,
            0xFFF48FB1,
            0xFFBA68C8,
            0xFF7B1FA2,
            0xFF9575CD,
            0xFF5E35B1,
            0xFF9FA8DA,
            0xFF303F9F,
            0xFF81D4FA,
            0xFF0277BD,
            0xFF26C6DA,
            0xFF00838F,
            0xFF80CBC4,
            0xFF00796B,
            0xFF81C784,
            0xFF388E3C,
            0xFFE6EE9C,
            0xFFFFEB3B,
            0xFFFFCC80,
            0xFFFB8C00,
            0xFFFFAB91,
            0xFFE64A19,
            0xFFA1887F,
            0xFF5D4037,
    };
    public static int[] palette2Colors = new int[]{0xFFBCAAA4, 0xFF795548, 0xFF6D4C41, 0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFB0BEC5, 0xFF607D8B, 0xFF37474F};
    public static int[] palette3Colors = new int[]{0xFFF0A6B0, 0xFFEC407A, 0xFFAD1457, 0xFFEF9A9A, 0xFFF44336, 0xFFB71C1C, 0xFFFFAB91, 0xFFFF5722, 0xFFBF360C};
    public static int[] palette4Colors = new int[]{0xFFCE93D8, 0xFFAB47BC, 0xFF6A1B9A, 0xFFB39DDB, 0xFF673AB7, 0xFF4527A0, 0xFF9FA8DA, 0xFF3F51B5, 0xFF283593};
    public static int[] palette5Colors = new int[]{0xFF90CAF9, 0xFF2196F3, 0xFF1565C0, 0xFF81D4FA, 0xFF03A9F4, 0xFF0277BD, 0xFF80DEEA, 0xFF00BCD4, 0xFF00838F};
    public static int[] palette6Colors = new int[]{0xFF80CBC4, 0xFF009688, 0xFF00695C, 0xFFA5D6A7, 0xFF4CAF50, 0xFF2E7D32, 0xFFC5E1A5, 0xFF8BC34A, 0xFF558B2F};
    public static int[] palette7Colors = new int[]{0xFFFFF59D, 0xFFFFEB3B, 0xFFF9A825, 0xFFFFE082, 0xFFFFC107, 0xFFFF8F00, 0xFFFFCC80, 0xFFFF9800, 0xFFEF6C00};

    /**
     * Index of the swatch under the thumb in drag mode, set by colorAt or by setCurrColor.
     */
    private int seekPos = 0;
    private int touchX;//触摸点 x坐标
    private float translationX;//跟随 view 的 X 偏移

    private float thumbLeft;//摇杆左端 X坐标

    private float thumbCenterX;//摇杆中点 X坐标


    private int bgLeftPadding;//左边距
    private int bgRightPadding;//右边距

    private int bgHeight;//背景高度
    private int thumbWidth;//摇杆宽度
    private int thumbHeight;//摇杆高度
    private int thumbBorderWidth;//摇杆边线宽度
    private int thumbBorderColor;//摇杆边线颜色
    private int topTextBgSpace;//文本到背景的间距
    private boolean thumbEnabled = true;
    /**
     * Set to false by setCurrColor until the end of the next onDraw, so a color set in code is not
     * overwritten by the color at the last touch position.
     */
    private boolean updateColor = true;


    /***
     * 配置建造者
     */
    public static final class ColorBarBuilder {
        Context context;
        int bgHeight;               //背景高度
        int thumbWidth;             //摇杆宽度
        int thumbHeight;            //摇杆高度
        int thumbBorderWidth;       //摇杆边线宽度
        int thumbBorderColor;       //摇杆边线颜色
        int defaultColor;       //默认选中颜色
        int bgLeftPadding;          //左边距
        int bgRightPadding;         //右边距
        int colorType;              //色板类型
        int topTextBgSpace;         //文本到背景的间距

        public ColorBarBuilder(Context context) {
            this.context = context;
            bgHeight = DensityUtils.dpToPx(context, 24);
            colorType = 1;
            thumbWidth = DensityUtils.dpToPx(context, 19);
            thumbHeight = DensityUtils.dpToPx(context, 28);
            thumbBorderWidth = DensityUtils.dpToPx(context, 1);
            thumbBorderColor = Color.WHITE;
            bgLeftPadding = DensityUtils.dpToPx(context, 17.5F);
            bgRightPadding = DensityUtils.dpToPx(context, 17.5F);
            topTextBgSpace = DensityUtils.dpToPx(context, 24);
            defaultColor = Color.WHITE;
        }
    }

    /**
     * Attribute values fall back one by one to the builder defaults. Both branches end in init,
     * which selects the palette and resets drawMode.
     */
    public ColorBarBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorBarBuilder builder = new ColorBarBuilder(context);
        if (attrs == null) {
            applyBuilder(builder);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorSeekBar);
            bgHeight = typedArray.getDimensionPixelOffset(R.styleable.ColorSeekBar_csb_bg_height, builder.bgHeight);
            colorType = typedArray.getInt(R.styleable.ColorSeekBar_csb_color_type, builder.colorType);
            thumbWidth = typedArray.getDimensionPixelOffset(R.styleable.ColorSeekBar_csb_thumb_width, builder.thumbWidth);
            thumbHeight = typedArray.getDimensionPixelOffset(R.styleable.ColorSeekBar_csb_thumb_height, builder.thumbHeight);
            thumbBorderWidth = typedArray.getDimensionPixelOffset(R.styleable.ColorSeekBar_csb_thumb_border_width, builder.thumbBorderWidth);
            thumbBorderColor = typedArray.getColor(R.styleable.ColorSeekBar_csb_thumb_border_color, builder.thumbBorderColor);

            bgLeftPadding = typedArray.getDimensionPixelOffset(R.styleable.ColorSeekBar_csb_bg_left_padding, builder.bgLeftPadding);
            bgRightPadding = typedArray.getDimensionPixelOffset(R.styleable.ColorSeekBar_csb_bg_right_padding, builder.bgRightPadding);
            topTextBgSpace = typedArray.getDimensionPixelOffset(R.styleable.ColorSeekBar_csb_top_text_bg_space, builder.topTextBgSpace);
            currColor = typedArray.getColor(R.styleable.ColorSeekBar_csb_default_color, builder.defaultColor);
            typedArray.recycle();
            init();
        }
    }

    public ColorBarBgView(ColorBarBuilder builder) {
        super(builder.context);
        applyBuilder(builder);
        init();
    }

    /**
     * init is called here as well, so every construction path selects the palette.
     */
    private void applyBuilder(ColorBarBuilder builder) {
        bgHeight = builder.bgHeight;
        colorType = builder.colorType;
        thumbWidth = builder.thumbWidth;
        thumbHeight = builder.thumbHeight;
        thumbBorderWidth = builder.thumbBorderWidth;
        thumbBorderColor = builder.thumbBorderColor;
        bgLeftPadding = builder.bgLeftPadding;
        bgRightPadding = builder.bgRightPadding;
        topTextBgSpace = builder.topTextBgSpace;
        currColor = builder.defaultColor;
        init();
    }

    private void drawThumb(Canvas canvas) {
        thumbRect.left = thumbLeft;
        thumbRect.top = 0;
        thumbRect.right = thumbLeft + thumbWidth;
        thumbRect.bottom = thumbHeight;
        canvas.drawRoundRect(thumbRect, 0, 0, fillPaint);
        if (thumbBorderWidth != 0) {
            thumbBorderRect = new RectF(thumbRect);
            // Insetting by half the stroke width keeps the whole border inside the thumb
            // rectangle.
            thumbBorderRect.inset(thumbBorderWidth / 2, thumbBorderWidth / 2);
            canvas.drawRoundRect(thumbBorderRect, 0, 0, strokePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        colorWidth = (getMeasuredWidth() - bgLeftPadding - bgRightPadding) / colors.length;
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(thumbBorderColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(thumbBorderWidth);
        colorStep = (float) (viewWidth - bgLeftPadding - bgRightPadding) / colors.length;
        if (isRtl) {
            segmentX = bgRightPadding;
        } else {
            segmentX = bgLeftPadding;
        }
        for (int i = 0; i < colors.length; i++) {
            fillPaint.setColor(colors[i]);
            segmentRect.left = segmentX;
            // The swatch strip is centered vertically in the thumb height. With a 28dp thumb and a
            // 24dp strip, it starts 2dp down.
            segmentRect.top = (thumbHeight - bgHeight) / 2;
            segmentRect.right = segmentRect.left + colorStep;
            segmentRect.bottom = segmentRect.top + bgHeight;
            canvas.drawRoundRect(segmentRect, 0, 0, fillPaint);
            segmentX += colorStep;
        }
        if (thumbEnabled) {
            if (1 == drawMode) {
                // In drag mode the touch is clamped, mapped to a swatch index and color, and then
                // the thumb is re-placed on that swatch rather than at the raw finger position.
                thumbLeft = getThumbLeft();
                if (updateColor) {
                    currColor = colorAt(thumbLeft - (isRtl ? bgRightPadding : bgLeftPadding));
                }
                fillPaint.setColor(currColor);
                // The thumb is centered on swatch seekPos. For example, start 17, step 9, seekPos
                // 3 and width 19 give left 17 + 27 - 5 = 39 and center 48.5.
                thumbLeft = (isRtl ? bgRightPadding : bgLeftPadding) + colorStep * seekPos - ((thumbWidth - colorStep) / 2);
                thumbCenterX = (isRtl ? bgRightPadding : bgLeftPadding) + colorStep * seekPos + colorStep / 2;
                DebugLogger.log("ColorBarBgView : drawScrollThumb thumbCenterX = " + thumbCenterX + " currColor = " + currColor +
                        " , currSeekPos = " + seekPos);
                drawThumb(canvas);
            } else {
                drawStaticThumb(canvas);
            }
            if (shadowView != null && shadowParent != null) {
                int parentY[] = new int[2];
                shadowParent.getLocationOnScreen(parentY);
                int childY[] = new int[2];
                getLocationOnScreen(childY);
                // The bar's screen offset from the parent, minus the badge size and the text gap,
                // sets the badge's top just above the bar within the parent.
                shadowView.setTranslationY(childY[1] - parentY[1] - shadowView.getBigDiam() - topTextBgSpace);
                if (isRtl) {
                    getTranslationX();
                    // RTL uses the mirrored index colors.length - 1 - seekPos and negates the
                    // whole offset.
                    translationX = -((colors.length - 1 - seekPos) * colorStep + colorStep / 2 + bgLeftPadding -
                            shadowView.getBigDiam() / 2 + getX());
                } else {
                    // The bar's x in its parent plus the thumb center, less half the badge width,
                    // centers the badge over the thumb.
                    translationX = getX() + thumbCenterX - shadowView.getBigDiam() / 2;
                }
                shadowView.setTranslationX(translationX);
            }
        }
        // This re-arms color tracking after any draw, so only the first draw after setCurrColor
        // keeps the color set in code.
        updateColor = true;
    }

    public void setCurrColor(int color) {
        this.currColor = color;
        updateColor = false;
        // This reduces to colorType 1 with at least 25 colors; other palettes only get their thumb
        // moved when the color is found.
        if (colors != null && 1 == colorType && (1 != colorType || colors.length >= 25)) {
            boolean existColor = false;
            for (int i = 0; i < colors.length; i++) {
                if (color == colors[i]) {
                    seekPos = i;
                    existColor = true;
                    break;
                }
            }

            if (!existColor) {
                //新建色条
                int size = colors.length;
                // The array keeps its length. With 29 colors, the new color takes index 0, old
                // entries 0 to 23 move up by one, entry 24 is overwritten by entry 25, and entries
                // 25 to 28 keep their indexes. The static palette itself is left untouched because
                // a new array replaces the reference.
                int newColors[] = new int[size];
                newColors[0] = color;
                seekPos = 0;
                int newPos = 1;
                for (int i = 0; i < size; i++) {
                    newColors[newPos] = colors[i];
                    if (i != 24) {
                        newPos++;
                    }
                }
                colors = newColors;
            }
        }

        invalidate();
    }

    private int colorAt(float x) {
        // Truncates the offset to a swatch index and clamps it to the array. For example, 40 /
        // 8.97 gives 4, and an offset of the full strip width gives colors.length, which is
        // clamped to the last swatch.
        seekPos = (int) (x / colorStep);
        if (seekPos >= colors.length || seekPos <= 0) {
            if (seekPos < 0) {
                seekPos = 0;
            } else if (seekPos >= colors.length) {
                seekPos = colors.length - 1;
            }
        }
        return colors[seekPos];
    }

    public static ColorBarBuilder createBuilder(Context context) {
        return new ColorBarBuilder(context);
    }

    private void updateColors() {
        // colors points straight at the shared static array, so setCurrColor replaces the
        // reference instead of writing into it.
        if (colorType == 2) {
            colors = palette2Colors;
        } else if (colorType == 3) {
            colors = palette3Colors;
        } else if (colorType == 4) {
            colors = palette4Colors;
        } else if (colorType == 5) {
            colors = palette5Colors;
        } else if (colorType == 6) {
            colors = palette6Colors;
        } else if (colorType == 7) {
            colors = palette7Colors;
        } else {
            colors = defaultColors;
        }
    }

    private void init() {
        updateColors();
        // Mode 0 makes the next draw place the thumb from currColor instead of from the last
        // touch.
        drawMode = 0;
    }

    /***
     * 显示摇杆
     */
    private void drawStaticThumb(Canvas canvas) {
        // This starts the thumb centered on swatch 0, using the whole-pixel swatch width.
        thumbLeft = (isRtl ? bgRightPadding : bgLeftPadding) - (thumbWidth / 2 - colorWidth / 2f);
        // -1 is opaque white as an int, so white is replaced by the palette's first color.
        if (-1 == currColor) {
            currColor = colors[0];
        }
        // If currColor is not in the palette, the thumb stays on swatch 0 but is filled with
        // currColor.
        for (int i = 0; i < colors.length; i++) {
            if (currColor == colors[i]) {
                currIndex = i;
                thumbLeft += i * colorStep;
                break;
            }
        }
        thumbCenterX = thumbLeft + thumbWidth / 2f;
        fillPaint.setColor(currColor);
        drawThumb(canvas);
    }

    /***
     * seekBar 拖动时摇杆位置
     */
    private int getThumbLeft() {
        int thumbLeft;
        // Clamps the touch x to the swatch strip; the start edge uses the padding for the current
        // direction.
        if (touchX < (isRtl ? bgRightPadding : bgLeftPadding)) {
            thumbLeft = (isRtl ? bgRightPadding : bgLeftPadding);
        } else {
            if (touchX > viewWidth - bgRightPadding) {
                thumbLeft = viewWidth - bgRightPadding;
            } else {
                thumbLeft = touchX;
            }
        }
        return thumbLeft;
    }


    /***
     * 绑定滑动跟随 view
     */
    public final void bindShadow(final CircleShadowView shadowView, final ViewGroup shadowParent) {
        // onDraw positions the badge only when both of these are non-null.
        this.shadowView = shadowView;
        this.shadowParent = shadowParent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is always the thumb height, and the width comes from the parent's measure.
        // The layout direction is refreshed on every measure.
        setMeasuredDimension(getMeasuredWidth(), thumbHeight);
        isRtl = (1 == getLayoutDirection() ? true : false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                DebugLogger.log("ColorBarBgView : down x = " + touchX + " , width = " + viewWidth + " , bgLeftPadding = " + bgLeftPadding
                        + " , bgRightPadding = " + bgRightPadding);
                drawMode = 1;
                // This keeps a scrolling parent from taking over the drag until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                setThumbEnable(true);
                if (callback != null) {
                    callback.onTouchDown();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                DebugLogger.log("ColorBarBgView : move x = " + touchX + " , width = " + viewWidth + " , bgLeftPadding = " + bgLeftPadding
                        + " , bgRightPadding = " + bgRightPadding);
                invalidate();

                // The color is computed here too, so the callback gets it without waiting for the
                // draw. thumbCenterX still holds the value from the last onDraw, because
                // invalidate only schedules one.
                thumbLeft = getThumbLeft();
                if (updateColor) {
                    currColor = colorAt(thumbLeft - (isRtl ? bgRightPadding : bgLeftPadding));
                }

                if (callback != null) {
                    DebugLogger.log("ColorBarBgView : onTouchEvent move thumbCenterX = " + thumbCenterX + " currColor = " + currColor +
                            " , currSeekPos = " + seekPos);
                    callback.onThumbMoved(thumbCenterX, currColor);
                    callback.onColorChanged(currColor);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releases the parent intercept lock taken on touch down.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (callback != null) {
                    callback.onTouchUp(currColor);
                }
                break;
        }
        // Every event is consumed, including any action not handled above.
        return true;
    }

    public void setCallback(ColorBarCallback callback) {
        this.callback = callback;
    }

    /***
     * 颜色滑动监听
     */
    public interface ColorBarCallback {
        /**
         * x is the thumb center in this view's coordinates.
         */
        public abstract void onThumbMoved(float x, int currColor);

        public abstract void onTouchUp(int currColor);

        public abstract void onTouchDown();

        void onColorChanged(int currColor);
    }

    public void setColorType(int type) {
        colorType = type;
        updateColors();
        invalidate();
    }

    public void setThumbEnable(boolean enable) {
        // While disabled, onDraw skips both the thumb and the badge positioning; a touch down
        // turns the thumb back on.
        thumbEnabled = enable;
        invalidate();
    }
}
