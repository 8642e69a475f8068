/*
 * Builds the subtitle "more" panel from a layout: a font size slider with a floating value bubble,
 * two shadow buttons and four alignment icons. User changes are reported through one Callback.
 * Slider percentages become font sizes using the min and max of the SubtitleFontModel given to
 * setSubtitleFontModel, so that model must be set before dragging reports any size. setAlignStatus
 * and setShadowStatus only redraw the selection and never call the callback.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.more;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvanex.teldedex.editorx.widget.seekbar.CircleShadowView;
import com.selvanex.teldedex.editorx.widget.seekbar.VHSeekBar;
import com.selvanex.mobile.engine.model.SubtitleFontModel;

import unnamed.ClickBinder;
import unnamed.MoreViewHideListener;
import unnamed.MoreViewItemListener;
import unnamed.MoreViewToggleListener;
import com.selvanex.teldedex.R;

public class MoreView extends FrameLayout {

    private CircleShadowView circleShadow;
    private Button btnOn;
    private Button btnOff;
    private ImageView alignLeft;
    private ImageView alignCenter;
    private VHSeekBar seekBar;
    private ImageView alignRight;
    private ImageView alignNormal;

    /**
     * Supplies minFontSize and maxFontSize for the percent to size mapping; while it is null,
     * onProgressChanged does nothing, and the start and stop handlers only show or hide the
     * bubble.
     */
    private SubtitleFontModel fontModel;
    /**
     * Every dispatch checks this for null, so the panel works without a callback but reports
     * nothing.
     */
    private MoreView.Callback callback;

    public MoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_more, this, true);

        //font size subtitle
        seekBar = root.findViewById(R.id.seek_font_size);
        btnOn = root.findViewById(R.id.btn_off);
        btnOff = root.findViewById(R.id.btn_on);
        circleShadow = root.findViewById(R.id.seek_circle);

        alignLeft = root.findViewById(R.id.iv_align_left);
        alignCenter = root.findViewById(R.id.iv_align_center);
        alignRight = root.findViewById(R.id.iv_align_right);
        alignNormal = root.findViewById(R.id.iv_align_normal);

        root.findViewById(R.id.layout_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks so they do not reach the views below
            }
        });

        ClickBinder.bind(new MoreViewToggleListener(this), new View[]{btnOn});

        ClickBinder.bind(new MoreViewHideListener(this), new View[]{btnOff});

        setAlignClick(alignLeft);
        setAlignClick(alignCenter);
        setAlignClick(alignRight);
        setAlignClick(alignNormal);

        //seek bar
        seekBar.bindShadow(circleShadow, (ViewGroup) circleShadow.getParent());
        seekBar.setCallback(new VHSeekBar.SeekCallback() {
            @Override
            public void onProgressChanged(int percent) {
                if (circleShadow != null && fontModel != null) {
                    circleShadow.setBgColor(0xffe6e6e6);
                    // Maps 0..100 percent linearly onto the model's range: with min 10 and max 60,
                    // step is 0.5 and 50 percent gives 10 + 25 = 35; the int cast truncates, so 33
                    // percent gives 26 rather than 26.5.
                    float step = fontModel.maxFontSize - fontModel.minFontSize;
                    step = step * 1.0f / 100;
                    int value = (int) (fontModel.minFontSize + step * percent);
                    circleShadow.setText(String.valueOf(value));
                    if (callback != null) {
                        callback.onFontSizeChanged(value, false, false);
                    }
                    Log.d("sampledev", "onSeekChanged:" + percent);
                }
            }

            @Override
            public void onStartTrackingTouch(int percent) {
                if (circleShadow != null) {
                    circleShadow.setVisibility(View.VISIBLE);
                }
                if (callback != null && fontModel != null) {
                    // At the start of a drag the callback receives the model's minimum size with
                    // sliderReset true, before any percentage is applied.
                    callback.onFontSizeChanged(fontModel.minFontSize, false, true);
                }
            }

            @Override
            public void onStopTrackingTouch(int percent) {
                if (circleShadow != null) {
                    circleShadow.setVisibility(View.GONE);
                }

                if (callback != null && fontModel != null) {
                    // Same mapping as onProgressChanged, so the size sent on release matches the
                    // last live value for that percent; change both together.
                    float step = fontModel.maxFontSize - fontModel.minFontSize;
                    step = step * 1.0f / 100;
                    int value = (int) (fontModel.minFontSize + step * percent);
                    callback.onFontSizeChanged(value, true, false);
                }
            }
        });
    }

    /**
     * Sets the same backgrounds as setShadowStatus(false) and then reports shadow disabled; keep
     * the two in step.
     */
    public static void selectShadowOff(MoreView moreView) {
        moreView.btnOn.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);
        moreView.btnOff.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
        moreView.dispatchShadowEnabled(false);
    }

    /**
     * Sets the same backgrounds as setShadowStatus(true), then reports shadow enabled.
     */
    public static void selectShadowOn(MoreView moreView) {
        moreView.btnOn.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
        moreView.btnOff.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);

        moreView.dispatchShadowEnabled(true);
    }

    /**
     * Highlights the clicked icon even without a callback, then maps its view id to an alignment
     * code; an unknown id leaves the code at 0, which is still dispatched. The codes must match
     * those read in setAlignStatus.
     */
    public static void onAlignClick(MoreView moreView, View target) {
        moreView.highlightAlign(target);
        if (moreView.callback != null) {
            int align = 0;

            if (target.getId() == R.id.iv_align_left) {
                align = 1;
            } else if (target.getId() == R.id.iv_align_center) {
                align = 96;
            } else if (target.getId() == R.id.iv_align_right) {
                align = 2;
            } else if (target.getId() == R.id.iv_align_normal) {
                align = 128;
            }

            moreView.callback.onAlignChanged(align);
        }
    }

    /**
     * Resets all four icons before marking the target, so at most one of them looks selected
     * afterwards.
     */
    private void highlightAlign(View target) {
        alignLeft.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
        alignCenter.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
        alignRight.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
        alignNormal.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);

        target.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_choose);
    }

    private void dispatchShadowEnabled(boolean enable) {
        if (callback != null) {
            callback.onShadowChanged(enable);
        }
    }

    private void setAlignClick(View target) {
        ClickBinder.bind(new MoreViewItemListener(this), new View[]{target});
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSubtitleFontModel(SubtitleFontModel model) {
        fontModel = model;
    }

    /**
     * Moves the slider and sets the bubble text from two separate values without consulting the
     * font model, so callers must pass a percent and a size that agree.
     */
    public final void setFontSize(int fontSizePercent, int fontSize) {
        seekBar.setProgress(fontSizePercent);
        circleShadow.setText(String.valueOf(fontSize));
    }

    public interface Callback {

        void onShadowChanged(boolean enable);

        void onAlignChanged(int align);

        /**
         * fromUser is true only for the size sent when a drag ends; sliderReset is true only for
         * the minimum size sent when a drag starts.
         */
        void onFontSizeChanged(int value, boolean fromUser, boolean sliderReset);
    }

    /**
     * Uses the same four codes as onAlignClick; any other value, 0 included, leaves the current
     * highlight as it is.
     */
    public void setAlignStatus(int typographyAlign) {
        if (typographyAlign == 1) {
            highlightAlign(alignLeft);
        } else if (typographyAlign == 96) {
            highlightAlign(alignCenter);
        } else if (typographyAlign == 2) {
            highlightAlign(alignRight);
        } else if (typographyAlign == 128) {
            highlightAlign(alignNormal);
        }
    }

    /**
     * Mirrors selectShadowOn and selectShadowOff without calling the callback, for restoring saved
     * state.
     */
    public void setShadowStatus(boolean isShadow) {
        if (isShadow) {
            btnOn.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
            btnOff.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);
        } else {
            btnOn.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);
            btnOff.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
        }
    }
}
