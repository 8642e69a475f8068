/*
 * Handles LINE login as platform id 38 for the ShareHandler callback. performShare launches the
 * LINE login intent with request code 5428 when PlatformKeys has a channel id. onActivityResult
 * parses whatever Intent it gets into a success, cancel or error report. handleRequest logs the
 * current LINE session out. The callback may be null, so every report is guarded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.security.InvalidParameterException;

public class LineLogin extends ShareHandler {

    private static final String TAG = "pns";

    public LineLogin(Context context) {
        super(context);
    }

    @Override
    public void performShare(Activity activity) {
        try {
            final String channelId = PlatformKeys.getInstance().getLineChannelId(activity);
            // A missing channel id is caught just below and only printed: no intent starts and no
            // callback is reported.
            if (channelId == null) throw new InvalidParameterException("ChannelId can not be null");

            final Intent loginIntent = LineLoginApi.getLoginIntent(activity, channelId);
            activity.startActivityForResult(loginIntent, 5428);
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleRequest(Context context, int platform) {
        String channelId;
        channelId = PlatformKeys.getInstance().getLineChannelId(context);

        if (channelId == null) return;
        // The platform argument is ignored; without a channel id nothing is logged out.
        new LineApiClientBuilder(context, channelId).build().logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // requestCode is not checked, so any result passed here is parsed as a LINE login
            // result.
            final LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

            switch (result.getResponseCode()) {
                case SUCCESS: {
                    LineProfile profile = result.getLineProfile();
                    LineAccessToken accessToken = result.getLineCredential().getAccessToken();

                    String name = "";
                    Log.e(TAG, "onSuccess profile="+profile);
                    if (profile != null) {
                        name = profile.getDisplayName();
                        Log.e(TAG, "onSuccess name="+name);
                    }


                    String token = accessToken.getAccessToken();

                    // expiredtime carries this millisecond value as decimal text, and updatetime
                    // carries the current epoch milliseconds.
                    long tokenExpire = accessToken.getExpiresInMillis();
                    // A null profile leaves the user id empty and the avatar null.
                    String userId = profile != null ? profile.getUserId() : "";
                    String avatarUrl = null;
                    if (profile != null && profile.getPictureUrl() != null) {
                        avatarUrl = profile.getPictureUrl().toString();
                    }

                    Log.d(TAG, TAG + "   tokenExpire : " + tokenExpire);
                    Log.d(TAG, TAG + "   userId : " + userId);
                    Log.d(TAG, TAG + "   avatar : " + avatarUrl);

                    // Uses the same key names as the other handlers (uid, accesstoken,
                    // expiredtime, updatetime); name doubles as nickname, gender, location and
                    // description stay empty, and avatar may be null.
                    final Bundle b = new Bundle();
                    b.putString("accesstoken", token);
                    b.putString("expiredtime", "" + tokenExpire);
                    b.putString("uid", userId);
                    b.putString("name", name);
                    b.putString("nickname", name);
                    b.putString("gender", "");
                    b.putString("avatar", avatarUrl);
                    b.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                    b.putString("location", "");
                    b.putString("description", "");
                    if (callback != null) {
                        callback.onSuccess(38, b);
                    }
                    break;
                }
                // CANCEL and AUTHENTICATION_AGENT_ERROR are both reported as a cancel.
                case CANCEL:
                case AUTHENTICATION_AGENT_ERROR: {

                    if (callback != null) {
                        callback.onCancel(38);
                    }
                    Log.e(TAG, "ERROR ------LINE Login Canceled by user!!");
                    break;
                }

                default: {

                    // Login FAILED!
                    int code = result.getErrorData().getHttpResponseCode();
                    String msg = result.getErrorData().getMessage();
                    Throwable e = new Exception(msg);

                    Log.d(TAG, TAG + "   ------  " + e.toString() + "     " + result.getResponseCode());
                    if (callback != null) {
                        callback.onError(38, code, msg);
                    }
                    Log.e("ERROR", "Login FAILED!");
                    // Login FAILED Cause
                    Log.e("ERROR", result.getErrorData().toString());
                    break;
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(38, -100, "");
            }
        }
    }

}
