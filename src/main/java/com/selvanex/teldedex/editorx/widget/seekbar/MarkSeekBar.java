/*
 * Builds a slider with a row of marks behind it and a floating value label above the thumb. The
 * constructor reads styled attributes, using Style values as fallbacks. It then inflates
 * msb_seek_bar_layout, puts a MarkBarView behind the SeekBar and sizes the label row. From then on
 * a single SeekBar listener drives the widget: each progress change asks the Callback for label
 * text and moves the label over the thumb, a touch shows the label and a release hides it shortly
 * after. onMeasure keeps the layout direction current so the label offset can be mirrored for
 * right-to-left layouts.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.DensityUtils;
import unnamed.DebugLogger;
import unnamed.MarkBarView;
import com.selvanex.teldedex.R;

public class MarkSeekBar extends LinearLayout {
    private LinearLayout topLayout;
    private FrameLayout markViewContainer;
    private SeekBar seekBar;
    private TextView topText;
    /**
     * Read into seekBar.setMax only in the constructor, so assigning it later changes what
     * getMaxProgress returns and what setProgress accepts, but not the SeekBar's own maximum.
     */
    public int maxProgress;
    public int markNum;
    public int markEvenRadius;
    public int markOddRadius;
    public int markColor;
    public int markTextColor;
    public int markTextSize;
    public int markTextBgSpace;
    public int markBgColor;
    public int markBgHeight;
    public int topTextSize;
    public int topTextColor;
    public int topTextBgSpace;
    private int seekBarHeight;
    private int seekBarWidth;
    public Drawable seekBarThumb;
    public Drawable seekBarProgressDrawable;
    private CharSequence[] markTextArray;
    private MarkBarView markView;
    /**
     * Width and height in px of the floating label; added to topTextBgSpace it also sets the
     * height of the label row.
     */
    private int topTextDiam;
    private int topTextWidth;
    private int seekBarLeftPadding;
    private int seekBarRightPadding;
    /**
     * bgWidth, progressBarPx, thumbPx and topTextTranslationX are scratch values in px, recomputed
     * on every progress change.
     */
    private int bgWidth;
    private int progressBarPx;
    private int thumbPx;
    private int topTextTranslationX;
    private Callback callback;
    /**
     * Stays false until the first measure pass, so any progress change before layout places the
     * label as for left-to-right.
     */
    private boolean rtl = false;


    public MarkSeekBar (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Style gives the fallback for every attribute read below except the text array and the
        // two drawables, which are read with no default.
        Style style = new Style(context);
        if (attrs == null)
        {
            markBgHeight = style.bgHeight;
            markNum = style.markNum;
            markEvenRadius = style.markEvenRadius;
            markOddRadius = style.markOddRadius;
            markColor = style.markColor;
            markTextColor = style.markTextColor;
            markBgColor = style.markBgColor;
            markTextSize = style.markTextSize;
            markTextBgSpace = style.markTextBgSpace;
            markTextArray = style.markTextArray;
            topTextDiam = style.topTextDiam;
            seekBarHeight = style.seekBarHeight;
            seekBarLeftPadding = style.seekBarLeftPadding;
            seekBarRightPadding = style.seekBarRightPadding;
            seekBarThumb = style.seekBarThumb;
            seekBarProgressDrawable = style.seekBarProgressDrawable;
            topTextBgSpace = style.topTextBgSpace;
            topTextSize = style.topTextSize;
            topTextColor = style.topTextColor;
            maxProgress = style.maxProgress;
            // Without attributes only the defaults are kept; no child views are inflated.
            return;
        } else {
            TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.MarkSeekBar);

            markBgHeight = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_mark_bg_height, style.bgHeight);
            markNum = att.getInt(R.styleable.MarkSeekBar_msb_mark_num, style.markNum);
            markEvenRadius = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_mark_even_radius, style.markEvenRadius);
            markOddRadius = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_mark_odd_radius, style.markOddRadius);
            markColor = att.getColor(R.styleable.MarkSeekBar_msb_mark_color, style.markColor);
            markTextColor = att.getColor(R.styleable.MarkSeekBar_msb_mark_text_color, style.markTextColor);
            markBgColor = att.getColor(R.styleable.MarkSeekBar_msb_mark_bg_color, style.markBgColor);
            markTextSize = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_mark_text_size, style.markTextSize);
            markTextBgSpace = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_mark_text_bg_space, style.markTextBgSpace);
            markTextArray = att.getTextArray(R.styleable.MarkSeekBar_msb_mark_text_array);
            topTextDiam = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_top_text_diam, style.topTextDiam);

            seekBarHeight = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_seek_bar_height, style.seekBarHeight);
            seekBarLeftPadding = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_seek_bar_left_padding, style.seekBarLeftPadding);
            seekBarRightPadding = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_seek_bar_right_padding, style.seekBarRightPadding);
            seekBarThumb = att.getDrawable(R.styleable.MarkSeekBar_msb_seek_bar_thumb);
            seekBarProgressDrawable = att.getDrawable(R.styleable.MarkSeekBar_msb_seek_bar_progress_drawable);

            topTextBgSpace = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_top_text_bg_space, style.topTextBgSpace);
            topTextSize = att.getDimensionPixelSize(R.styleable.MarkSeekBar_msb_top_text_size, style.topTextSize);
            topTextColor = att.getColor(R.styleable.MarkSeekBar_msb_top_text_color, style.topTextColor);

            maxProgress = att.getInt(R.styleable.MarkSeekBar_msb_max_progress, style.maxProgress);
            // Recycled after the last read, because a recycled TypedArray must not be read again.
            att.recycle();
        }

        // With attachToRoot true the children are added to this layout and this layout is
        // returned, so the lookups below search the new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.msb_seek_bar_layout, this, true);
        topLayout = rootView.findViewById(R.id.mark_top_layout);
        markViewContainer = rootView.findViewById(R.id.mark_view_continer);
        seekBar = rootView.findViewById(R.id.normal_seek_bar);
        topText = rootView.findViewById(R.id.mark_top_text);

        Context markViewContext = getContext();
        MarkBarView.Builder markViewBuilder = new MarkBarView.Builder(markViewContext);
        markViewBuilder.height = markBgHeight;
        markViewBuilder.count = markNum;
        markViewBuilder.smallRadius = markEvenRadius;
        markViewBuilder.largeRadius = markOddRadius;
        markViewBuilder.dotColor = markColor;
        markViewBuilder.labelColor = markTextColor;
        markViewBuilder.trackColor = markBgColor;
        markViewBuilder.textSize = markTextSize;
        markViewBuilder.textMargin = markTextBgSpace;
        markViewBuilder.labels = markTextArray;
        // The mark view is inserted at index 0 so it is drawn under the SeekBar. It gets the same
        // side margins as the SeekBar below, so both use the same horizontal span.
        markView = new MarkBarView(markViewBuilder);
        FrameLayout.LayoutParams markViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        markViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        markViewParams.leftMargin = seekBarLeftPadding;
        markViewParams.rightMargin = seekBarRightPadding;
        markViewContainer.addView(markView, 0, markViewParams);

        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // One label diameter plus the gap under it; with the defaults that is 44dp + 32dp = 76dp.
        topLayoutParams.height = topTextDiam + topTextBgSpace;
        topLayout.setLayoutParams(topLayoutParams);

        LinearLayout.LayoutParams topTextParams = (LinearLayout.LayoutParams)topText.getLayoutParams();
        topTextParams.width = topTextDiam;
        topTextParams.height = topTextDiam;
        topTextParams.gravity = Gravity.TOP;
        topText.setLayoutParams(topTextParams);
        // The size is in pixels; the default of 18sp is converted in Style.
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
        topText.setTextColor(topTextColor);

        seekBar.setThumb(seekBarThumb);
        seekBar.setProgressDrawable(seekBarProgressDrawable);
        seekBar.setMax(maxProgress);
        // Half the mark background height is used as padding on each side. The thumb then travels
        // over the mark view width minus markBgHeight, which is the seekBarWidth the listener
        // computes.
        seekBar.setPadding(markBgHeight / 2, 0, markBgHeight / 2, 0);
        FrameLayout.LayoutParams seekBarParams = (FrameLayout.LayoutParams) seekBar.getLayoutParams();
        // Centres the bar on the mark background; with the defaults (28dp - 24dp) / 2 = 2dp.
        seekBarParams.topMargin = (markBgHeight - seekBarHeight) / 2;
        seekBarParams.leftMargin = seekBarLeftPadding;
        seekBarParams.rightMargin = seekBarRightPadding;
        seekBarParams.height = seekBarHeight;
        seekBar.setLayoutParams(seekBarParams);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With a callback, onSeekProgress runs before getMarkText supplies the label.
                // Without a callback the label shows the raw number.
                if (MarkSeekBar.this.callback != null) {
                    MarkSeekBar.this.callback.onSeekProgress(progress);
                    topText.setText(MarkSeekBar.this.callback.getMarkText(progress));
                } else {
                    topText.setText(String.valueOf(progress));
                }

                // Measured width is read on each change because it is known only after a measure
                // pass; before that it is 0.
                bgWidth = markView.getMeasuredWidth();
                seekBarWidth = bgWidth - markBgHeight;
                topTextWidth = topTextDiam;
                if (rtl) {
                    // Mirrored for right-to-left: the offset is negative, and the half-height and
                    // half-label terms swap signs so the label still centres on the thumb.
                    progressBarPx = -(int) ((double) seekBarWidth * progress / MarkSeekBar.this.seekBar.getMax());
                    thumbPx = progressBarPx - markBgHeight / 2;
                    topTextTranslationX = thumbPx + topTextWidth / 2 - seekBarLeftPadding;
                } else {
                    // Computed in double so the product cannot overflow int, then truncated.
                    // Example: width 400px, markBgHeight 28px gives seekBarWidth 372; progress 50
                    // of 100 gives 186, thumbPx 200, and with a 44px label and 32px left padding a
                    // translation of 200 - 22 + 32 = 210.
                    progressBarPx = (int) ((double) seekBarWidth * progress / MarkSeekBar.this.seekBar.getMax());
                    thumbPx = progressBarPx + markBgHeight / 2;
                    topTextTranslationX = thumbPx - topTextWidth / 2 + seekBarLeftPadding;
                }
                DebugLogger.log("Dana : bgWidth = " + bgWidth + " , seekBarWidth = " + seekBarWidth + " , topTextWidth = " + topTextWidth + " , progressBarPx = " + progressBarPx + " , thumbPx = " + thumbPx + " , topTextTranslationX = " + topTextTranslationX + " , progress = " + progress);
                topText.setTranslationX(topTextTranslationX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The label is shown only while a drag is in progress.
                topText.setVisibility(View.VISIBLE);
                if (MarkSeekBar.this.callback != null) {
                    MarkSeekBar.this.callback.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both hiding the label and onSeekEnd wait 100 ms after release, so the last value
                // stays readable briefly.
                topText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topText.setVisibility(View.INVISIBLE);
                        if (MarkSeekBar.this.callback != null) {
                            MarkSeekBar.this.callback.onSeekEnd();
                        }
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshed on every measure pass, so a direction change takes effect at the next layout.
        rtl = View.LAYOUT_DIRECTION_RTL == getLayoutDirection();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getProgress() {
        // seekBar is null when the view was built without attributes, and 0 is returned then.
        return null != seekBar ? seekBar.getProgress() : 0;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        // Values outside 0..maxProgress are silently ignored. An accepted value that differs from
        // the current one reaches the listener with fromUser false.
        if (null != seekBar && progress >= 0 && progress <= maxProgress) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Default set for every configurable value; the constructor reads it only as a fallback.
     */
    public static final class Style {
        public Context context;

        public int markNum;
        public int markEvenRadius;
        public int markOddRadius;
        public int markColor;
        public int markTextColor;
        public int markBgColor;
        public int markTextSize;
        public int markTextBgSpace;
        public CharSequence[] markTextArray;
        public int topTextDiam;
        public int maxProgress;
        public int bgHeight;
        public int seekBarHeight;
        public int seekBarLeftPadding;
        public int seekBarRightPadding;
        public Drawable seekBarThumb;
        public Drawable seekBarProgressDrawable;
        public int topTextBgSpace;
        public int topTextSize;
        public int topTextColor;

        /**
         * Leaves every field at zero or null.
         */
        public Style() {
        }

        /**
         * Dimensions are converted to px with DensityUtils. The defaults are a 28dp background, a
         * 24dp bar, 7 marks, a 44dp label and a maximum of 100.
         */
        public Style(Context context) {
            this.context = context;
            bgHeight = DensityUtils.dpToPx(context, 28);
            markNum = 7;
            markEvenRadius = DensityUtils.dpToPx(context, 1);
            markOddRadius = DensityUtils.dpToPx(context, 2);
            markColor = Color.parseColor("#363636");
            markTextColor = Color.parseColor("#e6e6e6");
            markBgColor = Color.parseColor("#212121");
            markTextSize = DensityUtils.spToPx(context, 10);
            markTextBgSpace = DensityUtils.dpToPx(context, 12);
            markTextArray = context.getResources().getTextArray(R.array.mark_text_array);
            topTextDiam = DensityUtils.dpToPx(context, 44);

            seekBarHeight = DensityUtils.dpToPx(context, 24);
            seekBarLeftPadding = DensityUtils.dpToPx(context, 32);
            seekBarRightPadding = DensityUtils.dpToPx(context, 32);
            seekBarThumb = context.getResources().getDrawable(R.drawable.msb_mark_thumb_layer);
            seekBarProgressDrawable = context.getResources().getDrawable(R.drawable.msb_seek_bar_layer);

            topTextBgSpace = DensityUtils.dpToPx(context, 32);
            topTextSize = DensityUtils.spToPx(context, 18);
            topTextColor = Color.parseColor("#ff333333");
            maxProgress = 100;
        }
    }

    /**
     * Calls made by the listener: onSeekStart when a drag begins, then onSeekProgress followed by
     * getMarkText on each change, then onSeekEnd 100 ms after release.
     */
    public interface Callback {
        String getMarkText(int progress);

        void onSeekStart();

        void onSeekProgress(int progress);

        void onSeekEnd();
    }
}
