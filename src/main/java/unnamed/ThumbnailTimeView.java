/*
 * Custom view that draws the current time, a short suffix, a slash and the total time on one line
 * over a gradient strip. Font metrics and fixed-format widths are measured once on the first draw.
 * The gradient shader is rebuilt only when the measured content width changes. Callers set
 * currentText, subText, totalText and duration, then invalidate; setIsTotalRed recolors only the
 * total text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

public final class ThumbnailTimeView extends View {
    long position;
    /**
     * Length in ms; it is used only to choose the slot width that positions the slash and the
     * total.
     */
    long duration;
    protected int padding;
    protected int spacing;
    private TypefaceProvider typefaceProvider;
    private RectF background;
    private Paint backgroundPaint;
    private Paint currentPaint;
    private Paint totalPaint;
    private Paint slashPaint;
    String currentText;
    String subText;
    String totalText;
    private float currentBaseline;
    private float totalBaseline;
    private float currentShortWidth;
    private float currentLongWidth;
    private float totalShortWidth;
    private float totalLongWidth;
    private float dotWidth;
    private float slashWidth;
    private float lastWidth;
    /**
     * True until the first onDraw measures the text with the provider's typeface.
     */
    private boolean fontsDirty = true;

    public ThumbnailTimeView(Context context) {
        super(context);
        // The texts show zero time until the bar sets them.
        currentText = "00:00";
        subText = ".0";
        totalText = "00:00";
        typefaceProvider = new TypefaceProvider() {
            @Override
            public Typeface getTypeface() {
                return Typeface.DEFAULT;
            }
        };
        background = new RectF();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 10 sp in pixels; scaledDensity follows the user's font size setting.
        float textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextSize(textSize);
        totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        totalPaint.setColor(-5000269);
        totalPaint.setTextSize(textSize);
        slashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slashPaint.setColor(-5000269);
        slashPaint.setTextSize(textSize);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (fontsDirty) {
            fontsDirty = false;
            currentPaint.setTypeface(typefaceProvider.getTypeface());
            Paint.FontMetrics metrics = currentPaint.getFontMetrics();
            // top is negative, so this is the distance from the top of the text to its baseline,
            // plus leading; the draw calls use it to center the text vertically.
            currentBaseline = metrics.leading - metrics.top;
            currentShortWidth = currentPaint.measureText("00:00");
            currentLongWidth = currentPaint.measureText("00:00:00");
            totalPaint.setTypeface(typefaceProvider.getTypeface());
            metrics = totalPaint.getFontMetrics();
            totalBaseline = metrics.leading - metrics.top;
            totalShortWidth = totalPaint.measureText("00:00");
            totalLongWidth = totalPaint.measureText("00:00:00");
            dotWidth = totalPaint.measureText(".0");
            slashWidth = totalPaint.measureText("/");
            slashPaint.setTypeface(typefaceProvider.getTypeface());
        }



        float currentSlotWidth = currentLongWidth;
        // Durations up to 3600000 ms (one hour) reserve the width of 00:00, and longer ones
        // reserve the width of 00:00:00.
        if (duration <= 3600000L) {
            currentSlotWidth = currentShortWidth;
        }

        int centerX = (getWidth() / 2);
        float currentWidth = currentPaint.measureText(currentText);
        float totalWidth = totalPaint.measureText(totalText);
        float contentWidth = padding + currentWidth + spacing + dotWidth + spacing + slashWidth + spacing + totalWidth + padding;
        // lastWidth starts at 0, so the first draw always builds the rect and the shader; later
        // draws reuse them while the width stays the same.
        if (contentWidth != lastWidth) {
            lastWidth = contentWidth;
            // The strip's left edge is placed so that the current text sits centered on the middle
            // of the view.
            background.left = centerX - currentWidth / 2.0F - padding;
            background.top = 0.0F;
            background.right = background.left + contentWidth;
            background.bottom = (float)getHeight();
            float left = background.left;
            float top = background.top;
            float right = background.right;
            float bottom = background.bottom;
            // Share of the strip taken by the padding, used as the inner gradient stops; a padding
            // of 10 and a width of 200 give stops 0, 0.05, 0.95 and 1.
            float edge = (float)padding / contentWidth;
            Shader.TileMode mode = Shader.TileMode.CLAMP;
            LinearGradient gradient = new LinearGradient(left, top, right, bottom, new int[]{1315860, -15461356, -15461356, 1315860}, new float[]{0.0F, edge, 1.0F - edge, 1.0F}, mode);
            backgroundPaint.setShader(gradient);
        }

        canvas.drawRect(background, backgroundPaint);
        float halfCurrentWidth = currentWidth / 2.0F;
        //画当前的时间
        canvas.drawText(currentText, centerX - halfCurrentWidth, (getHeight() + currentBaseline) / 2.0F, currentPaint);
        // The suffix starts at the right edge of the current text and drops by spacing, like the
        // slash and the total.
        canvas.drawText(subText, centerX + halfCurrentWidth, (getHeight() + totalBaseline) / 2.0F + spacing, slashPaint);

        float halfSlotWidth = currentSlotWidth / 2.0F;

        //画 /
        canvas.drawText("/", centerX + halfSlotWidth + dotWidth + spacing, (getHeight() + totalBaseline) / 2.0F + spacing, slashPaint);
        // 画总时间
        canvas.drawText(totalText, centerX + halfSlotWidth + dotWidth + spacing + slashWidth + spacing, (getHeight() + totalBaseline) / 2.0F + spacing, totalPaint);
    }

    /**
     * Swaps the total-time paint between two fixed colors, using the first when isRed is true, and
     * invalidates so the view redraws.
     */
    public final void setIsTotalRed(boolean isRed) {
        Paint paint;
        int color;
        if (isRed) {
            paint = totalPaint;
            color = -40141;
        } else {
            paint = totalPaint;
            color = -5000269;
        }
        paint.setColor(color);
        invalidate();
    }
}
