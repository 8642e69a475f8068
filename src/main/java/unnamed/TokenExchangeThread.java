/*
 * Swaps an Instagram authorization code for an access token off the main thread, then fetches the
 * user's ig_id and username and saves them through the owner's SessionStore. Both requests go to
 * the service base URL, and any exception along the way marks failure. The outcome is posted to
 * LoginHelper.handler as what = MSG_SUCCESS or MSG_FAILURE with arg1 = 1.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

final class TokenExchangeThread extends Thread {
	final LoginHelper owner;
	final String authCode;

	TokenExchangeThread(LoginHelper helper, String authCode) {
		super();
		this.owner = helper;
		this.authCode = authCode;
	}

	@Override
	public final void run() {
		OutputStreamWriter writer = null;
		int status = LoginHelper.MSG_FAILURE;
		try {
			URL url = new URL(ServiceFactory.getBaseUrl() + "instagram/oauth/access_token");
			HttpURLConnection conn = (HttpURLConnection) ConnectionHelper.wrap((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection()));
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			writer = new OutputStreamWriter(conn.getOutputStream());
			writer.write("client_id=" + this.owner.appId + "&client_secret=" + this.owner.appSecret
					+ "&grant_type=authorization_code&redirect_uri=" + LoginHelper.redirectUri + "&code=" + authCode);
			writer.flush();
			String response = LoginHelper.readStream(conn.getInputStream());
			JSONTokener jsonTokener = new JSONTokener(response);
			// A response that is not a JSON object fails this cast and counts as failure.
			JSONObject jsonObj = (JSONObject) jsonTokener.nextValue();
			// The owner's accessToken is set before the profile request, so if that request fails
			// the new token stays in memory while the saved session is left unchanged.
			this.owner.accessToken = jsonObj.getString("access_token");
			String userId = jsonObj.getString("user_id");
			String requestUrl = ServiceFactory.getBaseUrl() + "instagram/" + userId + "?fields=ig_id,username&access_token="
					+ this.owner.accessToken;
			Response response1 = new OkHttpClient().newCall(new Request.Builder().url(requestUrl).build()).execute();
			String content = response1.body().string();
			jsonTokener = new JSONTokener(content);
			jsonObj = (JSONObject) jsonTokener.nextValue();
			String fullUsername = jsonObj.getString("ig_id");
			String username = jsonObj.getString("username");
			SessionStore session = this.owner.session;
			String token = this.owner.accessToken;
			session.editor.putString("id", userId);
			session.editor.putString("name", username);
			session.editor.putString("access_token", token);
			session.editor.putString("username", username);
			// ig_id is saved under profile_picture and the username under both name and username;
			// commit writes synchronously here on the background thread.
			session.editor.putString("profile_picture", fullUsername);
			session.editor.commit();
			status = LoginHelper.MSG_SUCCESS;
		} catch (Exception e) {
			status = LoginHelper.MSG_FAILURE;
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ignored) {
				ignored.printStackTrace();
			}

		}
		this.owner.handler.sendMessage(this.owner.handler.obtainMessage(status, 1, 0));
	}

}
