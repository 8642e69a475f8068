/*
 * Implements the router's release performance service as no-ops: init and the trace check both
 * return without doing anything.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.performance.IReleasePerfService;

public class ReleasePerfServiceImpl implements IReleasePerfService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void checkFirebasePerfDisable(boolean isTraceEnable) {
    }
}
