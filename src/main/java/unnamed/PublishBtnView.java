/*
 * Base class for publish button views. Subclasses supply a layout resource id through getLayoutId,
 * and a listener can be stored through the setter.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PublishBtnView extends LinearLayout {
    /**
     * Stays null until setPublishBtnViewListener is called.
     */
    private PublishBtnListener publishBtnListener;

    protected abstract int getLayoutId();

    public void setPublishBtnViewListener(PublishBtnListener listener) {
        this.publishBtnListener = listener;
    }

    protected PublishBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
