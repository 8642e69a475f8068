/*
 * Integer range seek bar that fixes its bounds at 0 to 100 after the superclass constructor runs.
 * It fills the superclass's normalized and scale fields from those bounds. It also sets up two
 * centred, anti-aliased 12sp label paints, grey for normal text and activeColor for the active
 * state, and reads the platform touch slop for drag detection.
 */
package com.selvanex.teldedex.explorer.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import com.selvanex.teldedex.R;
import unnamed.RangeSeekBar;

public class RangeLogicSeekBar extends RangeSeekBar<Integer> {

    public RangeLogicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        absoluteMinValue = 0;
        absoluteMaxValue = 100;
        // The normalized bounds are the raw bounds as doubles, 0.0 and 100.0, so they depend on
        // absoluteMinValue and absoluteMaxValue being assigned first.
        normalizedMinRaw = absoluteMinValue.doubleValue();
        normalizedMaxRaw = absoluteMaxValue.doubleValue();
        rangeScale = 0.0 / (normalizedMaxRaw - normalizedMinRaw);
        valueType = ValueType.fromNumber(absoluteMinValue);

        setFocusable(true);
        setFocusableInTouchMode(true);

        textPaint.reset();
        textPaint.setColor(0xFF666666);
        textPaint.setAntiAlias(true);
        float textSize = getResources().getDimension(R.dimen.font_size_12sp);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);


        activeTextPaint.reset();
        activeTextPaint.setColor(activeColor);
        activeTextPaint.setAntiAlias(true);
        activeTextPaint.setTextSize(textSize);
        activeTextPaint.setTextAlign(Paint.Align.CENTER);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

    }
}
