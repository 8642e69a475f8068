/*
 * Draws a music track's waveform as semi-transparent filled paths mirrored about the vertical
 * centre. setVolume rebuilds the paths from spectrum.data in segments of 40 samples, each in local
 * units 0 to 40 wide. onDraw scales each segment to span 1000 time units and places segment i at
 * i*1000, both divided by modifyBgmLayout. Nothing is drawn while selectAnimProgress is 0, the
 * spectrum is marked hidden, or there is no data. refreshTime and updateTime reset the hidden flag
 * from how far the view lies off screen.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import java.util.LinkedList;

public final class MusicSpectrumView extends BaseTimelineView {
    private SpectrumBean spectrum;
    private Paint paint;
    private float height;
    private int volume;
    private float baseline;
    private float amplitudeScale;
    private LinkedList<Path> paths;
    private float selectAnimProgress;

    protected MusicSpectrumView() {
        super(null, null);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectAnimProgress == 0f) {
            return;
        }
        if (!spectrum.visible || spectrum.data == null) {
            return;
        }
        Log.d("MusicSpectrumView", "drawSpectrum spectrumBean " + spectrum.id);
        // Alpha 66 of 255, about 26 percent opacity.
        paint.setAlpha(66);
        // The vertical factor is scaleY / height = 1, so amplitudes keep the pixel values they
        // were built with.
        float scaleY = height;
        for (int i = 0; i < paths.size(); i++) {
            Path path = new Path(paths.get(i));
            Matrix matrix = new Matrix();
            matrix.preScale(1, 1, 0, height / 2);
            // Maps 40 local units to 1000 / modifyBgmLayout pixels; with modifyBgmLayout 10 each
            // segment spans 100 px and each sample 2.5 px.
            matrix.postScale(1000f / modifyBgmLayout / 40, scaleY / height);
            float x = i * 1000;
            // Segment i starts at i * 1000 / modifyBgmLayout, so with 10, segment 3 starts at 300
            // px and the segments join end to end.
            matrix.postTranslate(x / modifyBgmLayout, 0);
            path.transform(matrix);
            canvas.drawPath(path, paint);

            path = new Path(paths.get(i));
            matrix = new Matrix();
            // The second copy is flipped about y = height / 2, which draws the lower half of the
            // mirror.
            matrix.preScale(1, -1, 0, height / 2);
            matrix.postScale(1000f / modifyBgmLayout / 40, scaleY / height);
            matrix.postTranslate(x / modifyBgmLayout, 0);
            path.transform(matrix);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * volumeRate is a percent: 100 keeps the amplitudes and 50 halves them. This must be called
     * before any path exists to draw.
     */
    public final void setVolume(int volumeRate) {
        this.volume = volumeRate;
        if (spectrum.data != null) {
            paths.clear();
            // Rounds up, so 85 samples give 3 segments, the last one holding samples 80 to 84.
            int barDataLen = (int) Math.ceil(spectrum.data.length / (float) 40);
            for (int i = 0; i < barDataLen; i++) {
                Path path = new Path();
                path.moveTo(0, height / 2);
                for (int j = 0; j <= 40; j++) {
                    int pos = i * 40 + j;
                    // Positions past the data are skipped, so the last segment's outline stops at
                    // its final sample before dropping to the centre line.
                    if (pos > spectrum.data.length - 1) {
                        continue;
                    }
                    float amplitudeData = spectrum.data[pos];
                    // Each point rises from the centre by baseline plus the amplitude scaled by
                    // amplitudeScale and the volume fraction.
                    path.lineTo(j, height / 2 - baseline - amplitudeScale * amplitudeData * (volume / 100f));
                }
                // Returning to the centre line at x = 40 and closing makes the fill cover the area
                // between the waveform and the centre.
                path.lineTo(40, height / 2);
                path.close();
                paths.add(path);
                if (selectAnimProgress > 0.0f) {
                    postInvalidate();
                }
            }
        }
    }

    private void updateVisibility() {
        // rawA is the view's right edge. The view is hidden when that edge is left of -100 or its
        // left edge is past the screen width + 100; on a 1080 px screen, offsetX 1200 hides it and
        // 1150 does not.
        int rawA = (int) (offsetX + getHopeWidth());
        if (rawA < -100 || offsetX > (DisplayUtils3.getScreenWidth(getContext()) + 100)) {
            // Invalidates only when the flag actually flips.
            if (spectrum.visible) {
                spectrum.visible = false;
                invalidate();
            }
        } else {
            if (!spectrum.visible) {
                spectrum.visible = true;
                invalidate();
            }
        }
    }

    @Override
    public final void refreshTime(float c, long totalTime) {
        super.refreshTime(c, totalTime);
        updateVisibility();
    }

    @Override
    public final float getDefaultWidth() {
        // The track duration divided by modifyBgmLayout gives the width in pixels.
        return spectrum.duration / modifyBgmLayout;
    }

    @Override
    public final void updateTime(float c, long totalTime) {
        super.updateTime(c, totalTime);
        updateVisibility();
    }

    @Override
    public final float getDefaultHeight() {
        return height;
    }

    public final void setSelectAnimF(float f) {
        selectAnimProgress = f;
        // The view alpha follows the selection too, so the whole waveform fades in and out with
        // it.
        setAlpha(f);
        invalidate();
    }
}
