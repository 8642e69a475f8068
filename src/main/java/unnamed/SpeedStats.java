/*
 * Running mean of receive speed in bytes per second, together with the number of samples it
 * covers.
 */
package unnamed;

public final class SpeedStats
{

    public long averageSpeed;

    public int sampleCount;

    public SpeedStats()
    {
    }
}
