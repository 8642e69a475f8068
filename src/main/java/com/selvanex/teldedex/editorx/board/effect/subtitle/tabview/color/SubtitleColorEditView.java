/*
 * Subtitle color panel with a text color bar, a stroke color bar, a stroke width bar and an alpha
 * bar, all sharing one circular preview bubble. Each control shows the bubble on touch down,
 * updates it while moving and hides it on release, forwarding every step to the matching
 * ColorEditCallback method. Touch down reports -1 with isBtnDown true, moves report the current
 * value with both flags false, and release reports the final value with isBtnUp true. Color bars
 * paint the bubble in the picked color with no text; seek bars give it a fixed background and show
 * the number.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvanex.teldedex.editorx.widget.seekbar.CircleShadowView;
import com.selvanex.teldedex.editorx.widget.seekbar.ColorBarBgView;
import com.selvanex.teldedex.editorx.widget.seekbar.VHSeekBar;

import com.selvanex.teldedex.R;

public class SubtitleColorEditView extends FrameLayout {

    /**
     * The single preview bubble handed to all four controls through bindShadow, so only one
     * preview is on screen at a time.
     */
    private CircleShadowView circleShadowView;
    public ColorBarBgView textColorBar;
    public ColorBarBgView strokeColorBar;
    public VHSeekBar strokeSeekBar;
    private VHSeekBar alphaSeekBar;
    private ColorEditCallback callback;

    /**
     * The int argument only carries a value when isBtnDown is false; on touch down it is -1, which
     * as a color would be opaque white, so receivers check the flags first.
     */
    public interface ColorEditCallback {
        void onTextColorChanged(int color, boolean isBtnDown, boolean isBtnUp);
        void onStrokeColorChanged(int color, boolean isBtnDown, boolean isBtnUp);
        void onStrokeWidthChanged(int progress, boolean isBtnDown, boolean isBtnUp);
        void onAlphaChanged(int progress, boolean isBtnDown, boolean isBtnUp);
    }

    /**
     * While null, every control still updates the preview bubble but reports nothing.
     */
    public void setCallback(ColorEditCallback callback) {
        this.callback = callback;
    }

    public SubtitleColorEditView(Context context, AttributeSet attrs) {
        super(context, attrs);


        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.editorx_effect_subtitle_color_edit_layout, this, true);
        circleShadowView = (CircleShadowView) rootView.findViewById(R.id.subtitle_csv_shadow_text_view);
        textColorBar = (ColorBarBgView) rootView.findViewById(R.id.colorbar_text_color);
        strokeColorBar = (ColorBarBgView) rootView.findViewById(R.id.subtitle_stroke_csb_seek_bar);
        strokeSeekBar = (VHSeekBar) rootView.findViewById(R.id.subtitle_stroke_vh_seek_bar);
        alphaSeekBar = (VHSeekBar) rootView.findViewById(R.id.subtitle_alpha_vh_seek_bar);

        // An empty click listener makes this layout clickable, so taps on the panel are consumed
        // rather than reaching views behind it.
        findViewById(R.id.layout_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });

        // The bubble's own parent is passed as the container in which the bar places the preview.
        textColorBar.bindShadow(circleShadowView, (ViewGroup) circleShadowView.getParent());
        textColorBar.setCallback(new ColorBarBgView.ColorBarCallback() {
            @Override
            public void onColorChanged(int color) {
                if (circleShadowView == null) {
                    return;
                }
                // Clears any number a seek bar left in the shared bubble before showing the color.
                circleShadowView.setText("");
                circleShadowView.setBgColor(color);
                if (callback != null) {
                    callback.onTextColorChanged(color, false, false);
                }
            }

            @Override
            public void onTouchDown() {
                if (circleShadowView != null) {
                    circleShadowView.setVisibility(View.VISIBLE);
                }
                if (callback != null) {
                    callback.onTextColorChanged(-1, true, false);
                }
            }

            @Override
            public void onTouchUp(int progress) {
                if (circleShadowView != null) {
                    circleShadowView.setVisibility(View.GONE);
                }
                if (callback != null) {
                    // On release the value reported is the progress passed to onTouchUp, not the
                    // color sent during moves.
                    callback.onTextColorChanged(progress, false, true);
                }
            }

            @Override
            public void onThumbMoved(float percent, int l) {

            }
        });

        strokeColorBar.bindShadow(circleShadowView, (ViewGroup) circleShadowView.getParent());
        // Mirrors the text color bar, with events reported as onStrokeColorChanged.
        strokeColorBar.setCallback(new ColorBarBgView.ColorBarCallback() {
            @Override
            public void onColorChanged(int color) {
                if (circleShadowView == null) {
                    return;
                }
                circleShadowView.setText("");
                circleShadowView.setBgColor(color);
                if (callback != null) {
                    callback.onStrokeColorChanged(color, false, false);
                }
            }

            @Override
            public void onTouchDown() {
                if (circleShadowView != null) {
                    circleShadowView.setVisibility(View.VISIBLE);
                }
                if (callback != null) {
                    callback.onStrokeColorChanged(-1, true, false);
                }
            }

            @Override
            public void onTouchUp(int progress) {
                if (circleShadowView != null) {
                    circleShadowView.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onStrokeColorChanged(progress, false, true);
                }
            }

            @Override
            public void onThumbMoved(float percent, int l) {

            }
        });
        // strokeSeekCallback is already set here because instance field initializers run before
        // the constructor body.
        strokeSeekBar.bindShadow(circleShadowView, (ViewGroup) circleShadowView.getParent());
        strokeSeekBar.setCallback(strokeSeekCallback);
        alphaSeekBar.bindShadow(circleShadowView, (ViewGroup) circleShadowView.getParent());
        // The alpha bar has its own callback, so its moves arrive as onAlphaChanged.
        alphaSeekBar.setCallback(alphaSeekCallback);
    }

    /**
     * Sets the stroke bar and writes the value into the bubble without showing it, so a later drag
     * starts from matching text; for example, 3 leaves "3" in the bubble.
     */
    public void setStrokeProgress(int progress) {
        strokeSeekBar.setProgress(progress);
        // The same fixed background the seek callbacks use, so a seek value always looks the same
        // in the bubble.
        circleShadowView.setBgColor(0xFFe6e6e6);
        circleShadowView.setText(String.valueOf(progress));
    }

    /**
     * Turns stroke-width bar events into onStrokeWidthChanged calls and keeps the bubble showing
     * the current width.
     */
    private VHSeekBar.SeekCallback strokeSeekCallback = new VHSeekBar.SeekCallback(){
        @Override
        public void onProgressChanged(int p)
        {
            // Same guard as the color bars; without the bubble, moves are not reported either.
            if (circleShadowView == null) {
                return;
            }

            circleShadowView.setBgColor(0xFFe6e6e6);
            circleShadowView.setText(String.valueOf(p));
            if (callback != null) {
                callback.onStrokeWidthChanged(p, false, false);
            }
        }

        @Override
        public void onStartTrackingTouch(int progress) {
            if (circleShadowView != null) {
                circleShadowView.setVisibility(View.VISIBLE);
            }
            if (callback != null) {
                // -1 marks the start of a drag, not a width; the value comes with later moves and
                // with the release.
                callback.onStrokeWidthChanged(-1, true, false);
            }
        }

        @Override
        public void onStopTrackingTouch(int progress) {
            if (circleShadowView != null) {
                circleShadowView.setVisibility(View.GONE);
            }
            if (callback != null) {
                // The release carries the final width with isBtnUp true, separate from the move
                // events before it.
                callback.onStrokeWidthChanged(progress, false, true);
            }
        }
    };

    /**
     * Same flow as strokeSeekCallback, reported as onAlphaChanged.
     */
    private VHSeekBar.SeekCallback alphaSeekCallback = new VHSeekBar.SeekCallback(){
        @Override
        public void onProgressChanged(int p)
        {
            if (circleShadowView == null) {
                return;
            }

            circleShadowView.setBgColor(0xFFe6e6e6);
            circleShadowView.setText(String.valueOf(p));
            if (callback != null) {
                callback.onAlphaChanged(p, false, false);
            }
        }

        @Override
        public void onStartTrackingTouch(int progress) {
            if (circleShadowView != null) {
                circleShadowView.setVisibility(View.VISIBLE);
            }
            if (callback != null) {
                // As with stroke, -1 only marks the start of a drag.
                callback.onAlphaChanged(-1, true, false);
            }
        }

        @Override
        public void onStopTrackingTouch(int progress) {
            if (circleShadowView != null) {
                circleShadowView.setVisibility(View.GONE);
            }
            if (callback != null) {
                // The final alpha arrives here with isBtnUp true; the moves before it carry both
                // flags false.
                callback.onAlphaChanged(progress, false, true);
            }
        }
    };

}
