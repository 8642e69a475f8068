package unnamed;

import android.widget.LinearLayout;

/**
 * Base for the publish button variants. Each subclass supplies only a layout.
 */
public abstract class PublishBtnView extends LinearLayout {
    private PublishBtnListener publishBtnListener;

    protected abstract int getLayoutId();

    public void setPublishBtnViewListener(PublishBtnListener listener) {
        this.publishBtnListener = listener;
    }

    protected PublishBtnView() {
        super(null);
    }
}
