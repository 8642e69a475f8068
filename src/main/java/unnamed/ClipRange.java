/*
 * Plain holder of a clip's path, duration and trimmed start and end.
 */
package unnamed;

public final class ClipRange {
    public long clipDuration;
    public String path;

    public long startTime; // 裁剪开始时间
    public long endTime; // 裁剪结束时间
}
