/*
 * Plain data holder for one grade task's title, content and icon URL.
 */
package unnamed;

public final class GradeTaskItem {
    public String content;
    public String iconUrl;
    public String title;
}
