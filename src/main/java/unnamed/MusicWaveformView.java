/*
 * Draws an audio spectrum on a timeline as filled waveform shapes, each drawn once as built and
 * once mirrored about the vertical center. setVolume rebuilds waveformPaths from
 * spectrumData.samples. It puts 40 samples into each path in a 40-unit-wide local space, scaled by
 * amplitude and the volume percentage. onDraw stretches each path to the timeline scale and shifts
 * it into place by its index. Scroll and scale callbacks flip spectrumData.visible so nothing is
 * drawn when the view is far off screen, and an alpha of zero from setSelectAnimF also skips
 * drawing. Both onDraw and setVolume read spectrumData and waveformPaths, so these must be set
 * before either runs.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import java.util.LinkedList;

public final class MusicWaveformView extends BaseTimelineView2 {
    /**
     * Item height, and the reference for the center line that the waveform rises from and is
     * mirrored about.
     */
    private float baseHeight;
    private LinkedList<Path> waveformPaths;
    /**
     * Vertical scale applied to every sample before the volume factor.
     */
    private float amplitude;
    /**
     * Last value from setSelectAnimF; zero suppresses all spectrum drawing.
     */
    private float alphaValue;
    private float centerOffset;
    /**
     * Volume percentage, where 100 keeps samples at full amplitude and 50 halves them.
     */
    private int volume;
    private SpectrumData spectrumData;
    private Paint paint;

    protected MusicWaveformView() {
        super(null, null);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fully transparent view has nothing to show, so the paths are not even transformed.
        if (this.alphaValue == 0.0F) {
            return;
        }
        if ((this.spectrumData.visible) && (this.spectrumData.samples != null)) {
            Log.d("MusicSpectrumView", "drawSpectrum spectrumBean " + this.spectrumData.title);

            final float n = this.baseHeight;
            // Alpha 66 out of 255 gives the waveform a translucent fill.
            this.paint.setAlpha(66);

            int drawPath = 0;
            Path path;
            Matrix matrix;
            // Each path covers one second; draw it and its mirror image around the center line
            while ( drawPath < this.waveformPaths.size()) {
                // The stored path is copied because transform() changes the path in place, and the
                // cached shape must stay in local units for the next draw.
                path = new Path(this.waveformPaths.get(drawPath));
                matrix = new Matrix();
                // A preScale of 1 is an identity step; it mirrors the flipped pass below so both
                // passes share the same matrix sequence.
                matrix.preScale(1.0F, 1.0F, 0.0F, this.baseHeight / 2.0F);
                // Maps 40 local units to 1000/duration pixels, and n/baseHeight is 1 because n
                // equals baseHeight. Example: duration 20 gives 1000/20/40 = 1.25, so a path
                // becomes 50 px wide.
                matrix.postScale(1000.0F / this.duration / 40.0F, n / this.baseHeight);
                // Path i starts at i*1000/duration, so with duration 20 path 3 starts at 150 px,
                // right where path 2 ends.
                float delay = (float) (drawPath * 1000) / this.duration;
                matrix.postTranslate(delay, 0.0F);
                path.transform(matrix);
                canvas.drawPath(path, this.paint);
                path = new Path(this.waveformPaths.get(drawPath));
                matrix = new Matrix();
                // Scaling y by -1 around baseHeight/2 reflects the shape below the center line.
                matrix.preScale(1.0F, -1.0F, 0.0F, this.baseHeight / 2.0F);
                matrix.postScale(1000.0F / this.duration / 40.0F, n / this.baseHeight);
                matrix.postTranslate(delay, 0.0F);
                path.transform(matrix);
                canvas.drawPath(path, this.paint);

                drawPath++;
            }
        }
    }


    public final void setVolume(int volume) {
        this.volume = volume;
        float c;
        float d;
        // Without samples the old paths are kept untouched and only the stored volume changes.
        if (null != this.spectrumData.samples) {
            this.waveformPaths.clear();
            // One path per 40 samples
            int perOffset = (int) Math.ceil((float) this.spectrumData.samples.length / 40.0F);
            Path path;
            float a;
            float b;
            float cd;
            for (int i = 0; i < perOffset; i++) {
                path = new Path();
                a = 0;
                b = this.baseHeight / 2.0F;
                cd = 0;
                path.moveTo(a, b);
                // k runs 0 to 40 inclusive, so each path also takes the first sample of the next
                // path, and adjacent shapes meet without a gap.
                for (float k = 0; k <= 40; k += 1) {
                    cd = k;
                    c = i * 40 + k;
                    // The final path stops at the last sample instead of reading past the array.
                    if (c <= (float) (this.spectrumData.samples.length - 1)) {
                        // Example: baseHeight 100, centerOffset 0, amplitude 0.5, sample 60 and
                        // volume 50 give y = 50 - 0.5*60*0.5 = 35, which is 15 px above center.
                        d = (this.baseHeight / 2.0F - this.centerOffset - this.amplitude * (float) this.spectrumData.samples[(int) c] * (this.volume / 100.0F));
                        path.lineTo(cd, d);
                    }
                }

                a = 40.0F;
                b = this.baseHeight / 2.0F;

                // Returning to the center line at x = 40 before closing makes each shape a filled
                // area that sits on the axis.
                path.lineTo(a, b);
                path.close();
                this.waveformPaths.add(path);

                // postInvalidate is used, not invalidate, so the redraw can be requested from any
                // thread; a faded-out view skips it.
                if (this.alphaValue > 0.0F) {
                    postInvalidate();
                }
            }
        }
    }

    // Only draw the spectrum while the view is near the visible screen area
    private void updateVisibility() {
        // The view is hidden once its right edge is over 100 px left of the screen, or its left
        // edge is over 100 px past the right edge. It is redrawn only when the flag actually
        // changes.
        if (((int) (this.scrollOffset + getHopeWidth()) < -100)
                || (this.scrollOffset > TimelineDisplayUtils.getScreenWidth(getContext()) + 100)) {
            if (this.spectrumData.visible) {
                this.spectrumData.visible = false;
                invalidate();
            }
        } else if (!this.spectrumData.visible) {
            this.spectrumData.visible = true;
            invalidate();
        }
    }

    @Override
    public final void onScaleChanged(float paramFloat, long paramLong) {
        super.onScaleChanged(paramFloat, paramLong);
        updateVisibility();
    }

    @Override
    public final float getItemWidth() {
        // The width in pixels is the total length divided by the duration the base class uses per
        // pixel.
        return this.spectrumData.totalLength / this.duration;
    }

    @Override
    public final void onOffsetChanged(float paramFloat, long paramLong) {
        super.onOffsetChanged(paramFloat, paramLong);
        updateVisibility();
    }

    @Override
    public final float getItemHeight() {
        return this.baseHeight;
    }

    /**
     * Sets both the real view alpha and alphaValue, which onDraw checks to skip work when it
     * reaches zero.
     */
    public final void setSelectAnimF(float paramFloat) {
        this.alphaValue = paramFloat;
        setAlpha(paramFloat);
        invalidate();
    }
}
