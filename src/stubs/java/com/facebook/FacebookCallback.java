// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
