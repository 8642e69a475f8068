/*
 * Publish button variant whose only difference from the base class is the layout resource it
 * returns.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class TestAPublishBtnView  extends PublishBtnView {
    public TestAPublishBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.comm_include_publish_btn_test_a;
    }
}
