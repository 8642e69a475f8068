/*
 * Button callbacks for a guide dialog that report each choice through
 * GuideStats.reportSecondResult, with the label of the button pressed. The detail button dismisses
 * and then opens details through the controller's anchors; the got-it button only dismisses.
 */
package unnamed;

/**
 * 引导弹窗的按钮回调，结果通过 GuideStats.reportSecondResult 上报。
 */
public final class GuideListenerSecond implements EditorGuideDialog.GuideListener {

    final GuideController controller;

    public GuideListenerSecond(GuideController controller) {
        this.controller = controller;
    }

    // ------------------------------------------------------------------
    // 关闭
    // ------------------------------------------------------------------

    @Override
    public void onDismissed() {
        GuideStats.reportSecondResult("关闭");
    }

    // ------------------------------------------------------------------
    // 查看详情：dismiss + 跳转
    // ------------------------------------------------------------------

    @Override
    public void onDetailClick(Dismissible dialog) {
        GuideStats.reportSecondResult("查看详情");
        dialog.dismissWithCallback(new Runnable() {
            @Override
            public void run() {
                // When anchors is null, the detail button just closes the dialog.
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
        GuideStats.reportSecondResult("知道了");
        dialog.dismiss();
    }
}
