/*
 * A Runnable base for queued engine work that may carry its operation, so two tasks compare equal
 * when both carry unique operations of the same class.
 */
package com.selvanex.mobile.engine.work;

import android.text.TextUtils;

abstract class WorkTask implements Runnable {
    private ClipModifyResult operation;

    WorkTask() {

    }

    WorkTask(ClipModifyResult operation) {
        this.operation = operation;
    }

    /**
     * Tasks without an operation, or with a non-unique one, return "", so equals never matches
     * them with any task.
     */
    String getOperationClassName() {
        if (null != operation && operation.isUnique()) {
            return operation.getClass().getName();
        }
        return "";
    }

    public boolean equals(Object obj) {
        if (obj instanceof WorkTask) {
            String connectName = getOperationClassName();
            if (!TextUtils.isEmpty(connectName)) {
                return connectName.equals(((WorkTask) obj).getOperationClassName());
            }
        }

        return false;
    }

}
