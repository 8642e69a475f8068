// Stand-in for the Sina Weibo SDK (sign-in): told how a Weibo authorisation ended.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
