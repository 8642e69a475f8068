/*
 * Base for a panel that inflates its layout without attaching it to the parent and passes the root
 * view to bindView. bindView runs inside this constructor, before any subclass field initializers
 * or constructor body.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatedPanelBase {
    public View itemView;
    public PanelActionCallback callback;

    public InflatedPanelBase(Context context, int layoutId, ViewGroup parent) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        bindView(itemView);
    }

    public abstract void bindView(View root);

    public void setCallback2(PanelActionCallback callback) {
        this.callback = callback;
    }

    public final void setVisible(boolean visible) {
        itemView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
