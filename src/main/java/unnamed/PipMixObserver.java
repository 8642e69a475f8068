/*
 * Stateless singleton project listener that writes a debug log line only when a successful
 * operation result is a PipMixOperation; failed or other results are ignored.
 */
package unnamed;

import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;

final class PipMixObserver implements ProjectStateListener {
    /**
     * Shared instance that PipMixTab registers with its project.
     */
    public static final PipMixObserver INSTANCE;

    static {
        PipMixObserver pipMixObserver = new PipMixObserver();
        INSTANCE = pipMixObserver;
    }

    @Override
    public final void onOperateResult(ClipModifyResult clipModifyResult) {
        if (clipModifyResult.success()) {
            if (clipModifyResult instanceof PipMixOperation) {
                DebugLogger.log("PipMixTab : Observer EffectOperatePipMixModel");
            }
        }
    }
}
