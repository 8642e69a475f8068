package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn turned by a number of degrees about its centre (the landscape tip: 270, text reading upwards).
 */
public class RotatedTextView extends TextView {
    private int degree;

    public RotatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegree(int degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the text is drawn on one line centred on the view, turned by degree (the box was sized for the turned text)
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String text = String.valueOf(getText());
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(degree);
        canvas.drawText(text, -paint.measureText(text) / 2f, -(fm.ascent + fm.descent) / 2f, paint);
        canvas.restore();
    }
}
