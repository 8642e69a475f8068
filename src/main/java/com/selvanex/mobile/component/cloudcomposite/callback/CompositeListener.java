/*
 * Callbacks a composite job uses to report each stage change, the final query response on success,
 * and errors with a message, a code, the stage that failed and whether a forced make was asked
 * for.
 */
package com.selvanex.mobile.component.cloudcomposite.callback;

import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

public interface CompositeListener {

    void onStateChanged(CompositeTask task, CompositeState state);

    void onResult(CompositeTask task, CloudCompositeQueryResponse response);

    void onError(CompositeTask task, String msg, int code, CompositeState state, boolean force);

    enum CompositeState {
        IDEL,
        COMPRESS, UPLOAD,
        COMPOSITE, QUERY, TIMEOUT,
        SUCCESS, FAILURE, FAILURE_FORCEMAKE,
        STOP
    }
}
