/*
 * Collects the outcome of a BaseRequest through its Callback and then exposes the payload as a
 * JSON array or JSON object. onResult must run first; until then data is null and the getters
 * return 0 or null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse implements BaseRequest.Callback{
	
	/**
	 * Stays 2 until onResult runs; dispatch only passes 0 for success or 1 for failure.
	 */
	public int resultType = 2;
	public Object source;
	public Object data;
	
	public int errCode = -1;
	public String errMsg = "Not Executed";
	
	@Override
	public void onResult(Object sender, int resultType, Object result) {
		this.resultType = resultType;
		this.source = sender;
		this.data = result;
		
		if(resultType == 0){
			errCode = 0;
			
			errMsg = "Success";
		}else{
			// On failure the result must be a JSONObject or this cast throws; with no errMsg key
			// the whole JSON text is used, so {"code":5} gives errCode -1 and errMsg {"code":5}.
			JSONObject json = (JSONObject) result;
			errCode = json.optInt("errCode", -1);
			errMsg = json.optString("errMsg", json.toString());
		}
	}

	public final int getListSize() {
		Object o = data;
		int size = 0;

		if (o != null) {
			if (o instanceof JSONArray) {
				size = ((JSONArray) o).length();
			}
		}

		return size;
	}

	public final Object getListItem(int index) {
		Object o = data;
		Object d = null;

		if (o != null) {
			if (o instanceof JSONArray) {
				JSONArray ja = (JSONArray) o;
				if ((index >= 0) && (index < ja.length())) {
					d = ja.opt(index);
				}
			}
		}

		return d;
	}

	public final Object getFieldValue(final String field) {
		Object o = data;
		Object r = null;
		if (o != null) {
			if (o instanceof JSONObject) {
				JSONObject json = (JSONObject) o;
				r = json.opt(field);
			}
		}
		return r;
	}

	public final String getFieldString(final String field) {
		Object o = data;
		String r = null;

		if (o != null) {
			if (o instanceof JSONObject) {
				JSONObject json = (JSONObject) o;
				// optString gives "" for a missing key, while null here means data is not a
				// JSONObject.
				r = json.optString(field);
			}
		}

		return r;
	}
	
}
