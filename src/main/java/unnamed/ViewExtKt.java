package unnamed;

import android.view.View;

public final class ViewExtKt {

    public static final void setVisible(View receiver) {
        sda.d(receiver, "$this$visible");
        receiver.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE.
     */
    public static final void setGone(View receiver) {
        sda.d(receiver, "$this$gone");
        receiver.setVisibility(View.GONE);
    }

}
