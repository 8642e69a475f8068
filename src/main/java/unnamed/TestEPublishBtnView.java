/*
 * Publish button variant whose only difference from the base class is the layout resource it
 * returns.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class TestEPublishBtnView  extends PublishBtnView {
    public TestEPublishBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.comm_include_publish_btn_test_e;
    }

}
