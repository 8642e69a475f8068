/*
 * Plain holder of a clip's duration, title and file path.
 */
package unnamed;

public final class TrimClipInfo {
    public long duration;
    public String title;
    public String filePath;
}
