package unnamed;

/**
 * time range.
 */
public final class TimeRangeBean {

    /**
     * All four share one time unit. The view keeps innerStartPos + length within totalLength and
     * length at least minLength.
     */
    public long totalLength;
    public long innerStartPos;
    public long length;
    public long minLength;

    /**
     * Instantiates a new time range.
     *
     * @param totalLength the total length
     * @param innerStartPos the start position
     * @param length   the length
     */
    public TimeRangeBean(long totalLength, long innerStartPos, long length) {
        this.totalLength = totalLength; // 总时长
        this.innerStartPos = innerStartPos; // 真实起始时间
        this.length = length; // 真实长度时间
        this.minLength = 100; // 最小长度
    }
}
