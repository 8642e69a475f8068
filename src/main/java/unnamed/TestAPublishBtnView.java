package unnamed;

/**
 * Publish button variant inflated from the test_a layout resource.
 */
public final class TestAPublishBtnView  extends PublishBtnView {
    @Override
    protected final int getLayoutId() {
        return R.layout.comm_include_publish_btn_test_a;
    }
}
