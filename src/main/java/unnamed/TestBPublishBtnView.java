package unnamed;

/**
 * Publish button variant inflated from the test_b layout resource.
 */
public final class TestBPublishBtnView  extends PublishBtnView {
    @Override
    protected final int getLayoutId() {
        return R.layout.comm_include_publish_btn_test_b;
    }
}
