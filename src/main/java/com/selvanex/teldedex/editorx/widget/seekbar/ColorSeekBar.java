/*
 * Builds a color slider from two child views: a ColorBarBgView track placed in a container from
 * the csb_seek_bar_layout layout, and a CircleShadowView preview circle inserted as the first
 * child of the root layout. The constructor fills every size and color setting from XML attributes
 * or ColorBarDefaults, then initViews sizes the container and adds the circle and then the bar.
 * The bar's callback ties them together: touching shows the circle, moving the thumb slides and
 * recolors it and reports onColorChanging, and releasing hides it and reports onColorSelected
 * after a short delay. The measured height is fixed from the configured sizes.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.DensityUtils;
import com.selvanex.teldedex.R;

public class ColorSeekBar extends LinearLayout {

    private OnColorChangeListener callback;
    private int bgHeight;
    private int colorType;
    private int thumbWidth;
    private int thumbHeight;
    private int thumbBorderWidth;
    private int thumbBorderColor;
    private int topCircleDiameter;
    private int topTextBgSpace;
    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * set here; the value feeds both the circle's layout size and the measured height.
     */
    private int shadowPadding = DensityUtils.dpToPx(getContext(), 8.0F);
    private int bgLeftPadding;
    private int bgRightPadding;
    private int defaultColor;

    private ColorBarBgView colorBar;
    private CircleShadowView circleShadow;
    private LinearLayout rootLayout;
    private FrameLayout bgContainer;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups default to not drawing; clearing the flag lets this layout's own drawing pass
        // run.
        setWillNotDraw(false);
        ColorBarDefaults colorBarDefaults = new ColorBarDefaults(context);
        // Without XML attributes every setting comes straight from ColorBarDefaults; initViews
        // must still run before returning, because the child views are created only there.
        if (attrs == null) {
            bgHeight = colorBarDefaults.bgHeight;
            colorType = colorBarDefaults.colorType;
            thumbHeight = colorBarDefaults.thumbHeight;
            thumbWidth = colorBarDefaults.thumbWidth;
            thumbBorderWidth = colorBarDefaults.thumbBorderWidth;
            thumbBorderColor = colorBarDefaults.thumbBorderColor;
            topCircleDiameter = colorBarDefaults.topCircleDiameter;
            topTextBgSpace = colorBarDefaults.topTextBgSpace;
            bgLeftPadding = colorBarDefaults.bgLeftPadding;
            bgRightPadding = colorBarDefaults.bgRightPadding;
            defaultColor = colorBarDefaults.defaultColor;

            initViews();
            return;
        }

        // Each attribute falls back to the matching default when absent; the array is recycled
        // before initViews, which reads only the copied fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorSeekBar);
        bgHeight = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_bg_height, colorBarDefaults.bgHeight);
        colorType = a.getInt(R.styleable.ColorSeekBar_csb_color_type, colorBarDefaults.colorType);
        thumbWidth = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_thumb_width, colorBarDefaults.thumbWidth);
        thumbHeight = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_thumb_height, colorBarDefaults.thumbHeight);
        thumbBorderWidth = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_thumb_border_width, colorBarDefaults.thumbBorderWidth);
        thumbBorderColor = a.getColor(R.styleable.ColorSeekBar_csb_thumb_border_color, colorBarDefaults.thumbBorderColor);
        topCircleDiameter = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_top_circle_diam, colorBarDefaults.topCircleDiameter);
        topTextBgSpace = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_top_text_bg_space, colorBarDefaults.topTextBgSpace);
        bgLeftPadding = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_bg_left_padding, colorBarDefaults.bgLeftPadding);
        bgRightPadding = a.getDimensionPixelSize(R.styleable.ColorSeekBar_csb_bg_right_padding, colorBarDefaults.bgRightPadding);
        defaultColor = a.getColor(R.styleable.ColorSeekBar_csb_default_color, colorBarDefaults.defaultColor);
        a.recycle();

        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout is added to this view and the returned view is this
        // view itself, so the lookups below search the inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.csb_seek_bar_layout, (ViewGroup) this, true);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.csb_root_layout);
        bgContainer = (FrameLayout) rootView.findViewById(R.id.csb_bg_continer);

        // Order matters: the container gets its size before the bar is added to it, and the circle
        // must exist before the bar's callback can move it.
        configureBgContainer();
        addCircleShadow();
        addColorBar();
    }

    private void configureBgContainer() {
        // LayoutParams here is LinearLayout.LayoutParams, so the cast holds only while the
        // container's parent in the layout is a LinearLayout; the height matches the thumb so the
        // bar can be centred vertically inside.
        LayoutParams bgLp = (LayoutParams) bgContainer.getLayoutParams();
        bgLp.height = thumbHeight;
        bgLp.topMargin = topTextBgSpace;
        bgContainer.setLayoutParams(bgLp);
    }

    private void addCircleShadow() {
        CircleShadowView.CircleShadowBuilder builder = CircleShadowView.createBuilder(getContext());
        builder.bgColor = defaultColor;
        builder.bgDiameter = topCircleDiameter;
        circleShadow = builder.build();
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The extra shadowPadding leaves room for the shadow around the circle; with the defaults,
        // 44 dp plus 8 dp gives a 52 dp square.
        lp.width = topCircleDiameter + shadowPadding; // shadow
        lp.height = topCircleDiameter + shadowPadding; // shadow
        rootLayout.addView(circleShadow, 0, lp);
        // Invisible rather than gone, so it keeps its space in the layout; it is shown only while
        // the thumb is touched.
        circleShadow.setVisibility(View.INVISIBLE);
    }

    private void addColorBar() {
        ColorBarBgView.ColorBarBuilder colorBarBuilder = ColorBarBgView.createBuilder(getContext());
        colorBarBuilder.bgHeight = bgHeight;
        colorBarBuilder.colorType = colorType;
        colorBarBuilder.thumbWidth = thumbWidth;
        colorBarBuilder.thumbHeight = thumbHeight;
        colorBarBuilder.thumbBorderWidth = thumbBorderWidth;
        colorBarBuilder.thumbBorderColor = thumbBorderColor;
        colorBarBuilder.bgLeftPadding = bgLeftPadding;
        colorBarBuilder.bgRightPadding = bgRightPadding;
        colorBarBuilder.defaultColor = defaultColor;
        colorBar = new ColorBarBgView(colorBarBuilder);
        colorBar.setCallback(new ColorBarBgView.ColorBarCallback() {

            @Override
            public void onTouchDown() {
                // Only shows the preview circle; the outer listener gets nothing when a touch
                // starts.
                circleShadow.setVisibility(View.VISIBLE);
                if (callback != null) {
                    OnColorChangeListener listener = callback;
                }
            }

            @Override
            public void onColorChanged(int color) {
            }

            @Override
            public void onTouchUp(final int color) {
                // Hiding the circle and reporting onColorSelected both wait 100 ms after release,
                // using the color captured at touch-up.
                colorBar.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        circleShadow.setVisibility(View.INVISIBLE);
                        if (callback != null) {
                            callback.onColorSelected(color);
                        }
                    }
                }, 100);
            }

            @Override
            public void onThumbMoved(float xPos, int color) {
                // Shifts the circle left of the thumb x by half its diameter plus the shadow
                // padding, e.g. xPos 200 px, diameter 44 px, padding 8 px gives 200 - 22 - 8 = 170
                // px; the diameter is halved with integer division.
                circleShadow.setTranslationX(xPos - topCircleDiameter / 2 - shadowPadding);
                circleShadow.setBgColor(color);
                if (callback != null) {
                    callback.onColorChanging(color);
                }
            }
        });
        FrameLayout.LayoutParams colorBarLp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        colorBarLp.gravity = Gravity.CENTER_VERTICAL;
        bgContainer.addView(colorBar, colorBarLp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height ignores the height spec and is summed from thumb, gap, circle and shadow
        // sizes: with the defaults 28 + 32 + 44 + 2 × 8 = 120 dp. The width keeps what the
        // LinearLayout measurement produced.
        int newHeight = thumbHeight + topTextBgSpace + topCircleDiameter + 2 * shadowPadding;
        int newWidth = getMeasuredWidth();
        setMeasuredDimension(newWidth, newHeight);
    }

    public void setCallback(OnColorChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Defaults derived from the given context's density; every field is in pixels except colorType
     * and the two colors.
     */
    public static final class ColorBarDefaults {
        int bgHeight;
        int colorType;
        int thumbWidth;
        int thumbHeight;
        int thumbBorderWidth;
        int thumbBorderColor;
        int topCircleDiameter;
        int topTextBgSpace;
        int bgLeftPadding;
        int bgRightPadding;
        int defaultColor;

        public ColorBarDefaults(Context context) {
            bgHeight = DensityUtils.dpToPx(context, 24.0F);
            colorType = 0;
            thumbWidth = DensityUtils.dpToPx(context, 19.0F);
            thumbHeight = DensityUtils.dpToPx(context, 28.0F);
            thumbBorderWidth = DensityUtils.dpToPx(context, 1.0F);
            // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
            thumbBorderColor = -1;
            topCircleDiameter = DensityUtils.dpToPx(context, 44.0F);
            topTextBgSpace = DensityUtils.dpToPx(context, 32.0F);
            bgLeftPadding = DensityUtils.dpToPx(context, 22.0F);
            bgRightPadding = DensityUtils.dpToPx(context, 22.0F);
            defaultColor = Color.WHITE;
        }
    }

    /**
     * set color type
     *
     * @param colorType
     */
    public void setColorType(int colorType) {
        // The field is stored either way; the bar is updated only once it has been built.
        this.colorType = colorType;
        if (null != colorBar) {
            colorBar.setColorType(colorType);
        }
    }

    /**
     * Forwards the color to the bar as its current color; nothing is stored in this view.
     */
    public void setDefaulColor(int color) {

        if (null != colorBar) {
            colorBar.setCurrColor(color);
        }

    }

    /**
     * onColorChanging fires on every thumb move; onColorSelected fires once, 100 ms after the
     * finger lifts.
     */
    public static interface OnColorChangeListener {

        public void onColorChanging(int color);

        public void onColorSelected(int color);
    }
}
