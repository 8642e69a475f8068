/*
 * Scrolls the tool list horizontally by minus offset, undoing a nudge that ScrollToStartRunnable
 * made with the same offset.
 */
package unnamed;

final class ScrollBackRunnable implements Runnable {
    private final int offset;
    private final ClipFuncListPanel panel;

    public ScrollBackRunnable(ClipFuncListPanel panel, int offset) {
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // 滚动回原位置
        panel.funcListView.smoothScrollBy(-offset, 0);
    }
}
