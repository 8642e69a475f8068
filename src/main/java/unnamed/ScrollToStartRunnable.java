/*
 * Nudges the tool list 20 dp sideways, then 500 ms later scrolls it back by the same pixel amount,
 * so the list ends where it started.
 */
package unnamed;

final class ScrollToStartRunnable implements Runnable {
    private final ClipFuncListPanel panel;

    public ScrollToStartRunnable(ClipFuncListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        int offset = DimenUtils.dpToPx(20);
        // 横向滚动一小段距离
        panel.funcListView.smoothScrollBy(offset, 0);
        // 500ms 后滚动回原位置
        panel.funcListView.postDelayed(new ScrollBackRunnable(panel, offset), 500);
    }
}
