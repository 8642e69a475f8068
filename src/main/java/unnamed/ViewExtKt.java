/*
 * Two visibility setters: one makes a view VISIBLE, the other GONE, which also removes it from
 * layout. Both throw on a null view through the Kotlin null checks.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ViewExtKt {

    public static final void setVisible(View receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$visible");
        receiver.setVisibility(View.VISIBLE);
    }

    public static final void setGone(View receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$gone");
        receiver.setVisibility(View.GONE);
    }

}
