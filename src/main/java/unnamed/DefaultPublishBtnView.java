package unnamed;

/**
 * Publish button variant inflated from the default layout resource.
 */
public final class DefaultPublishBtnView  extends PublishBtnView {
    @Override
    protected final int getLayoutId() {
        return R.layout.comm_include_publish_btn_default;
    }
}
