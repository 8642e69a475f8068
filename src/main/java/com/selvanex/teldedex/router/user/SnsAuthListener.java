/*
 * Authorization result callbacks; each receives the action code, plus result data or error
 * details.
 */
package com.selvanex.teldedex.router.user;

import android.os.Bundle;

public interface SnsAuthListener {
        void onAuthComplete(int action, Bundle bundle);

        void onAuthFail(int action, int errCode, String errMsg);

        void onAuthCancel(int action);
    }
