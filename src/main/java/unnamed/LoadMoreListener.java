/*
 * Adapts a Kotlin no-argument function to BaseQuickAdapter's load-more callback, calling it each
 * time the adapter asks for more rows and ignoring its return value.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import kotlin.jvm.functions.Function0;

public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final Function0 dataSource;

    public LoadMoreListener(Function0 dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void onLoadMoreRequested() {
        dataSource.invoke();
    }
}
