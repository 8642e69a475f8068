/*
 * An abstract FrameLayout base for title bars. Its constructor inflates the subclass's
 * getLayoutId() into itself, then calls initViews with the inflated root. It also holds a
 * tab-change callback and a search callback for outside code to set and read. Both hooks run
 * during construction, before subclass fields are assigned, so overrides must not rely on state
 * set in the subclass constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import kotlin.jvm.internal.Intrinsics;

public abstract class EeyefulTitleBarBase extends FrameLayout {
    private TabChangeCallback changeTabCallback;
    private SearchCallback searchCallback;

    public abstract int getLayoutId();

    public void initViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final SearchCallback getSearchCallback() {
        return searchCallback;
    }

    public final void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public EeyefulTitleBarBase(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // With this as the root, inflate attaches the layout to this view and returns this view.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        initViews(view);
    }

    public final TabChangeCallback getChangeTabCallback() {
        return changeTabCallback;
    }

    public final void setChangeTabCallback(TabChangeCallback tabChangeCallback) {
        this.changeTabCallback = tabChangeCallback;
    }
}
