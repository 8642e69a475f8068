/*
 * Holds a request's URL, string parameters, headers and extras, and delivers its outcome to one
 * Callback. dispatch maps success to result type 0 and failure to 1, and passes the request itself
 * as the sender.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BaseRequest {

	public static interface Callback {
		public void onResult(final Object sender, final int resultType,
				final Object result);
	}

	/**
	 * A TreeMap, so extras stay sorted by key.
	 */
	protected TreeMap<String, Object> extras;

	protected Map<String, String> params;
	protected Map<String, String> headers;
	protected String url;
	protected Callback callback;
	protected String tag;

	public BaseRequest() {
		extras = new TreeMap<String, Object>();
		// LinkedHashMap keeps parameters in insertion order; putting an existing key replaces its
		// value without moving it.
		params = new LinkedHashMap<String, String>();
		headers = new LinkedHashMap<String, String>();
		tag = null;
	}

	public Map<String, String> getParams() {
		return this.params;
	}

	public final void setCallback(Callback callback) {
		this.callback = callback;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Null values are skipped and others are stored via toString, so putParam("n", 5) stores "5".
	 */
	public final void putParam(String key, Object value) {
		if (value != null) {
			this.params.put(key, value.toString());
		}
	}

	public final void putAllParams(Map<String, Object> paramsMap) {
		if (paramsMap == null) {
			return;
		}

		Set<Map.Entry<String,Object>> entrys=paramsMap.entrySet();
		if(entrys==null){
			return;
		}
		
		for(Map.Entry<String,Object> entry: entrys) {
			if(entry!=null){
				if(entry.getValue()!=null){
					this.params.put(entry.getKey(), entry.getValue().toString());
				}
			}
		}
	}

	public final String getUrl() {
		return url;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * With no callback set this does nothing; any exception thrown by the callback is printed and
	 * swallowed, so callers never see it.
	 */
	public final void dispatch(final boolean success, final Object result) {
		if (callback != null) {
			int type = success ? 0 : 1;
			try {
				callback.onResult(this, type, result);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final void putExtra(String key, Object value) {
		if (value != null) {
			extras.put(key, value);
		}
	}

	public final String getFirstParam() {
		if (params == null) {
			return null;
		} else {
			return params.get("a");
		}
	}

}
