package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.moblie.component.qvadconfig.model.AdConfigResp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad configs by display position. They are the JSON AdConfigResp kept under KEY_AD_CONFIG in
 * RemoteConfig; a position with no config has no providers.
 */
public final class AdConfigStore {
	public static final String KEY_AD_CONFIG = "ad_config";
	private static final Map<Integer, AdConfigResp.AdConfig> configs = new HashMap<>();

	/** Reads the configs again. */
	public static synchronized void reload() {
		configs.clear();
		String json = RemoteConfig.getInstance().getString(KEY_AD_CONFIG, null);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			AdConfigResp resp = new Gson().fromJson(json, AdConfigResp.class);
			for (AdConfigResp.AdConfig config : resp.getData()) {
				configs.put(Integer.parseInt(config.getDispPos()), config);
			}
		} catch (RuntimeException e) {
			DebugLogger.error("AdConfigStore: bad ad config " + e.getMessage());
		}
	}

	public static synchronized boolean has(int position) {
		return configs.containsKey(position);
	}

	/** The ad network codes configured for the position, in order. */
	public static synchronized List<String> getProviders(int position) {
		List<String> providers = new ArrayList<>();
		AdConfigResp.AdConfig config = configs.get(position);
		if (config != null && config.getState() != 0) {
			for (AdConfigResp.AdInfo info : config.getAd()) {
				providers.add(info.getCode());
			}
		}
		return providers;
	}

	/** A value of the position's "extend" JSON, or null. */
	public static synchronized String getValue(int position, String key) {
		AdConfigResp.AdConfig config = configs.get(position);
		if (config == null || TextUtils.isEmpty(config.getExtend())) {
			return null;
		}
		try {
			JSONObject extend = new JSONObject(config.getExtend());
			return extend.has(key) ? extend.optString(key) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
