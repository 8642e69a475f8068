/*
 * A text view with a rounded, optionally bordered GradientDrawable background and an optional
 * ripple circle painted beneath it. Attributes set the starting radius, border and fill. After
 * that, onDraw rebuilds the background on every pass from the current fields and the view's state.
 * Setters that only store a value therefore show on a later draw, while the ColorStateList setters
 * rebuild the background at once. Ripple state lives in a RippleHelper: draw paints its circle
 * first, and the size and corner methods keep its bounds and layer type in step.
 */
package com.selvanex.teldedex.xyui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.R;
import unnamed.RippleHelper;

public class RoundedTextView extends TextView {
    public boolean rippleEnabled;
    //ripple
    RippleHelper rippleHelper;
    //corner
    float[] cornerRadii;
    int cornerRadius;
    //background
    GradientDrawable.Orientation gradientOrientation;
    int[] gradientColors;
    ColorStateList solidColor, strokeColor;
    int strokeWidth;

    @Override
    public void draw(Canvas canvas) {
        // The clip is never restored, so the background and text drawn by super.draw are cut to
        // the same rounded corners. The circle is painted first, so everything else paints over
        // it.
        if (rippleHelper != null) {
            // Clip to the ripple's rounded corners
            if (rippleHelper.cornerRadius != 0) {
                Path clipPath = new Path();
                RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                float cornerRadius = rippleHelper.cornerRadius;
                clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
                canvas.clipPath(clipPath);
            }
            canvas.drawCircle(rippleHelper.center.x, rippleHelper.center.y, rippleHelper.radius, rippleHelper.paint);
        }
        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (rippleHelper != null) {
            rippleHelper.bounds.set(0, 0, w, h);
            rippleHelper.drawable.setBounds(rippleHelper.bounds);
        }
    }

    public void setRippleColor(int color) {
        if (rippleHelper != null) {
            rippleHelper.color = color;
            rippleHelper.paint.setColor(color);
            // Paint.setColor also replaces the alpha with the color's own alpha, so the helper's
            // alpha has to be applied again afterwards.
            rippleHelper.paint.setAlpha(rippleHelper.alpha);
            rippleHelper.view.invalidate();
        }
    }

    public void setRippleRoundedCorner(int roundedCorner) {
        if (rippleHelper != null) {
            boolean wasRounded = rippleHelper.cornerRadius != 0;
            rippleHelper.cornerRadius = roundedCorner;
            // On API 17 and below, clipPath needs software rendering. The old layer type is saved
            // only when going from no corner to a corner, so repeat calls don't overwrite it with
            // the software type. It is restored when the radius returns to 0.
            if (Build.VERSION.SDK_INT <= 17) {
                if (rippleHelper.cornerRadius != 0) {
                    if (!wasRounded)
                        rippleHelper.savedLayerType = rippleHelper.view.getLayerType();
                    rippleHelper.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else {
                    rippleHelper.view.setLayerType(rippleHelper.savedLayerType, null);
                }
            }
        }
    }

    /**
     * No attributes are read here, so the colors stay null and the radius and width stay 0 until
     * setters fill them.
     */
    public RoundedTextView(Context context) {
        super(context);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VS_RoundedAppearance, 0, 0);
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

    public void setSolidColor(int color) {
        solidColor = ColorStateList.valueOf(color);
    }

    public void setSolidColor(ColorStateList colors) {
        solidColor = colors;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = ColorStateList.valueOf(color);
    }

    public void setStrokeColor(ColorStateList colors) {
        strokeColor = colors;
        updateBackground();
    }

    public void setStrokeWidth(int w) {
        strokeWidth = w;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    private void updateBackground() {
        GradientDrawable gd;
        if (gradientOrientation != null && gradientColors != null)
            gd = new GradientDrawable(gradientOrientation, gradientColors);
        else
            gd = new GradientDrawable();
        if (strokeColor != null) {
            // While the view is enabled, the border uses its pressed-state color, falling back to
            // the default when the list has none. A disabled view uses the default color.
            int cc = isEnabled() ? strokeColor.getColorForState(View.PRESSED_ENABLED_STATE_SET, strokeColor.getDefaultColor()) :
                    strokeColor.getDefaultColor();
            gd.setStroke(strokeWidth, cc);
        }
        // Per-corner radii, once set, override the single radius.
        if (cornerRadii != null)
            gd.setCornerRadii(cornerRadii);
        else
            gd.setCornerRadius(cornerRadius);
        // A gradient supplies its own colors, so a fill is chosen only when no orientation is set.
        // Pressed wins over selected, which wins over enabled. With no fill list the color is 0,
        // which is fully transparent.
        if (gradientOrientation == null) {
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
        }
        setBackgroundDrawable(gd);
    }

    public final void setCornerRadii(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        // GradientDrawable takes eight values, an x and a y radius for each corner clockwise from
        // top left, so each radius is repeated for both axes.
        cornerRadii = new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // View.draw paints the background before it calls onDraw, so the drawable built here is
        // the one the following pass paints.
        updateBackground();
        super.onDraw(canvas);
    }
}
