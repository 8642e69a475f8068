/*
 * A 102 by 32 dp chip on the timeline: a dark filled rounded rectangle with a 1 dp blue border and
 * a centred single-line label. onDraw fills the whole hope size, then insets by half the stroke
 * width before painting the border so it lies fully inside the view. The label is measured and
 * laid out at the fixed default size rather than the hope size. setTotalProgress stores its value
 * and calls resetBounds, while time updates only go to the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TimelineThemeChipView extends AnimatedBaseView {

    public interface ThemeListener {
    }

    private int defaultWidth;
    private int defaultHeight;

    private float cornerRadius;
    private float strokeWidth;

    private float labelHeight;
    private float labelPadding;
    private float iconSize;

    private Paint fillPaint;
    private Paint borderPaint;

    private long totalProgress;

    private RectF bounds;
    private RectF innerBounds;

    private TextView label;

    private ThemeListener listener;

    private Handler handler = new Handler();

    public TimelineThemeChipView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);

        this.defaultWidth = (int) DisplayUtils3.dpToPx(getContext(), 102);
        this.defaultHeight = (int) DisplayUtils3.dpToPx(getContext(), 32);
        this.cornerRadius = DisplayUtils3.dpToPx(getContext(), 4);
        this.strokeWidth = DisplayUtils3.dpToPx(getContext(), 1);
        this.labelHeight = DisplayUtils3.dpToPx(getContext(), 34);
        this.labelPadding = DisplayUtils3.dpToPx(getContext(), 16);
        this.iconSize = DisplayUtils3.dpToPx(getContext(), 32);
        this.fillPaint = new Paint();
        this.borderPaint = new Paint();
        this.bounds = new RectF();
        this.innerBounds = new RectF();

        // The base holds child views, and a view group skips onDraw by default; without this the
        // fill and border would not paint.
        setWillNotDraw(false);

        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The label colour matches the border paint.
        label.setTextColor(0xff3374ff);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setText("Theme");
        addView(label);

        this.fillPaint.setColor(0xff091d47);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        this.borderPaint.setColor(0xff3374ff);
        this.borderPaint.setStrokeWidth(strokeWidth);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void refreshTime(float c, long totalTime) {
        super.refreshTime(c, totalTime);
    }

    @Override
    public final float getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    public final void updateTime(float c, long totalTime) {
        super.updateTime(c, totalTime);
    }

    @Override
    public final float getDefaultHeight() {
        return defaultHeight;
    }

    public final int getXOffset() {
        return 0;
    }

    public final int getYOffset() {
        return 0;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getHopeWidth();
        bounds.bottom = getHopeHeight();
        canvas.drawRoundRect(bounds, this.cornerRadius, this.cornerRadius, this.fillPaint);
        // With a 1 dp stroke at 3x density, this insets by 1.5 px, so the 3 px border covers 0 to
        // 3 px of the edge instead of spilling outside.
        bounds.inset(strokeWidth / 2f, strokeWidth / 2f);
        canvas.drawRoundRect(bounds, this.cornerRadius, this.cornerRadius, this.borderPaint);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The label always gets the default 102 by 32 dp box, centred by its gravity.
        label.layout(0, 0, defaultWidth, defaultHeight);
    }

    public final void setListener(ThemeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value, then calls resetBounds.
     */
    public final void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
        resetBounds();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view's own size comes from the hope values, while the label is measured exactly at
        // the default size to match onLayout.
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
        int labelWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(defaultWidth, View.MeasureSpec.EXACTLY);
        int labelHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(defaultHeight, View.MeasureSpec.EXACTLY);
        label.measure(labelWidthMeasureSpec, labelHeightMeasureSpec);
    }
}
