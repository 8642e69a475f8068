/*
 * Shows one aspect-ratio choice as an icon and a title, and reports the stored ratio to a
 * registered listener when the inflated main layout is tapped. updateContent sets what is shown
 * and the ratio value together. clearFocus dims the icon and title, and restoreAlpha brings them
 * back to full opacity.
 */
package com.selvanex.teldedex.editor.clipedit.ratioadjust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.R;

public class RatioAdjustView extends RelativeLayout {
    private RelativeLayout mainLayout;

    private ImageView iconView;
    private TextView titleView;
    private Context context;

    /**
     * Stays 0 until updateContent runs, so a tap before that reports 0.
     */
    private float ratio;


    public interface OnRatioChangedListener {
        void onRatioChanged(RatioAdjustView view, float newRatio);
    }

    private OnRatioChangedListener listener;

    public RatioAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.editor_clip_ratio_view_layout, this, true);
        iconView = findViewById(R.id.ratio_icon);
        titleView = findViewById(R.id.ratio_title);
        mainLayout = findViewById(R.id.ratio_main_layout);
        // clickListener is a field initializer, so it is already assigned before this constructor
        // body runs.
        mainLayout.setOnClickListener(clickListener);
    }

    public final void restoreAlpha() {
        if (iconView != null) {
            iconView.setAlpha(1f);
        }
        if (titleView != null) {
            titleView.setAlpha(1f);
        }
    }

    public final void updateContent(int iconResId, String title, float newRatio) {
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        ratio = newRatio;
    }

    /**
     * Does not call super; it only sets the icon and title to half opacity, which restoreAlpha
     * undoes.
     */
    @Override
    public void clearFocus() {
        if (iconView != null) {
            iconView.setAlpha(0.5f);
        }
        if (titleView != null) {
            titleView.setAlpha(0.5f);
        }
    }

    /**
     * Holds one listener; a later call replaces it, and null stops notifications.
     */
    public void setOnClipRatioViewClickListener(OnRatioChangedListener onRatioChangedListener) {
        listener = onRatioChangedListener;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (v.equals(mainLayout)) {
                if (listener != null) {
                    listener.onRatioChanged(RatioAdjustView.this, ratio);
                }
            }
        }
    };
}
