/*
 * Central state for the Instagram OAuth flow. The constructor stores credentials, loads any saved
 * token and builds the authorization URL. TokenExchangeThread later posts its outcome to handler,
 * which dismisses the progress dialog and calls the LoginCallback. redirectUri is static, so the
 * latest constructor call sets it both for InstagramDialog's redirect match and for the token
 * request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// Holds the Instagram OAuth settings and reports login results to the listener on the main thread.
public final class LoginHelper {
    ProgressDialog progressDialog;
    InstagramDialog dialog;
    Context context;
    String appId;
    String appSecret;
    public static String redirectUri = "";
    static int MSG_SUCCESS = 1;
    static int MSG_FAILURE = 2;
    public String accessToken;
    String authUrl;
    LoginCallback listener;
    public SessionStore session;


    @SuppressLint("HandlerLeak")
	Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        	try {
        		if (msg.what == LoginHelper.MSG_SUCCESS) {
        			if (progressDialog != null && progressDialog.isShowing()) {
        				progressDialog.dismiss();
        			}
        			if (msg.arg1 == 1 && listener != null) {
        				listener.onSuccess();
        			} else if (msg.arg1 == 2 && listener != null) {

        				listener.onSuccess();
        			}
        		} else {
        			if (progressDialog != null && progressDialog.isShowing()) {
        				progressDialog.dismiss();
        			}
        			if (listener != null) {
        				listener.onFailure();
        			}
        		}
        	} catch (Exception e) {
        	}
        }
    };

    public LoginHelper(Context context, String appId, String appSecret, String callbackUrl) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.session = new SessionStore(context);
        // Null when no token has been saved in the preferences.
        this.accessToken = session.getAccessToken();
        LoginHelper.redirectUri = callbackUrl;
        // Asks for the user_profile and user_media scopes with response_type=code, so the redirect
        // carries a code rather than a token.
        this.authUrl = "https://api.instagram.com/oauth/authorize/?client_id=" + appId + "&redirect_uri=" + redirectUri
                + "&scope=user_profile,user_media&response_type=code";
    }

    public interface LoginCallback {
        void onSuccess();
        void onCancel();
        void onFailure();
    }

    /**
     * Joins all lines with their terminators dropped, e.g. "a", newline, "b" becomes "ab"; a null
     * stream returns "", and the stream is closed in finally even if reading fails.
     */
    static String readStream(InputStream stream) throws IOException {
        String response = "";
        if (stream != null) {
            StringBuilder builder = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    builder.append(line);
                }
                reader.close();
            } finally {
                stream.close();
            }
            response = builder.toString();
        }
        return response;
    }

}
