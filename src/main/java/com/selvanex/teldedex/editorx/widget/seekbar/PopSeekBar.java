/*
 * Builds a slider whose value appears in a round bubble floating above the thumb while the user
 * drags. The constructor reads styled attributes with Style fallbacks and inflates
 * psb_seek_bar_layout. It then adds a CircleShadowView bubble at the top of the root column and a
 * NumberBadgeView behind the SeekBar inside the background container. The SeekBar listener does
 * the work: on touch start and on each progress change it updates the selected state and
 * recomputes the bubble's horizontal translation from the measured background width. Each change
 * also sets the bubble text from the Callback. On release it reports the final value and hides the
 * bubble 100 ms later. Setters pass the maximum, thumb and colours on to the child views after
 * construction.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import unnamed.DensityUtils;
import unnamed.DebugLogger;
import unnamed.NumberBadgeView;
import com.selvanex.teldedex.R;

public class PopSeekBar extends FrameLayout {
    private FrameLayout bgContainer;
    private SeekBar seekBar;
    private CircleShadowView topCircleView;
    private NumberBadgeView bgView;
    private LinearLayout rootLayout;
    private Drawable seekBarThumb;
    private Drawable seekBarProgressDrawable;

    private int maxProgress;
    private int bgHeight;
    private int bgColor;
    private int bgMaxProgressColor;
    private int seekBarHeight;
    private int seekBarColor;
    private int seekBarLeftPadding;
    private int seekBarRightPadding;

    /**
     * progressPx, thumbPx and topTextTranslationX are scratch values in px, recomputed each time
     * the bubble is positioned.
     */
    private int progressPx;
    private int thumbPx;
    private int topTextTranslationX;

    private int bgWidth;
    private int seekBarWidth;
    private int topCircleDiam;
    private int topTextSize;
    private int topTextColor;
    private int topCircleColor;
    private int textBgSpace;
    private int topTextDiam;
    /**
     * Stays false until the first measure pass; onMeasure refreshes it.
     */
    private boolean rtl = false;

    private Callback callback;

    /**
     * Holds the fromUser flag of the most recent progress change.
     */
    private boolean fromUser;

    public PopSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Style gives the fallback for every attribute read below except the two drawables, which
        // are read with no default.
        Style s = new Style(context);
        if (attrs == null) {
            bgColor = s.bgColor;
            bgHeight = s.bgHeight;
            seekBarColor = s.seekBarColor;
            seekBarHeight = s.seekBarHeight;
            seekBarLeftPadding = s.seekBarLeftPadding;
            seekBarRightPadding = s.seekBarRightPadding;
            textBgSpace = s.textBgSpace;
            topTextDiam = s.topTextDiam;
            topTextSize = s.topTextSize;
            topTextColor = s.topTextColor;
            seekBarThumb = s.seekBarThumb;
            seekBarProgressDrawable = s.seekBarProgressDrawable;
            bgMaxProgressColor = s.bgMaxProgressColor;
            // Without attributes only the defaults are kept; no child views are inflated.
            return;
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopSeekBar);
            bgColor = a.getColor(R.styleable.PopSeekBar_psb_bg_color, s.bgColor);
            bgHeight = a.getDimensionPixelSize(R.styleable.PopSeekBar_psb_bg_height, s.bgHeight);
            seekBarColor = a.getColor(R.styleable.PopSeekBar_psb_seek_bar_color, s.seekBarColor);
            seekBarHeight = a.getDimensionPixelSize(R.styleable.PopSeekBar_psb_seek_bar_height, s.seekBarHeight);
            seekBarLeftPadding = a.getDimensionPixelSize(R.styleable.PopSeekBar_psb_seek_bar_left_padding, s.seekBarLeftPadding);
            seekBarRightPadding = a.getDimensionPixelSize(R.styleable.PopSeekBar_psb_seek_bar_right_padding, s.seekBarRightPadding);
            textBgSpace = a.getDimensionPixelSize(R.styleable.PopSeekBar_psb_text_bg_space, s.textBgSpace);
            topTextDiam = a.getDimensionPixelSize(R.styleable.PopSeekBar_psb_top_text_diam, s.topTextDiam);
            topTextSize = a.getDimensionPixelSize(R.styleable.PopSeekBar_psb_top_text_size, s.topTextSize);
            topTextColor = a.getColor(R.styleable.PopSeekBar_psb_top_text_color, s.topTextColor);
            topCircleColor = a.getColor(R.styleable.PopSeekBar_psb_top_circle_color, s.topCircleColor);
            seekBarThumb = a.getDrawable(R.styleable.PopSeekBar_psb_seek_bar_thumb);
            seekBarProgressDrawable = a.getDrawable(R.styleable.PopSeekBar_psb_seek_bar_progress_drawable);
            maxProgress = a.getInt(R.styleable.PopSeekBar_psb_max_progress, s.maxProgress);
            bgMaxProgressColor = a.getInt(R.styleable.PopSeekBar_psb_bg_max_progress_color, s.bgMaxProgressColor);
            // Recycled after the last read, because a recycled TypedArray must not be read again.
            a.recycle();
        }

        // With attachToRoot true the children are added to this layout, so the lookups below
        // search the new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.psb_seek_bar_layout, this, true);
        rootLayout = rootView.findViewById(R.id.layout_root);
        bgContainer = rootView.findViewById(R.id.psb_bg_container);
        seekBar = rootView.findViewById(R.id.psb_seek_bar);

        CircleShadowView.CircleShadowBuilder createCircleShadowView = CircleShadowView.createBuilder(getContext());
        createCircleShadowView.textSize = topTextSize;
        createCircleShadowView.textColor = topTextColor;
        createCircleShadowView.bgColor = topCircleColor;
        createCircleShadowView.bgDiameter = topTextDiam;
        topCircleView = createCircleShadowView.build();
        LinearLayout.LayoutParams topTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topTextParams.bottomMargin = textBgSpace;
        // Index 0 puts the bubble first in the root column, above the bar. Its bottom margin keeps
        // textBgSpace (32dp by default) between the bubble and the bar, and it stays hidden until
        // a drag starts.
        rootLayout.addView(topCircleView, 0, topTextParams);
        topCircleView.setVisibility(INVISIBLE);

        Context seekBarBgContext = getContext();
        NumberBadgeView.Builder createNumberBadgeView = new NumberBadgeView.Builder(seekBarBgContext);
        createNumberBadgeView.bgColor = bgColor;
        createNumberBadgeView.height = bgHeight;
        createNumberBadgeView.indicatorColor = seekBarColor;
        createNumberBadgeView.indicatorSize = seekBarHeight;
        createNumberBadgeView.maxProgress = maxProgress;
        createNumberBadgeView.textColor = bgMaxProgressColor;
        bgView = new NumberBadgeView(createNumberBadgeView);
        FrameLayout.LayoutParams seekBarBgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekBarBgParams.gravity = Gravity.TOP;
        seekBarBgParams.height = bgHeight;
        // Each side is inset by the padding plus half the height difference; with the defaults
        // that is 14dp + (28dp - 24dp) / 2 = 16dp.
        seekBarBgParams.leftMargin = seekBarLeftPadding + (seekBarBgParams.height - seekBarHeight) / 2;
        seekBarBgParams.rightMargin = seekBarRightPadding + (seekBarBgParams.height - seekBarHeight) / 2;
        bgContainer.addView(bgView, 0, seekBarBgParams);
        seekBar.setThumb(seekBarThumb);
        seekBar.setProgressDrawable(seekBarProgressDrawable);
        seekBar.setMax(maxProgress);
        // The selected state is true only at progress 0, so drawables that react to selection can
        // show the zero value differently. The listener keeps it in step.
        seekBar.setSelected(seekBar.getProgress() == 0);
        FrameLayout.LayoutParams seekBarParams = (FrameLayout.LayoutParams) seekBar.getLayoutParams();
        seekBarParams.leftMargin = seekBarLeftPadding;
        seekBarParams.rightMargin = seekBarRightPadding;
        seekBar.setLayoutParams(seekBarParams);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // A single Runnable instance, so a later touch can cancel a pending hide with
            // removeCallbacks.
            private final Runnable hideTopCircle = new Runnable() {
                @Override
                public void run() {
                    topCircleView.setVisibility(INVISIBLE);
                }
            };
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PopSeekBar.this.fromUser = fromUser;
                if (PopSeekBar.this.callback != null) {
                    // onSeekProgress runs before getText supplies the bubble text. Without a
                    // callback the bubble shows the raw number.
                    PopSeekBar.this.callback.onSeekProgress(progress, PopSeekBar.this.fromUser);
                    DebugLogger.log("PopSeekBarLog : OnSeekChanged progress = " + progress);
                    topCircleView.setText(PopSeekBar.this.callback.getText(progress));
                } else {
                    topCircleView.setText(String.valueOf(progress));
                }

                if (null == PopSeekBar.this.seekBar || topCircleView == null) {
                    return;
                }
                PopSeekBar.this.seekBar.setSelected(progress == 0);
                // Measured width is read each time because it is known only after a measure pass.
                bgWidth = bgView.getMeasuredWidth();
                seekBarWidth = bgWidth - bgHeight;
                topCircleDiam = topCircleView.getBigDiam();

                if (rtl) {
                    // Mirrored for right-to-left: the offset is negative, and each correction term
                    // changes sign so the bubble still centres on the thumb.
                    progressPx = -(int) ((double) seekBarWidth * progress / PopSeekBar.this.seekBar.getMax());
                    thumbPx = progressPx - bgHeight / 2;
                    topTextTranslationX = thumbPx + topCircleDiam / 2 - (bgHeight - seekBarHeight) / 2 - seekBarLeftPadding;
                } else {
                    // Computed in double to avoid int overflow, then truncated. Example: width
                    // 300px, bgHeight 28px gives 272; progress 25 of 100 gives 68 and thumbPx 82.
                    // With a 44px bubble, a 24px bar and 14px padding the translation is 82 - 22 +
                    // 2 + 14 = 76.
                    progressPx = (int) ((double) seekBarWidth * progress / PopSeekBar.this.seekBar.getMax());
                    thumbPx = progressPx + bgHeight / 2;
                    topTextTranslationX = thumbPx - topCircleDiam / 2 + (bgHeight - seekBarHeight) / 2 + seekBarLeftPadding;
                }
                topCircleView.setTranslationX(topTextTranslationX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Without a callback this returns here, so the bubble is never made visible.
                if (null == seekBar || callback == null || topCircleView == null) {
                    return;
                }
                PopSeekBar.this.callback.onSeekBegin(seekBar.getProgress());
                // Cancels a hide still pending from a recent release, so a quick second touch
                // keeps the bubble on screen.
                topCircleView.removeCallbacks(hideTopCircle);
                topCircleView.setVisibility(VISIBLE);

                // The bubble is positioned here as well, so it appears over the thumb even when
                // the touch does not change the value.
                int progress = seekBar.getProgress();
                if (null == PopSeekBar.this.seekBar || topCircleView == null) {
                    return;
                }
                PopSeekBar.this.seekBar.setSelected(progress == 0);
                bgWidth = bgView.getMeasuredWidth();
                seekBarWidth = bgWidth - bgHeight;
                topCircleDiam = topCircleView.getBigDiam();

                if (rtl) {
                    progressPx = -(int) ((double) seekBarWidth * progress / PopSeekBar.this.seekBar.getMax());
                    thumbPx = progressPx - bgHeight / 2;
                    topTextTranslationX = thumbPx + topCircleDiam / 2 - (bgHeight - seekBarHeight) / 2 - seekBarLeftPadding;
                } else {
                    progressPx = (int) ((double) seekBarWidth * progress / PopSeekBar.this.seekBar.getMax());
                    thumbPx = progressPx + bgHeight / 2;
                    topTextTranslationX = thumbPx - topCircleDiam / 2 + (bgHeight - seekBarHeight) / 2 + seekBarLeftPadding;
                }
                topCircleView.setTranslationX(topTextTranslationX);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callback != null && seekBar != null) {
                    // The callback gets the final value at once; only hiding the bubble is
                    // delayed.
                    callback.onSeekEnd(seekBar.getProgress());
                    DebugLogger.log("PopSeekBarLog : OnSeekEnd progress = " + seekBar.getProgress());
                }
                topCircleView.postDelayed(hideTopCircle, 100);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rtl = View.LAYOUT_DIRECTION_RTL == getLayoutDirection();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passed on so the inner SeekBar stops taking touches along with this view.
        seekBar.setEnabled(enabled);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getProgress() {
        return null != seekBar ? seekBar.getProgress() : 0;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Keeps the field, the SeekBar maximum and the background view in step. The null checks cover
     * a view built without attributes.
     */
    public void setMaxProgress(int maxProgress) {

        this.maxProgress = maxProgress;

        if (seekBar != null)
            seekBar.setMax(maxProgress);

        if (null != bgView) {
            bgView.setMaxProgress(maxProgress);
        }
    }

    public void setProgress(int progress) {
        if (null != seekBar) {
            // No range check here; the SeekBar itself clamps the value to its range. A change
            // reaches the listener with fromUser false.
            seekBar.setProgress(progress);
            DebugLogger.log("PopSeekBarLog : setProgress progress = " + progress);
        }
    }

    public void setThumb(Drawable dr) {

        // A null drawable is ignored, but a redraw is still requested.
        if (dr != null) {
            seekBarThumb = dr;
            seekBar.setThumb(dr);
        }
        invalidate();
    }

    public void setBgColor(int bgColor) {

        // A value of 1 is ignored; any other value is stored and passed to the background view.
        if (bgColor != 1) {
            this.bgColor = bgColor;
            bgView.setBgColor(bgColor);
        }
        invalidate();
    }

    public void setSeekBarColor(int seekBarColor) {

        // A value of 1 is ignored; any other value is stored and passed to the background view as
        // its bar colour.
        if (seekBarColor != 1) {
            this.seekBarColor = seekBarColor;
            bgView.setSeekBarColor(seekBarColor);
        }
        invalidate();
    }

    /**
     * Default values, read only as fallbacks by the constructor.
     */
    public static final class Style {
        private Context context;

        int maxProgress;
        Drawable seekBarThumb;
        int bgColor;
        int bgHeight;
        int seekBarColor;
        int seekBarHeight;
        int textBgSpace;
        int topTextDiam;
        int seekBarLeftPadding;
        int seekBarRightPadding;
        int topTextSize;
        int topTextColor;
        int topCircleColor;
        Drawable seekBarProgressDrawable;
        int bgMaxProgressColor;

        public Style() {
        }

        /**
         * Dimensions other than topTextSize are converted to px with DensityUtils. topTextSize
         * stays the plain number 18 and goes to the bubble builder unchanged.
         */
        public Style(Context context) {
            this.context = context;
            bgColor = 0xFFFFFFFF;
            bgHeight = DensityUtils.dpToPx(context, 28);
            seekBarColor = 0xFF2B9DF7;// 默认蓝色
            seekBarHeight = DensityUtils.dpToPx(context, 24);
            seekBarLeftPadding = DensityUtils.dpToPx(context, 14);
            seekBarRightPadding = DensityUtils.dpToPx(context, 14);
            textBgSpace = DensityUtils.dpToPx(context, 32);
            topTextDiam = DensityUtils.dpToPx(context, 44);
            topTextSize = 18;
            topTextColor = 0xFF333333;
            topCircleColor = 0xFFE6E6E6;
            seekBarThumb = context.getDrawable(R.drawable.psb_selector_seek_bar_thumb);
            seekBarProgressDrawable = context.getDrawable(R.drawable.psb_progress_drawable);
            maxProgress = 100;
            bgMaxProgressColor = 0xFFCCCCCC;
        }
    }

    /**
     * Calls made by the listener: onSeekBegin when a drag starts, then onSeekProgress followed by
     * getText on each change, then onSeekEnd on release.
     */
    public interface Callback {
        void onSeekStart();

        void onSeekProgress(int progress, boolean fromUser);

        void onSeekEnd(int progress);

        void onSeekBegin(int progress);

        String getText(int progress);
    }
}
