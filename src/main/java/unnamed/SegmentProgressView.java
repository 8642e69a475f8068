/*
 * Draws one thin horizontal line per segment across a strip whose width follows a stored total
 * progress. onDraw asks the SegmentSource for its segments on every pass. Each segment is stroked
 * from its start time to its end time, with times turned into pixels by dividing by timeScale and
 * a color picked by segment type. setTotalProgress only stores the value, and computeWidth reads
 * it when the width is next computed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public final class SegmentProgressView extends BaseTimelineView {

  /**
   * 画笔宽度
   */
  protected int strokeWidth = (int) DensityUtils.dpToPx(getContext(), 2);
  /**
   * 画笔对象
   */
  private Paint paint = new Paint();
  /**
   * 数据源
   */
  private SegmentSource source;
  /**
   * 进度
   */
  private long totalProgress;

  public SegmentProgressView(Context context, TimelineDataSource ds, SegmentSource isources) {
    super(context, ds);
    this.source = isources;
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
  }

  @Override
  public final float computeWidth() {
    // The 1.0f makes the division floating point, so a progress of 3000 at a timeScale of 10 gives
    // a width of 300.0.
    return this.totalProgress * 1.0f / timeScale;
  }

  @Override
  public final float computeHeight() {
    return this.strokeWidth;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Set once before the loop, so a segment type with no case below keeps whatever color the
    // paint last held, including the previous segment's.
    paint.setColor(-65536);
    for (EffectPopBean e : source.getSegments()) {
      switch (e.type) {
        case Gif:
        case Giltch:
        case Sticker:
          paint.setColor(-12467);
          break;
        case Subtitle:
          paint.setColor(-13918729);
          break;
        case Mosaic:
          paint.setColor(-10896291);
          break;
        case Video_pip:
        case Pic_pip:
        case Gif_pip:
          paint.setColor(-40141);
          break;
        case SpecialSticker:
          paint.setColor(-4305199);
          break;
      }
      // The line runs along the vertical center; with startTime 1000, duration 500 and timeScale
      // 10 it spans x 100 to 150.
      canvas.drawLine(e.startTime / timeScale,
          getHeight() / 2,
          (e.startTime + e.duration) / timeScale,
          getHeight() / 2,
          paint);
    }

  }

  public interface SegmentSource {

    List<EffectPopBean> getSegments();
  }

  public final void setTotalProgress(long j) {
    this.totalProgress = j;
  }

}
