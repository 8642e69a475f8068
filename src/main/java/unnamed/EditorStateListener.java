/*
 * Forwards purchase-status results from the pay-check callback unchanged to the slide editor
 * presenter, which decides how the editor reacts.
 */
package unnamed;

/**
 * 对编辑功能状态进行监听
 *
 */
public final class EditorStateListener implements EyefulPurchaseCheck.PayCheckCallback {
    private final SlideEditorPresenter presenter;

    public EditorStateListener(SlideEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPayResult(boolean result) {//购买状态改变触发的回调函数
        presenter.onPayResult(result);
    }
}
