/*
 * Runs a WeChat sign-in and reports the profile through the inherited callback. performShare
 * checks that WeChat is installed, registers a local broadcast receiver for the auth response and
 * sends an auth request. When the receiver gets a code, one background thread trades it for tokens
 * stored in the fields. That thread then starts a second one, which loads the profile and calls
 * onSuccess or onError. Every callback call made here passes 7 as its first argument.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class WechatLogin extends ShareHandler {
    BroadcastReceiver authReceiver;
    private WeakReference<Context> contextRef;
    String accessToken;
    String openId;
    int expiresIn;
    String refreshToken;
    LocalBroadcastManager registry;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void performShare(Activity activity) {
        this.contextRef = new WeakReference<>(activity.getApplicationContext());
        // The app key from PlatformKeys is used both to create the API object and, below, to
        // register the app before the request is sent.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, PlatformKeys.getInstance().getWechatAppKey(activity.getApplicationContext()), true);
        // When WeChat is not installed the method reports an error and returns.
        if (!wxapi.isWXAppInstalled()) {
            if (this.callback != null) {
                this.callback.onError(7, -1, "WeChat is not installed");
            }
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.intent.wx.auth.resp");
        // The receiver is created once per instance and reused by later calls.
        if (this.authReceiver == null) {
            this.authReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // A missing error code defaults to -1, which falls into the generic error
                    // branch. When no error string is present either, onError receives -998 and
                    // the message WeChat login err : -1.
                    int errcode = intent.getIntExtra("action_intent_wx_auth_errcode", -1);
                    String errstr = intent.getStringExtra("action_intent_wx_auth_errstr");
                    String code = intent.getStringExtra("action_intent_wx_auth_token_code");
                    // Only code 0 with a non-empty auth code starts the token exchange; -2 is
                    // reported as a cancel.
                    if (errcode == 0 && !TextUtils.isEmpty(code)) {
                        // Exchange the auth code for an access token off the main thread
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                if (activity != null) {
                                    WechatLogin wechat = WechatLogin.this;
                                    Context ctx = activity.getApplicationContext();
                                    String authCode = code;
                                    List<NameValuePair> params = new LinkedList<>();
                                    params.add(new NameValuePair("appid", PlatformKeys.getInstance().getWechatAppKey(ctx)));
                                    params.add(new NameValuePair("secret", PlatformKeys.getInstance().getWechatAppSecret(ctx)));
                                    params.add(new NameValuePair("code", authCode));
                                    params.add(new NameValuePair("grant_type", "authorization_code"));
                                    // On a network failure httpGet returns an empty string, so the
                                    // JSONObject constructor below throws and the error is
                                    // reported through onError.
                                    String resp = httpGet("https://login.example", params);
                                    try {
                                        JSONObject attributes = new JSONObject(resp);
                                        wechat.accessToken = attributes.getString("access_token");
                                        wechat.expiresIn = attributes.getInt("expires_in");
                                        wechat.refreshToken = attributes.getString("refresh_token");
                                        wechat.openId = attributes.getString("openid");
                                        // The token fields are written before this thread starts,
                                        // so the profile task sees them.
                                        new Thread(wechat.fetchUserInfoTask).start();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (wechat.callback != null) {
                                            wechat.callback.onError(7, -1, e.getMessage());
                                        }
                                    }
                                }
                            }
                        }).start();
                    } else if (errcode == -2) {
                        if (WechatLogin.this.callback != null) {
                            WechatLogin.this.callback.onCancel(7);
                        }
                    } else if (WechatLogin.this.callback != null) {
                        StringBuilder sb = new StringBuilder("WeChat login err : ");
                        sb.append(errstr == null ? "" + errcode : errstr);
                        WechatLogin.this.callback.onError(7, -998, sb.toString());
                    }
                    // The receiver removes itself after any single response, the success case
                    // included, before the token exchange has finished.
                    if (WechatLogin.this.registry != null) {
                        WechatLogin.this.registry.unregisterReceiver(WechatLogin.this.authReceiver);
                    }
                }
            };
        }
        this.registry = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        // Unregistering first keeps repeated calls from registering the same receiver twice; for a
        // receiver that is not yet registered, it has no effect.
        this.registry.unregisterReceiver(this.authReceiver);
        this.registry.registerReceiver(this.authReceiver, filter);
        wxapi.registerApp(PlatformKeys.getInstance().getWechatAppKey(activity.getApplicationContext()));
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "wechat_login";
        wxapi.sendReq(request);
    }

    @Override
    public final void handleRequest(Context context, int step) {
        // Reports a cancel, using the given step as the code instead of 7.
        if (this.callback != null) {
            this.callback.onCancel(step);
        }
    }

    // Loads the user profile with the current token and reports it to the callback
    Runnable fetchUserInfoTask = new Runnable() {
        @Override
        public final void run() {
            // Reads accessToken and openId when the task runs, so it must be started only after
            // the token exchange has set them.
            List<NameValuePair> params = new LinkedList<>();
            params.add(new NameValuePair("access_token", accessToken));
            params.add(new NameValuePair("openid", openId));
            String resp = WechatLogin.httpGet("https://login.example", params);
            try {
                JSONObject attributes = new JSONObject(resp);
                // The nickname is read twice: name gets a URL-encoded copy and nickname keeps the
                // raw text.
                String nickname = attributes.getString("nickname");
                String displayName = attributes.getString("nickname");
                try {
                    // If encoding fails, name falls back to the raw nickname.
                    nickname = URLEncoder.encode(nickname, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // getString throws JSONException for any missing key, so a reply without, say,
                // unionid ends in onError instead of onSuccess.
                String avatar = attributes.getString("headimgurl");
                String sex = attributes.getString("sex");
                String province = attributes.getString("province");
                String city = attributes.getString("city");
                String unionid = attributes.getString("unionid");
                // A sex value of 1 maps to m, 2 maps to f, and any other value maps to an empty
                // string.
                String gender = sex.equals("1") ? "m" : sex.equals("2") ? "f" : "";
                // Both parts must be present: province A and city B give A,B, while an empty city
                // gives an empty location.
                String location = (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) ? "" : (province + "," + city);
                Bundle bundle = new Bundle();
                bundle.putString("accesstoken", accessToken);
                bundle.putString("expiredtime", String.valueOf(expiresIn));
                // String.valueOf turns a null openId into the text null; the emptiness check below
                // still tests the field itself.
                bundle.putString("uid", String.valueOf(openId));
                bundle.putString("name", nickname);
                bundle.putString("nickname", displayName);
                bundle.putString("gender", gender);
                bundle.putString("avatar", avatar);
                bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                bundle.putString("location", location);
                bundle.putString("description", "");
                bundle.putString("unionid", unionid);
                // The bundle is built first, but onError is called instead of onSuccess when
                // openId is empty or null.
                if (TextUtils.isEmpty(openId)) {
                    if (callback != null) {
                        callback.onError(7, -1, "open id is null");
                    }
                } else if (callback != null) {
                    callback.onSuccess(7, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(7, -1, e.getMessage());
                }
            }
        }
    };

    /**
     * Inner pair of raw strings; toString joins them without encoding, while httpGet encodes each
     * part.
     */
    final class NameValuePair {
        String name;
        String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public final String toString() {
            return this.name + "=" + this.value;
        }
    }

    // Sends a GET request with the pairs as query and returns the body, or "" on failure
    static String httpGet(String url, List<NameValuePair> params) {
        // Example: the pairs (code, a b) and (grant_type, x) produce url?code=a+b&grant_type=x,
        // since URLEncoder turns spaces into plus signs.
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?");
        for (int i = 0; i < params.size(); i++) {
            if (i != 0) {
                urlBuilder.append("&");
            }
            urlBuilder.append(encodeQueryPart(params.get(i).name)).append("=").append(encodeQueryPart(params.get(i).value));
        }
        StringBuffer hb = new StringBuffer();
        HttpGet get = new HttpGet(urlBuilder.toString());
        try {
            // Each call uses a new DefaultHttpClient and reads the whole response body as UTF-8
            // text, whatever the status code.
            hb.append(EntityUtils.toString(FirebasePerfHttpClient.execute(new DefaultHttpClient(), get).getEntity(), "UTF-8"));
        } catch (Exception e) {
            // Any failure is printed and leaves the buffer empty.
            e.printStackTrace();
        }
        return hb.toString();
    }

    private static String encodeQueryPart(String part) {
        // A null part becomes the literal text null in the query.
        String text = String.valueOf(part);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the unencoded text.
            return text;
        }
    }

    /**
     * Passes the context to the ShareHandler constructor.
     */
    public WechatLogin(Context context) {
        super(context);
    }
}
