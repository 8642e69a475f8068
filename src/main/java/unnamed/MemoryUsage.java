/*
 * Holds total and used byte counts; toString shows each in whole megabytes, truncated, so 1572864
 * bytes prints as 1M.
 */
package unnamed;

public final class MemoryUsage
{
    public long totalBytes = 0;
    
    public long usedBytes = 0;
    
    @Override
    public final String toString()
    {
        return "{" + "total=" + (totalBytes / (1024 * 1024)) + "M" + ", used=" + (usedBytes / (1024 * 1024)) + "M}";
    }
}
