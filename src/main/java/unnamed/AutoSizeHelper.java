/*
 * Shrinks a TextView's text size so the text as displayed fits its content width within a line
 * cap, and grows it back toward a target size once the text fits again. setEnabled attaches a text
 * watcher and a layout-change listener, and both call autoSize. autoSize measures the text at the
 * target size with a copy of the view's paint. Only when the text overflows does it binary-search
 * a smaller pixel size with findLargestFittingSize, then clamps that size to minTextSize and
 * applies it. The line-cap, minimum and precision setters rerun autoSize when their value changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class AutoSizeHelper {
    /**
     * Read only by notifyListeners, which returns early while it is null; the constructor leaves
     * it null.
     */
    public ArrayList<Object> listeners;
    public TextView textView;
    private boolean enabled;
    /**
     * Set true for the duration of autoSize and back to false before listeners are notified.
     */
    public boolean resizing;
    /**
     * Line cap: 1 under a single-line transformation, otherwise the view's own cap; autoSize does
     * nothing when it is zero or less, or Integer.MAX_VALUE.
     */
    private int maxLines;
    /**
     * Pixel size applied back to the view when sizing is disabled; autoSize searches below
     * targetTextSize instead.
     */
    private float maxTextSize;
    public float minTextSize;
    /**
     * Upper bound for autoSize, in pixels, copied from maxTextSize in the constructor.
     */
    public float targetTextSize;
    /**
     * Stop width of the binary search in pixels: the search returns once its bounds are closer
     * than this.
     */
    public float precision;
    private TextPaint textPaint;
    private LayoutChangeListener layoutListener;
    private TextChangeListener textWatcher;

    final class LayoutChangeListener implements View.OnLayoutChangeListener {

        /**
         * Fires for every layout pass, including the one caused when autoSize sets a new text
         * size, so the size is recomputed after the view's width changes.
         */
        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                         int oldTop, int oldRight, int oldBottom) {
            autoSize();
        }

    }

    final class TextChangeListener implements TextWatcher {

        public final void afterTextChanged(Editable editable) {

        }

        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        /**
         * Only this callback resizes; the other two TextWatcher callbacks are empty.
         */
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
            autoSize();
        }
    }

    public AutoSizeHelper(TextView textView) {
        this.textWatcher = new TextChangeListener();
        this.layoutListener = new LayoutChangeListener();
        // scaledDensity includes the user's font scale, so the 8 sp minimum below becomes 8 ×
        // scaledDensity pixels, e.g. 24 px at 3.0.
        final float density = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        this.textView = textView;
        this.textPaint = new TextPaint();
        setMaxTextSize(this.textView.getTextSize());
        // getMaxLines exists only from Jelly Bean, so older versions get -1, which makes autoSize
        // skip sizing unless setMaxLines is called.
        this.maxLines = this.textView.getTransformationMethod() instanceof SingleLineTransformationMethod
                ? 1 : (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN?-1:this.textView.getMaxLines());
        this.minTextSize = density * 8.0F;
        this.targetTextSize = this.maxTextSize;
        this.precision = 0.5F;
    }

    // 二分查找能在 maxLines 行内放下文本的最大字号
    private static float findLargestFittingSize(CharSequence pText, TextPaint textPaint,
                                                float availableWidth, int maxLines,
                                                float minTextSize, float maxTextSize,
                                                float precision, DisplayMetrics displayMetrics) {
        // Each pass tries the midpoint between the bounds. Too many lines lowers the upper bound,
        // too few raises the lower one, and at exactly maxLines the widest line decides. Once the
        // bounds are within precision, the lower bound is returned. For bounds 0 and 40 with
        // precision 0.5, the span halves 40, 20, 10, 5, 2.5, 1.25, 0.625, 0.3125, so the eighth
        // precision check returns.
        while (true) {
            float size = (minTextSize + maxTextSize) / 2.0F;
            // applyDimension with COMPLEX_UNIT_PX returns size unchanged, so every size here is in
            // pixels.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
            StaticLayout staticLayout = null;
            // A single-line target needs no layout: its line count is taken as 1 and only the
            // measured width below decides; otherwise a wrapping StaticLayout at the available
            // width counts the lines.
            int lineCount = maxLines == 1 ? 1 : (staticLayout = new StaticLayout(pText, textPaint, (int) availableWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true))
                    .getLineCount();
            if (lineCount > maxLines) {
                if (maxTextSize - minTextSize < precision) {
                    return minTextSize;
                }
                maxTextSize = size;
                continue;
            } else if (lineCount < maxLines) {
                minTextSize = size;
                continue;
            }
            // With the line count matching, the width decides: for one line the full unwrapped
            // text width, for several the widest laid-out line.
            float textWidth = 0.0F;
            if (maxLines == 1) {
                textWidth = textPaint.measureText(pText, 0, pText.length());
            } else if (staticLayout != null) {
                for (int i = 0; i < lineCount; i++) {
                    if (staticLayout.getLineWidth(i) > textWidth) {
                        textWidth = staticLayout.getLineWidth(i);
                    }
                }
            }
            if (maxTextSize - minTextSize < precision) {
                return minTextSize;
            }
            float characters;
            if ((characters = textWidth) > availableWidth) {
                maxTextSize = size;
                continue;
            } else if (characters < availableWidth) {
                minTextSize = size;
                continue;
            }
            // Reached only when the width equals availableWidth exactly.
            return size;
        }
    }

    private void notifyListeners() {
        ArrayList<Object> arrayList = this.listeners;
        if (arrayList == null) return;

        for (Object listener : arrayList) {
        }

    }

    public final void autoSize() {
        int paddings;
        float availableWidth;
        CharSequence pText;
        TransformationMethod transform;
        DisplayMetrics metrics;
        // Size before this pass, compared at the end to decide whether listeners are notified.
        float targetSize =
                this.textView.getTextSize();
        this.resizing = true;
        TextView textView = this.textView;
        TextPaint textPaint = this.textPaint;
        float minSize = this.minTextSize;
        // The search starts from targetTextSize, not the current size, so text that fits again
        // after shrinking is set back up to the target.
        float maxSize = this.targetTextSize;
        int maxLines = this.maxLines;
        float precision = this.precision;

        // Zero, negative (such as the -1 from older versions) and Integer.MAX_VALUE caps mean
        // there is no line limit to fit into, so the view keeps its size.
        if(maxLines > 0 && maxLines != Integer.MAX_VALUE) {
            // Content width; it is zero or less before the view is laid out, and then nothing
            // changes until a layout-change callback reruns this.
            paddings = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if(paddings > 0) {
                pText = textView.getText();
                transform = textView.getTransformationMethod();
                if(transform != null) {
                    // Measures the text as displayed, e.g. after a single-line or password
                    // transformation, rather than the raw characters.
                    pText = transform.getTransformation(pText, textView);
                }

                Context context = textView.getContext();
                Resources res = context != null?context.getResources():Resources.getSystem();
                metrics = res.getDisplayMetrics();
                // Copies the view's typeface, style and other paint settings so measurements match
                // what is drawn; the helper's own paint is reused on each call.
                textPaint.set(textView.getPaint());
                textPaint.setTextSize(maxSize);
                // Single-line text is checked by plain width at the target size; searching from 0
                // lets the result fall below minSize, which is clamped afterwards.
                if(maxLines == 1 && textPaint.measureText(pText, 0, pText.length()) > (float)paddings) {
                    maxSize = findLargestFittingSize(pText, textPaint, (float)paddings,
                            maxLines, 0.0F, maxSize, precision, metrics);
                } else {
                    availableWidth = (float)paddings;
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxSize, metrics));
                    // Multi-line text, or single-line text that already fits, gets one wrapped
                    // layout at the target size; only more lines than the cap start a search.
                    if((new StaticLayout(pText, textPaint, (int)availableWidth,
                            Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                            true)).getLineCount() > maxLines) {
                        maxSize = findLargestFittingSize(pText, textPaint, (float)paddings,
                                maxLines, 0.0F, maxSize, precision, metrics);
                    }
                }

                // The floor wins over fit, so text at minTextSize may still overflow.
                if(maxSize < minSize) {
                    maxSize = minSize;
                }
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel values computed above.
                textView.setTextSize(0, maxSize);
            }
        }

        this.resizing = false;
        // Exact float comparison: any change in the applied size, including a clamp, leads to
        // notification.
        if(this.textView.getTextSize() != targetSize) {
            notifyListeners();
        }
    }

    public final AutoSizeHelper setMaxLines(int maxLines) {
        // Unchanged values return early, so repeated calls do not rerun autoSize.
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autoSize();
        }

        return this;
    }

    public final AutoSizeHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                // Listeners are attached only on a real state change, so a second setEnabled(true)
                // adds no duplicate; autoSize then sizes the current text at once.
                this.textView.addTextChangedListener(this.textWatcher);
                this.textView.addOnLayoutChangeListener(this.layoutListener);
                autoSize();
            } else {
                this.textView.removeTextChangedListener(this.textWatcher);
                this.textView.removeOnLayoutChangeListener(this.layoutListener);
                // Disabling restores maxTextSize in pixels, undoing any shrink.
                this.textView.setTextSize(0, this.maxTextSize);
            }
        }

        return this;
    }

    /**
     * Only stores the value used when disabling; it neither reruns autoSize nor changes
     * targetTextSize.
     */
    public final void setMaxTextSize(float maxTextSize) {
        if (this.maxTextSize != maxTextSize) {
            this.maxTextSize = maxTextSize;
        }

    }

    public final AutoSizeHelper setMinTextSize(int unit, float minTextSize) {
        Context context = this.textView.getContext();
        // Converts from the given unit to pixels, e.g. COMPLEX_UNIT_SP with 8 becomes 8 ×
        // scaledDensity; Resources.getSystem() is used when the view has no context.
        minTextSize = TypedValue.applyDimension(unit, minTextSize, (context != null?context.getResources():Resources.getSystem()).getDisplayMetrics());
        // The tolerance comparison skips a rerun when the converted value differs only by float
        // rounding.
        if (Math.abs(minTextSize - this.minTextSize) >= 1.0E-7D) {
            this.minTextSize = minTextSize;
            autoSize();
        }

        return this;
    }

    public final AutoSizeHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autoSize();
        }

        return this;
    }
}
