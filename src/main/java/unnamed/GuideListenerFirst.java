/*
 * Button callbacks for a guide dialog that report each choice through
 * GuideStats.reportFirstResult, with a separate string label for each button. The detail button
 * dismisses the dialog and, once dismissal completes, calls openDetails on the controller's
 * anchors; the got-it button only dismisses.
 */
package unnamed;

/**
 * 引导弹窗的按钮回调，结果通过 GuideStats.reportFirstResult 上报。
 */
public final class GuideListenerFirst implements EditorGuideDialog.GuideListener {

    /**
     * Read only in the detail callback; anchors is looked up when the button is clicked, so a
     * value set after construction is used.
     */
    final GuideController controller;

    public GuideListenerFirst(GuideController controller) {
        this.controller = controller;
    }

    // ------------------------------------------------------------------
    // 关闭
    // ------------------------------------------------------------------

    @Override
    public void onDismissed() {
        GuideStats.reportFirstResult("\u5173\u95ed");
    }

    // ------------------------------------------------------------------
    // 查看详情：dismiss + 跳转
    // ------------------------------------------------------------------

    @Override
    public void onDetailClick(Dismissible dialog) {
        GuideStats.reportFirstResult("\u67e5\u770b\u8be6\u60c5");
        dialog.dismissWithCallback(new Runnable() {
            @Override
            public void run() {
                if (controller.anchors != null) {
                    controller.anchors.openDetails();
                }
            }
        });
    }

    // ------------------------------------------------------------------
    // 知道了：仅 dismiss
    // ------------------------------------------------------------------

    @Override
    public void onGotItClick(Dismissible dialog) {
        GuideStats.reportFirstResult("\u77e5\u9053\u4e86");
        dialog.dismiss();
    }
}
