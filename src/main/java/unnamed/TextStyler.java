package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Text settings shared by the timeline labels and action bars.
 */
public final class TextStyler {
    private TextStyler() {
    }

    /**
     * One line, ending with an ellipsis when it does not fit.
     */
    public static void applyDefaultStyle(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    /**
     * Shrinks the text to fit, between minSp and maxSp in steps of stepSp.
     */
    public static void setAutoSizeConfig(TextView textView, int minSp, int maxSp, int stepSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSp, maxSp, stepSp, TypedValue.COMPLEX_UNIT_SP);
    }

    public static void setAutoSizeText(TextView textView, int minSp, int maxSp, int stepSp) {
        setAutoSizeConfig(textView, minSp, maxSp, stepSp);
    }
}
