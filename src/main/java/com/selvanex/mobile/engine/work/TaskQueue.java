package com.selvanex.mobile.engine.work;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Queue of the work pool. A unique operation replaces one of its class still waiting, so only the
 * latest of a burst runs.
 */
class TaskQueue extends LinkedBlockingDeque<Runnable> {
    @Override
    public boolean offer(Runnable runnable) {
        if (runnable instanceof WorkTask && !((WorkTask) runnable).getOperationClassName().isEmpty()) {
            remove(runnable);
        }
        return super.offer(runnable);
    }
}
