/*
 * Mutable record for one clip: its source path, start and end bounds, a selected flag and an
 * action listener.
 */
package unnamed;

public final class ClipInfo {
    public int end;
    public String path;
    public boolean selected;
    public ActionPopupView.OnActionListener segment;
    public int start;
}
