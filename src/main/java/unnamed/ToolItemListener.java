package unnamed;

/**
 * A tool of a tool panel was clicked; index is its place in the panel.
 */
public interface ToolItemListener {
    void onToolClick(int index);
}
