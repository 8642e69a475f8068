/*
 * Gives a relative layout a rounded GradientDrawable background with an optional fill color and
 * border color taken from layout attributes. The constructor builds the background from the
 * default color of each color list. The two setters replace a color with a single-color list and
 * rebuild the background, picking the fill by the view's pressed, selected or enabled state at
 * that moment. Only those setters rebuild it, so a state change on its own doesn't repaint it in
 * another color.
 */
package com.selvanex.teldedex.xyui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.R;

public class RoundedRelativeLayout extends RelativeLayout {
    int cornerRadius;
    ColorStateList solidColor, strokeColor;
    int strokeWidth;

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With no attributes nothing is read and no background is set, so every field stays 0 or
        // null.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.VS_RoundedAppearance, 0, 0);
            cornerRadius = a.getDimensionPixelSize(R.styleable.VS_RoundedAppearance_VS_CornerRadius, 0);
            strokeColor = a.getColorStateList(R.styleable.VS_RoundedAppearance_VS_StrokeColor);
            strokeWidth = a.getDimensionPixelSize(R.styleable.VS_RoundedAppearance_VS_StrokeWidth, 0);
            solidColor = a.getColorStateList(R.styleable.VS_RoundedAppearance_VS_SolidColor);
            a.recycle();

            GradientDrawable gd = new GradientDrawable();
            if (strokeColor != null)
                gd.setStroke(strokeWidth, strokeColor.getDefaultColor());
            gd.setCornerRadius(cornerRadius);
            if (solidColor != null)
                gd.setColor(solidColor.getDefaultColor());
            setBackgroundDrawable(gd);
        }
    }

    private void updateBackground() {
        GradientDrawable gd = new GradientDrawable();
        if (strokeColor != null) {
            // The border uses its pressed color only while the view is pressed. Otherwise it uses
            // the default color, and it also falls back to the default when the list has no
            // pressed entry.
            int cc = isPressed() ? strokeColor.getColorForState(View.PRESSED_ENABLED_STATE_SET, strokeColor.getDefaultColor()) :
                    strokeColor.getDefaultColor();
            gd.setStroke(strokeWidth, cc);
        }
        gd.setCornerRadius(cornerRadius);

        // Without a fill list the drawable gets color 0, which is fully transparent. The
        // constructor instead leaves the color unset in that case.
        int currentColor = 0;
        if (solidColor != null) {
            if (isPressed()) {
                currentColor = solidColor.getColorForState(View.PRESSED_ENABLED_STATE_SET, solidColor.getDefaultColor());
            } else if (isSelected()) {
                currentColor = solidColor.getColorForState(View.ENABLED_SELECTED_STATE_SET, solidColor.getDefaultColor());
            } else if (isEnabled()) {
                currentColor = solidColor.getColorForState(View.ENABLED_STATE_SET, solidColor.getDefaultColor());
            } else {
                currentColor = solidColor.getDefaultColor();
            }
        }
        gd.setColor(currentColor);
        setBackgroundDrawable(gd);
    }

    public void setSolidColor(int color) {
        solidColor = ColorStateList.valueOf(color);
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = ColorStateList.valueOf(color);
        updateBackground();
    }
}
