/*
 * Builds and sends signed API calls. The constructor fills three parameter maps (common, auth and
 * device) from fixed defaults, config values and a caller Bundle, and createRequest copies the
 * common map into a BaseRequest tagged with the salt. postApi and callApi take such a request, add
 * headers drawn from config and parameters, and send it through HttpUtil, either as a POST
 * carrying an MD5 signature or as a GET with renamed parameters. They turn the reply into JSON or
 * an error object and hand it to request.dispatch. setValue stores auth and device values and
 * records in stateFlags whether each is present; isSignatureReady reads that state, and the two
 * nested response handlers call setValue with values taken from server replies.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

	/**
	 * Set together with socialId by SessionKeyResponse, and only after a reply carrying a key
	 * object is accepted.
	 */
	public String socialType;
	public String socialId;

	/**
	 * Sent with every request built by createRequest; insertion order is kept because each of the
	 * three maps is a LinkedHashMap.
	 */
	public HashMap<String,Object> commonParams;
	/**
	 * Holds the values under "f" and "h"; setValue writes them, getValue reads them and
	 * isSignatureReady checks them.
	 */
	public HashMap<String,Object> authParams;

	/**
	 * Holds one value, stored under "h" but addressed as "device_h" by setValue and getValue so it
	 * does not clash with the auth "h".
	 */
	public HashMap<String,Object> deviceParams;

	/**
	 * When true, postApi and callApi append "/" plus the request's first parameter to the URL; it
	 * starts true and changes only if the SetMethodName config value is a Boolean.
	 */
	private boolean setMethodName;
	
	/**
	 * Appended last to the signature input in postApi, and passed as the tag of each request built
	 * here.
	 */
	private String salt;

	/**
	 * Bit set of value state: for e, device_h, f and h, setValue clears a lower bit (0x01, 0x04,
	 * 0x10, 0x40) and sets or clears the bit above it (0x02, 0x08, 0x20, 0x80) according to
	 * whether the value is non-null; the response handlers also clear 0x10 and 0x40.
	 */
	public int stateFlags = 0;

	public ApiClient(Bundle extras) {
		this.commonParams = new LinkedHashMap<String, Object>();
    	this.authParams = new LinkedHashMap<String, Object>();
    	this.deviceParams = new LinkedHashMap<String, Object>();
    	
    	this.setMethodName = true;
    	
    	this.salt = "";
    	
    	// Defaults go in first so that Bundle entries copied below replace them under the same
    	// keys.
    	commonParams.put("a", "");
		commonParams.put("b", "1.0");
		commonParams.put("c", VmsLogger.getString("AppKey"));
		commonParams.put("d", VmsLogger.getString("AppSecret"));
		commonParams.put("e", "");
		commonParams.put("i", "");
		commonParams.put("j", "");
		commonParams.put("k", "3.0.0");
		commonParams.put("l", "");
		
		authParams.put("f", "");
		authParams.put("h", "");

		if(!extras.isEmpty()) {
			// The salt is read and removed from the caller's Bundle before the copy loop, so it
			// lives only in this.salt and is not copied into commonParams.
			this.salt = extras.getString("salt");
			extras.remove("salt");
			Set<String> keys = extras.keySet();
			for (String key : keys) {
				// Each remaining value is turned into text with String.valueOf, so a null Bundle
				// value becomes the string "null".
				commonParams.put(key, String.valueOf(extras.get(key)));
			}
		}
		
		deviceParams.put("h", "");
		// Any failure while reading the config is printed, and the default of true is kept.
		try {
			Object object = VmsLogger.getConfig("SetMethodName");
			if(object instanceof Boolean) {

				setMethodName = (Boolean)object;
			}
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Looks up a social network's URL in the SocialURLMap config; returns null when that config is
	 * not a Map or has no entry for the name.
	 */
	public static String getSocialUrl(String socialName) {
		
		Object object = VmsLogger.getConfig("SocialURLMap");
		if(!(object instanceof Map<?, ?>)) {
			return null;
		}
		
		String url = null;
		
		Map<String,String> map = (Map<String, String>) object;
		
		try {
			url = map.get(socialName);
		} catch(Throwable t) {
			t.printStackTrace();
		}
		
		return url;
	}
	
	/**
	 * Sends the request as a signed POST and dispatches the parsed reply. Returns false only when
	 * the URL is empty, after dispatching a code9913 error object; otherwise it returns true,
	 * whether or not the call succeeded.
	 */
	public final boolean postApi(BaseRequest request) {
		String requestUrl = request.getUrl();
		
		// Unix time in whole seconds, stored as parameter "l" before the params are read, so the
		// value is both sent and signed.
		String timestamp = ""+System.currentTimeMillis()/1000;

		request.putParam("l",timestamp);

		Map<String, Object> params = (Map) request.getParams();
		
		if(params == null) {
			params = new LinkedHashMap<String, Object>();
		}


		VmsLogger.log("VMS", "[XY-SDK]" + params.keySet());
		if (TextUtils.isEmpty(requestUrl)) {
			JSONObject errorObj = null;
			VmsLogger.log("VMS", "[XY-SDK]:" + ErrorCodes.code9913.message);
			errorObj = new JSONObject();
			try {
				errorObj.put("errCode", ErrorCodes.code9913.code);
				errorObj.put("errMsg", ErrorCodes.code9913.message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			request.dispatch(false, errorObj);
			return false;
		}
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if(params != null) {
			// Any "j" already present is dropped, because the signature computed below is added
			// under that key.
			params.remove("j");
			Set<Map.Entry<String,Object>> set = params.entrySet();
			for (Map.Entry<String,Object> entry : set) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Entries with an empty key or a null value are not sent.
				if(!TextUtils.isEmpty(key) && value != null) {
					pairs.add(new BasicNameValuePair(key,value.toString()));
				}
			}
		}
		long begin = System.currentTimeMillis();
		String firstParam = request.getFirstParam();
		VmsLogger.log("VMS", "[XY-SDK]Before execute API["+firstParam+"]");
		if (setMethodName) {
			requestUrl += "/" + firstParam;
		}
		
		String sCountryCode = VmsLogger.getString("CountryCode");

		// get ProductId
		String productId = VmsLogger.getString("ProductId");

		String path = null;
		try {
			 // Only the URL path is signed, taken after the optional method-name suffix is
			 // appended; the host and any query string do not affect it.
			 path = new URL(requestUrl).getPath();
			 
			 String random = (String)params.get("i");
			 String finalTimestamp = (String)params.get("l");

			 String body2 = finalTimestamp;

			 String salt = this.salt;

			 // signature: md5 of "POST" + path + i + l + salt
			 StringBuilder sb = new StringBuilder();
			 // Example: for path "/api/m", i "ab", l "1000" and salt "s", the input is
			 // "POST/api/mab1000s"; an empty i is left out, which gives "POST/api/m1000s".
			 sb.append("POST").append(path);
			 if(!TextUtils.isEmpty(random)) {
				 sb.append(random);
			 }
			 sb.append(body2).append(salt);

			 String j = Md5Util.md5(sb.toString());
			
			 pairs.add(new BasicNameValuePair("j",j));
			 pairs.add(new BasicNameValuePair("m", productId));
			 //add country Code;
			 if (!TextUtils.isEmpty(sCountryCode)) {
				 pairs.add(new BasicNameValuePair("n", sCountryCode));
			 }
		} catch (MalformedURLException e) {
			// On a malformed URL the request is still sent, but without j, m and n.
			e.printStackTrace();
		}

		// Country code and product id go out both as headers and, when the URL parsed, as body
		// parameters n and m.
		Map<String, String> headers = new LinkedHashMap<String, String>();

		if (!TextUtils.isEmpty(sCountryCode)) {
			headers.put("X-Xiaoying-Security-countryCode", sCountryCode);
		}

		headers.put("X-Xiaoying-Security-productId", productId);

		// The e and f parameter values are copied into headers only when they are non-empty.
		String sDuid = (String)params.get("e");

		if(!TextUtils.isEmpty(sDuid)) {
			headers.put("X-Xiaoying-Security-duid", sDuid);
		}

		String sAuid = (String)params.get("f");

		if(!TextUtils.isEmpty(sAuid)) {
			headers.put("X-Xiaoying-Security-auid", sAuid);
		}

		// Method 1 makes HttpUtil send a POST; the pairs are flattened into a map there, so a
		// repeated name keeps only its last value.
		HttpResponse replyStr = HttpUtil.requestWithHeaders(1, requestUrl, headers, pairs, VmsLogger.getConnectTimeout(), VmsLogger.getSocketTimeout());

        long end = System.currentTimeMillis();
        VmsLogger.log("VMS", "[XY-SDK]After execute API["+firstParam+"], cost["+(end-begin)+"]");
        begin = System.currentTimeMillis();
        Object jsonObject = null;
        boolean isSuccess = replyStr.isSuccess();
        try {
        	if(!isSuccess) {
                // A numeric error code from the reply becomes errCode; a missing or non-numeric
                // code falls back to code9980.
                String errorCode = replyStr.errorCode;
                int err = ErrorCodes.code9980.code;
                if(!TextUtils.isEmpty(errorCode)) {
                	try {
						err = Integer.parseInt(errorCode);
					} catch (Exception e) {
						err = ErrorCodes.code9980.code;
					}
                }
				JSONObject errorJson = new JSONObject();
				errorJson.put("errCode", err);
				errorJson.put("errMsg", replyStr.body);
				jsonObject = errorJson;
			} else {

                String json = replyStr.body;
                // A body that is empty or shorter than two characters leaves jsonObject null while
                // isSuccess stays true.
                if(TextUtils.isEmpty(json)) {
                	// no data to parse
                } else {
                    if(json.length() < 2) {
                    	// too short to be JSON
                    } else {
                    	// The first and last characters choose the type: "[...]" becomes a
                    	// JSONArray and "{...}" a JSONObject. Anything else is wrapped as a
                    	// code9999 error object holding the raw body, and isSuccess stays true in
                    	// that case.
                    	if(json.charAt(0) == '[' && json.charAt(json.length() - 1) == ']') {
                    		jsonObject = new JSONArray(json);
                    	} else if(json.charAt(0) == '{' && json.charAt(json.length() - 1) == '}') {
                            jsonObject = new JSONObject(json);
                    	} else {

                            JSONObject errorJson = new JSONObject();
                            errorJson.put("errCode", ErrorCodes.code9999.code);
                            errorJson.put("errMsg", replyStr.body);
                            jsonObject = errorJson;
                    	}
                    }
				}
			}
        } catch(Exception e) {

            // A JSON parse failure turns the result into a code9999 error that carries the
            // exception message, and marks the call as failed.
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("errCode", ErrorCodes.code9999.code);
                errorJson.put("errMsg", e.getMessage());
                jsonObject = errorJson;
            } catch (JSONException je) {
                je.printStackTrace();
            }

			isSuccess = false;
        }
        end = System.currentTimeMillis();
        VmsLogger.log("VMS", "[XY-SDK]Parse API["+request.getFirstParam()+"] data, cost["+(end-begin)+"]");

		if(VmsLogger.isDebug()) {
			if (jsonObject != null) {
				VmsLogger.log("VMS", "[XY-SDK]jsonObject = " + jsonObject.toString());
			} else {
				VmsLogger.log("VMS", "[XY-SDK]response Raw= " + replyStr.body);
			}
		}
	    // dispatch receives a JSONObject, a JSONArray or null.
	    request.dispatch(isSuccess,jsonObject );
	    return true;
	}
	
	
	/**
	 * Follows the same flow as postApi but sends a GET, with no signature, no timestamp and no
	 * removal of "j". The body is a new map that renames a, b, c and i to requestMethod,
	 * serverVer, appKey and requestParam and adds countryCode and productId.
	 */
	public final boolean callApi(BaseRequest request) {
		String requestUrl = request.getUrl();
		Map<String, Object> params = (Map) request.getParams();
		if(params == null) {
			params = new LinkedHashMap<String, Object>();
		}
		VmsLogger.log("VMS", "[XY-SDK]" + params.keySet());
		if (TextUtils.isEmpty(requestUrl)) {
			JSONObject errorObj = null;
			VmsLogger.log("VMS", "[XY-SDK]:" + ErrorCodes.code9913.message);
			errorObj = new JSONObject();
			try {
				errorObj.put("errCode", ErrorCodes.code9913.code);
				errorObj.put("errMsg", ErrorCodes.code9913.message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			request.dispatch(false, errorObj);
			return false;
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		
		if(params != null) {
			Set<Map.Entry<String,Object>> set = params.entrySet();
			for (Map.Entry<String,Object> entry : set) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if(!TextUtils.isEmpty(key) && value != null) {
					pairs.add(new BasicNameValuePair(key,value.toString()));
				}
			}
		}
		long begin = System.currentTimeMillis();
		String firstParam = request.getFirstParam();
		VmsLogger.log("VMS", "[XY-SDK]Before execute API["+firstParam+"]");
		if (setMethodName) {
			requestUrl += "/" + firstParam;
		}
		
		String sCountryCode = VmsLogger.getString("CountryCode");

		// get ProductId
		String productId = VmsLogger.getString("ProductId");
		// A missing source key leaves a null value under the new name.
		Map mapObjs = new LinkedHashMap();

		if(params != null) {
			mapObjs.put("requestMethod",params.get("a"));
			mapObjs.put("serverVer",params.get("b"));
			mapObjs.put("appKey",params.get("c"));
			mapObjs.put("requestParam",params.get("i"));
			//add country Code;
			if (!TextUtils.isEmpty(sCountryCode)) {
				mapObjs.put("countryCode", sCountryCode);
			}
			mapObjs.put("productId", productId);
		}

		Map<String, String> headers = new LinkedHashMap<String, String>();

		if (!TextUtils.isEmpty(sCountryCode)) {
			headers.put("X-Xiaoying-Security-countryCode", sCountryCode);
		}

		headers.put("X-Xiaoying-Security-productId", productId);

		String sDuid = (String)params.get("e");

		if(!TextUtils.isEmpty(sDuid)) {
			headers.put("X-Xiaoying-Security-duid", sDuid);
		}

		String sAuid = (String)params.get("f");

		if(!TextUtils.isEmpty(sAuid)) {
			headers.put("X-Xiaoying-Security-auid", sAuid);
		}

		Log.d("fxq","strServerURL ="+requestUrl);
		// Method 0 makes HttpUtil issue a GET.
		HttpResponse replyStr = HttpUtil.request(0, requestUrl, headers, mapObjs, VmsLogger.getConnectTimeout(), VmsLogger.getSocketTimeout());

        long end = System.currentTimeMillis();
        VmsLogger.log("VMS", "[XY-SDK]After execute API["+firstParam+"], cost["+(end-begin)+"]");
        begin = System.currentTimeMillis();
        // Reply handling from here on matches postApi, step for step.
        Object jsonObject = null;
        boolean isSuccess = replyStr.isSuccess();
        try {
        	if(!isSuccess) {
                String errorCode = replyStr.errorCode;
                int err = ErrorCodes.code9980.code;
                if(!TextUtils.isEmpty(errorCode)) {
                	try {
						err = Integer.parseInt(errorCode);
					} catch (Exception e) {
						err = ErrorCodes.code9980.code;
					}
                }
				JSONObject errorJson = new JSONObject();
				errorJson.put("errCode", err);
				errorJson.put("errMsg", replyStr.body);
				jsonObject = errorJson;
			} else {

                String json = replyStr.body;
                if(TextUtils.isEmpty(json)) {
                	// no data to parse
                } else {
                    if(json.length() < 2) {
                    	// too short to be JSON
                    } else {
                    	if(json.charAt(0) == '[' && json.charAt(json.length() - 1) == ']') {
                    		jsonObject = new JSONArray(json);
                    	} else if(json.charAt(0) == '{' && json.charAt(json.length() - 1) == '}') {
                            jsonObject = new JSONObject(json);
                    	} else {

                            JSONObject errorJson = new JSONObject();
                            errorJson.put("errCode", ErrorCodes.code9999.code);
                            errorJson.put("errMsg", replyStr.body);
                            jsonObject = errorJson;
                    	}
                    }
				}
			}
        } catch(Exception e) {

            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("errCode", ErrorCodes.code9999.code);
                errorJson.put("errMsg", e.getMessage());
                jsonObject = errorJson;
            } catch (JSONException je) {
                je.printStackTrace();
            }

			isSuccess = false;
        }
        end = System.currentTimeMillis();
        VmsLogger.log("VMS", "[XY-SDK]Parse API["+request.getFirstParam()+"] data, cost["+(end-begin)+"]");

		if(VmsLogger.isDebug()) {
			if (jsonObject != null) {
				VmsLogger.log("VMS", "[XY-SDK]jsonObject = " + jsonObject.toString());
			} else {
				VmsLogger.log("VMS", "[XY-SDK]response Raw= " + replyStr.body);
			}
		}
	    request.dispatch(isSuccess,jsonObject );
	    return true;
	}

	
	/**
	 * Returns the LanguageCode config value; when that is empty it returns the default Locale's
	 * toString form, such as "en_US".
	 */
	public static String getLocale() {
		
		String locale = VmsLogger.getString("LanguageCode");
		
		if(TextUtils.isEmpty(locale)) {
			locale = Locale.getDefault().toString();
		}
		
		return locale;
	}
	
	/**
	 * The request carries the common parameters only; auth and device values are not included.
	 */
	public final BaseRequest createRequest(String identifier, BaseRequest.Callback callback) {
		return createRequestWithParams(identifier,commonParams,callback);
	}
	
	/**
	 * The map's entries go to putAllParams, the identifier becomes the URL and the salt becomes
	 * the tag.
	 */
	public final BaseRequest createRequestWithParams(String identifier, HashMap<String,Object> map,BaseRequest.Callback callback) {
		
		BaseRequest request = new BaseRequest();
		
		request.putAllParams(map);
		request.setUrl(identifier);
		request.setTag(salt);
		request.setCallback(callback);
		
		return request;
	}
	
	/**
	 * Routes a value by name: f and h go to authParams, e to commonParams, and device_h to
	 * deviceParams under key h; any other name changes nothing. A null value removes the key
	 * instead of storing it. Example: with stateFlags 0, setValue("h", "k") gives 0x80, and
	 * setValue("h", null) brings it back to 0.
	 */
	public final void setValue(String name,String value) {
		if(this.authParams != null) {
			HashMap<String,Object> map = null;
			if("f".equals(name) || "h".equals(name)) {
				map = authParams;
				if("f".equals(name)) {
					this.stateFlags &= ~0x10;
					this.stateFlags = (value == null ? this.stateFlags & ~0x20 : this.stateFlags | 0x20);
				} else if("h".equals(name)) {
					this.stateFlags &= ~0x40;
					this.stateFlags = (value == null ? this.stateFlags & ~0x80 : this.stateFlags | 0x80);
				}
			} else if("e".equals(name)) {
				map = commonParams;
				if("e".equals(name)) {
					this.stateFlags &= ~0x01;
					this.stateFlags = (value == null ? this.stateFlags & ~0x02 : this.stateFlags | 0x02);
				}
			} else if("device_h".equals(name)) {
				map = deviceParams;
				name = "h";
				this.stateFlags &= ~0x04;
				this.stateFlags = (value == null ? this.stateFlags & ~0x08 : this.stateFlags | 0x08);
			}
			if(map != null) {
				if(value != null) {
					map.put(name, value);
				} else {
					map.remove(name);
				}
			}
		}
	}

	/**
	 * True only when f and h are both non-null and non-empty in authParams and bit 0x80 is set,
	 * which only setValue("h", non-null) does; the empty h put in by the constructor therefore
	 * reads as not ready.
	 */
	public final boolean isSignatureReady() {
		Object f = this.authParams.get("f");
		Object h = this.authParams.get("h");

		if(f == null || h == null) {
			return false;
		}

		if(TextUtils.isEmpty(String.valueOf(f)) || TextUtils.isEmpty(String.valueOf(h))) {
			return false;
		}
		if((this.stateFlags & 0x80) != 0x80) {
			return false;
		}
		return true;
	}

	/**
	 * Follows setValue's routing, except that any name other than f, h and device_h is read from
	 * commonParams; the stored object is cast to String.
	 */
	public final String getValue(String name) {
		String value = null;
		HashMap<String,Object> map = null;
		if("f".equals(name) || "h".equals(name)) {
			map = authParams;
		} else if("device_h".equals(name)) {
			map = deviceParams;
			name = "h";
		} else {
			map = commonParams;
		}
		if(map != null) {
			value = (String) map.get(name);
		}
		return value;
	}
	

	/**
	 * Reply handler that stores the returned id on the client as "f".
	 */
	public static final class AuidResponse extends ApiResponse {
	
	    final ApiClient apiClient;
    
		public AuidResponse(ApiClient apiClient) {
			this.apiClient = apiClient;
		}
	
	    @Override
	    public final void onResult(Object tag, int statusCode, Object data) {

	        // Bit 0x10 is cleared on every reply, success or not.
	        this.apiClient.stateFlags &= ~0x10;

			// Only a status-0 reply with data is inspected; any other reply passes to the
			// superclass unchanged.
			if(statusCode == 0) {
				if(data != null) {
					JSONObject jsonObject = (JSONObject)data;
					// An empty or missing id turns the reply into failure status 1 with a code9980
					// error object.
					String uuid = (String)jsonObject.opt("a");
					if(!TextUtils.isEmpty(uuid)) {
						this.apiClient.setValue("f", uuid);
					} else {
						statusCode = 1;
						try {
							JSONObject obj = new JSONObject();
							obj.put("errCode", ErrorCodes.code9980.code);
							obj.put("errMsg", ErrorCodes.code9980.message);
							data = obj;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			super.onResult(tag,statusCode,data);
	    }
    
	}

	/**
	 * Reply handler that stores the returned session key as "h" and records the social type and id
	 * it was created with.
	 */
	public static final class SessionKeyResponse extends ApiResponse {
	
		final String socialIdValue;
		final String socialTypeValue;
	    final ApiClient apiClient;
	
		public SessionKeyResponse(ApiClient apiClient,String socialTypeValue,String socialIdValue) {
			this.apiClient = apiClient;
			this.socialTypeValue = socialTypeValue;
			this.socialIdValue = socialIdValue;
		}
	
	    @Override
	    public final void onResult(Object tag, int statusCode, Object data) {

	        // Bit 0x40 is cleared on every reply, success or not.
	        this.apiClient.stateFlags &= ~0x40;
		
			if(statusCode == 0) {
				if(data != null) {
					JSONObject jsonObject = (JSONObject)data;
					JSONObject skeyObject = jsonObject.optJSONObject("a");
					if(skeyObject != null) {
						// optString yields an empty string when the inner "a" is missing, and
						// setValue still sets 0x80 for it, but isSignatureReady then fails on the
						// empty h.
						String skey = skeyObject.optString("a");
						this.apiClient.setValue("h", skey);

						// Social type and id are recorded only once a key object has arrived.
						this.apiClient.socialType = this.socialTypeValue;
						this.apiClient.socialId = this.socialIdValue;
					} else {
						statusCode = 1;
						try {
							JSONObject obj = new JSONObject();
							obj.put("errCode", ErrorCodes.code9980.code);
							obj.put("errMsg", ErrorCodes.code9980.message);
							data = obj;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			super.onResult(tag,statusCode,data);
	    }
	}
}
