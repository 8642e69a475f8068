package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.explorer.IExplorerAPI;

public class LocalVideoExplorer implements IExplorerAPI {
    @Override
    public Observable3<String> getLocalVideo(Context context) {
        // A single-item stream runs the query. PaginationLimiter decides the retries before the
        // final mapping.
        return Observable3.just(Boolean.valueOf(true)).map(new LocalVideoQuery$2(context)).retryWhen(new PaginationLimiter(10, 150)).map(new LocalVideoQuery$1());
    }

    /**
     * Needs no setup.
     */
    @Override
    public void init(Context context) {
    }
}
