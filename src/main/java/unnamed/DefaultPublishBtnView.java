/*
 * Publish button variant whose only difference from the base class is the layout resource it
 * reports.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class DefaultPublishBtnView  extends PublishBtnView {
    public DefaultPublishBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.comm_include_publish_btn_default;
    }
}
