/*
 * Wraps the private "Instagram_Preferences" SharedPreferences file; getters return null for absent
 * keys, and the public editor is the one TokenExchangeThread fills and commits after a successful
 * login.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionStore {
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public SessionStore(Context context) {
		this.prefs = context.getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	public final String getAccessToken() {
		return this.prefs.getString("access_token", null);
	}

	public final String getUserId() {
		return this.prefs.getString("id", null);
	}

	public final String getName() {
		return this.prefs.getString("name", null);
	}

	public final String getUsername() {
		return this.prefs.getString("username", null);
	}


}
