/*
 * An RxJava consumer for the title bar's current-tab stream. For each emitted Integer it walks the
 * tab row and sets selected only on the child at that index, clearing the rest. A null value or an
 * index past the last child leaves every tab unselected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class TabIndexListener<T> implements Consumer {
    final EeyefulTitleBar titleBar;

    TabIndexListener(EeyefulTitleBar eeyefulTitleBar) {
        this.titleBar = eeyefulTitleBar;
    }

    @Override
    public final void accept(Object obj) {
        Integer valueOf = (Integer)obj;
        ViewGroup viewGroup = EeyefulTitleBar.getTitleLayoutOf(titleBar);
        int i = 0;
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            View childAt = viewGroup.getChildAt(i);
            Intrinsics.areEqual((Object) childAt, "getChildAt(index)");
            childAt.setSelected(valueOf != null && i == valueOf.intValue());
            i++;
        }
    }
}
