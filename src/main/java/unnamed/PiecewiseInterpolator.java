/*
 * Maps an animation fraction through a table of evenly spaced sample values, interpolating in a
 * straight line between neighbours; subclasses supply the table, which needs at least two entries.
 */
package unnamed;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator {
    private final float[] values;

    private final float step;


    protected PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (this.values.length - 1);
    }


    @Override
    public float getInterpolation(float input) {
        float res = 1.0f;

        if (input >= res) {
            return res;
        }

        res = 0.0f;

        if (input <= res) {
            return res;
        }

        int size_1 = this.values.length - 1;
        // The min keeps the right neighbour in range. For example, values {0, 0.5, 1} with input
        // 0.75 give index 1, left_point 0.5 and right_point 0.5, so the result is 0.5 + 0.5 × 0.5
        // = 0.75.
        int minimum_value = Math.min((int) (size_1 * input), size_1 - 1);
        float length = this.step;

        float left_point = minimum_value * length;
        float right_point = (input - left_point) / length;

        float interpolated_value = this.values[minimum_value];

        float[] array = this.values;
        int right_index = minimum_value + 1;
        float M = array[right_index];
        float interpolation = right_point * (M - array[minimum_value]);

        return interpolated_value + interpolation;
    }
}
