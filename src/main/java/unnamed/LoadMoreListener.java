package unnamed;

import com.bradalio.widgetlib.adapterhelper.BaseQuickAdapter;

/**
 * Passes every load-more request to the data source given to it.
 */
public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final sbt dataSource;

    public LoadMoreListener(sbt dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void onLoadMoreRequested() {
        dataSource.a();
    }
}
