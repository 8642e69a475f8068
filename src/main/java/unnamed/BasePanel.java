package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A board's sub-panel built from a layout: the view is inflated (into parent when given, without
 * attaching) and handed to bindView once.
 */
public abstract class BasePanel {
    public final View itemView;
    public final View rootView;
    public PanelActionCallback callback;

    public BasePanel(Context context, int layoutId, ViewGroup parent) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView = itemView;
        bindView(itemView);
    }

    public abstract void bindView(View view);

    public void setCallback(PanelActionCallback callback) {
        this.callback = callback;
    }

    public View getView() {
        return itemView;
    }
}
