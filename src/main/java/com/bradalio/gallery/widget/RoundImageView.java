/*
 * Image view that clips its drawing to a rounded rectangle the size of the view. The radius comes
 * from the cornerRadius XML attribute; when that attribute is absent, the first draw turns the
 * default into 4 dp.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvanex.teldedex.R;
import unnamed.ScreenMetricsUtils;

public class RoundImageView extends AppCompatImageView {
    /**
     * -1 means not set. Any negative value is replaced by 4 dp on the first draw, and that value
     * is kept for later draws.
     */
    private float          cornerRadius = -1;
    private Path           path         = new Path();
    private RectF          rect         = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);
        cornerRadius = a.getDimension(R.styleable.RoundImageView_cornerRadius, cornerRadius);
        a.recycle();
    }

    // 按圆角矩形裁剪绘制区域
    @Override
    protected void onDraw(Canvas canvas) {
        // In the layout editor it draws without clipping and skips the dp conversion helper.
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        if (cornerRadius < 0) {
            cornerRadius = ScreenMetricsUtils.dpToPx(getContext(), 4);
        }
        float r = cornerRadius;
        if (rect == null) {
            rect = new RectF();
        }
        rect.left = 0;
        rect.top = 0;
        rect.right = w;
        rect.bottom = h;
        // The path is reused on every draw, so reset clears the previous outline before the
        // current size is added.
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        canvas.clipPath(path);
        // Drawing exceptions are swallowed, so a failing drawable leaves only the clip applied and
        // nothing drawn.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }
}
