/*
 * Forwards progress to a delegate ProgressCallback less often: an update passes when more than 500
 * ms have passed and the percent changed, when the percent rose by more than 5 points, or at the
 * last byte.
 */
package unnamed;

/**
 * 协议回调节流类, 主要用于对进度反馈降低频率
 *
 *
 */

public final class ThrottledProgress extends ProgressCallback
{
    public final ProgressCallback delegate;

    public ThrottledProgress(ProgressCallback delegate)
    {
        this.delegate = delegate;
    }

    private long lastPercent2 = 0;

    private long lastUpdateTime = 0;

    @Override
    public final void onProgress(long current, long total)
    {
        if (delegate == null)
        {
            return;
        }
        if (current == total && current > 0 && !delegate.isPaused())
        {
            // Unless the delegate is paused, the exact end is held back: 1000 of 1000 is sent as
            // 999, which is 99 percent.
            current--;
        }
        long currentPercent = current * 100 / total;
        long curTime = System.currentTimeMillis();
        if ((lastUpdateTime + 500 < curTime && currentPercent != lastPercent2) || lastPercent2 + 5 < currentPercent
                || current + 1 >= total)
        {
            delegate.onProgress(current, total);
            lastPercent2 = currentPercent;
            lastUpdateTime = curTime;
        }
    }

    @Override
    public final boolean isCancelled()
    {
        if (delegate != null)
        {
            return delegate.isCancelled();
        }
        return super.isCancelled();
    }

    @Override
    public final boolean isPaused()
    {
        if (delegate != null)
        {
            return delegate.isPaused();
        }
        return super.isPaused();
    }
}
