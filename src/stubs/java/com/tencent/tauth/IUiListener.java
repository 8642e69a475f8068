// Stand-in for the Tencent QQ open SDK (share): keeps what is shared, opens no other app.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
