/*
 * Performs the HTTP calls for ApiClient. request runs attempts up to a configured count, and each
 * attempt goes through doRequest. doRequest picks a client, applies timeouts and the headers from
 * buildHeaders, then blocks on a queue until the client's callback reports a status or an error.
 * The status, response text and any error code are packed into an HttpResponse, and exceptions
 * become fixed error codes. The shared state field, read through isEnabled, decides both the
 * client class and whether retries happen.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public final class HttpUtil {
	/**
	 * Stays -1 until isEnabled first runs, which sets it to 1.
	 */
	private static int state = -1;
	public static HttpResponse request(final int method,String url, final Map<String,String> headers, final Map<String, String> entity, int connTimeout, int sockTimeout) {
		System.currentTimeMillis();
		int retryCount = VmsLogger.getRetryCount();
		HttpResponse httpResponse = null;
		// The loop repeats only after an exception; any returned status breaks out. Once isEnabled
		// returns true, retryCount is set to 0 and the test --retryCount > 0 fails, so only one
		// attempt runs; if it returned false, a retry count of 3 would allow three attempts.
		do {
			HashMap<String,Object> object = new HashMap<String,Object>();
			int errCode = -1;
			try {
				httpResponse = new HttpResponse();
				errCode = HttpUtil.doRequest(method, url, headers, entity, connTimeout, sockTimeout, object);
				httpResponse.statusCode = errCode;
				String responseData = (String)object.get("ResponseData");
				if(responseData == null) {
					responseData = "";
				}
				// check return status
				if(errCode != 200) {
					// the response body may carry a more specific error code
					String code = null;
					// For a non-200 status, a code parsed from the body takes precedence over the
					// HTTP status as errorCode; the body is kept in both cases.
					if(!responseData.isEmpty()) {
						code = ErrorCodeParser.parseErrorCode(responseData);
					}
					if(code != null) {
						httpResponse.errorCode = code;
						httpResponse.body = responseData;
						break;
					}
					httpResponse.errorCode = String.valueOf(errCode);
					httpResponse.body = responseData;
					break;
				}
				httpResponse.body = responseData;
				break;
			} catch(ClientProtocolException cpe) {
				Logger.error("HttpUtil",cpe.getMessage());
				httpResponse.errorCode = String.valueOf(ErrorCodes.code9921.code);
				httpResponse.body = ErrorCodes.code9921.message;
			} catch(UnsupportedEncodingException uee) {
				httpResponse.errorCode = String.valueOf(ErrorCodes.code9922.code);
				httpResponse.body = ErrorCodes.code9922.message;
			} catch(SocketException se) {
				httpResponse.errorCode = String.valueOf(ErrorCodes.code9925.code);
				httpResponse.body = "["+se.getClass().getSimpleName()+"]" + se.getMessage();
			} catch(IOException ioe) {
				httpResponse.errorCode = String.valueOf(ErrorCodes.code9923.code);
				httpResponse.body = "["+ioe.getClass().getSimpleName()+"]" + ioe.getMessage();
			} catch(Throwable t) {
				Logger.error("HttpUtil",t.getMessage());
				httpResponse.errorCode = String.valueOf(ErrorCodes.code9997.code);
				httpResponse.body = "["+t.getClass().getSimpleName()+"]" + t.getMessage();
			}finally {
				// After an exception errCode is still -1 here, so statusCode becomes -1; the
				// per-attempt result map is then emptied.
				httpResponse.statusCode = errCode;
				object.clear();
			}
			if(HttpUtil.isEnabled()) {
				retryCount = 0;
			}
		} while(--retryCount > 0);
		return httpResponse;
	}

	
	/**
	 * Turns the client's asynchronous callback into a blocking call. The callback writes the body
	 * into result and puts either a status Integer or a Throwable on the queue. This method takes
	 * the first item, returning the Integer or throwing the Throwable.
	 */
	private static int doRequest(int method, String url, Map<String, String> headers, Map<String, String> entity, int connectTimeout, int socketTimeout, final Map<String,Object> result) throws Throwable {
		int status = 0;
		final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void onSuccess(int status, Object responseData) {
				try {
					if (responseData != null)
						result.put("ResponseData", responseData);
					queue.put(status);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int status, Throwable error) {
				try {
					// A non-negative failure status is treated as an HTTP reply whose error
					// message becomes the body; a negative status is raised as the error.
					if (status >= 0) {
						final String respContent = error.getMessage();

						if (!TextUtils.isEmpty(respContent)) {
							result.put("ResponseData", respContent);
						}

						queue.put(status);

						return;
					}

					queue.put(error);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};

		HttpClient httpClient = HttpUtil.isEnabled() ? new HttpClientAlt() : new HttpClientImpl();
		Map<String, Object> params = new HashMap<String, Object>();

		// A timeout of 0 means the configured default; the response timeout follows the socket
		// timeout.
		params.put("connect_timeout", connectTimeout == 0 ? VmsLogger.getConnectTimeout() : connectTimeout);
		params.put("socket_timeout", socketTimeout == 0 ? VmsLogger.getSocketTimeout() : socketTimeout);
		params.put("response_timeout", socketTimeout == 0 ? VmsLogger.getSocketTimeout() : socketTimeout);

		httpClient.setConfig(params);

		headers = buildHeaders(headers);

		// Method 0 is GET; any other value is POST.
		if (method == 0) {
			httpClient.get(url, headers, entity, callback);
		} else {
			httpClient.post(url, headers, entity, callback);
		}

		Object object;

		try {
			// Blocks until a callback has put an item; an interrupt here is rethrown just like a
			// client error.
			object = queue.take();
		} catch (Throwable t) {
			object = t;
		}

		if (object instanceof Integer) {
			status = (Integer) object;
		} else if (object instanceof Throwable) {
			throw (Throwable) object;
		}

		return status;
	}
	
	@Deprecated
	public static HttpResponse requestWithPairs(int method, String url, List<NameValuePair> pairs, int connTimeout, int sockTimeout) {

		return requestWithHeaders(method, url, null, pairs, connTimeout, sockTimeout);
	}
	
	@Deprecated
	public static HttpResponse requestWithHeaders(int method, String url, Map<String, String> headers, List<NameValuePair> pairs, int connTimeout, int sockTimeout) {

		return request(method, url, headers, toMap(pairs), connTimeout, sockTimeout);
	}


    /**
     * Returns null for null input; a repeated name keeps its last value, and pair order is not
     * kept.
     */
    private static HashMap<String, String> toMap(List<NameValuePair> pairs) {

        if (pairs == null) return null;

        HashMap<String, String> map = new HashMap<String, String>();

        for (NameValuePair nameValuePair : pairs) {
            map.put(nameValuePair.getName(), nameValuePair.getValue());
        }

        return map;
    }

    /**
     * HttpHeaders config entries overwrite caller headers of the same name. Defaults for
     * Accept-Encoding, Accept, Referer and User-Agent are added only when missing, while non-empty
     * config values for the forwarding and location headers always overwrite. A null map is
     * replaced by a new one; otherwise the caller's map is changed in place.
     */
    private static Map<String, String> buildHeaders(Map<String, String> headers) {
    	
    	if(headers == null) {
    		headers = new HashMap<String, String>();
    	}
    	
    	Object header = VmsLogger.getConfig("HttpHeaders");
    	if (header instanceof Map) {
    		
    		Map<?, ?> map = (Map<?, ?>)header;
    		for (Map.Entry<?, ?> headerField : map.entrySet()) {
				
    			String key = (String) headerField.getKey();
    			Object value = headerField.getValue();
    			
    			if(value != null) {
    				headers.put(key, String.valueOf(value));
    			}
			}
    		
		}
    	
        if (!headers.containsKey("Accept-Encoding")) {
        	headers.put("Accept-Encoding", "gzip");
        }

        if (!headers.containsKey("Accept")) {
        	headers.put("Accept", "text/html,application/xhtml+xml,application/xml,application/json,application/octet-stream");
        }

        if (!headers.containsKey("Referer")) {

            String referrer = VmsLogger.getString("Referer");

            if (!TextUtils.isEmpty(referrer)) {
            	headers.put("Referer", referrer);
            }
        }
        
        if (!headers.containsKey("User-Agent")) {
        	headers.put("User-Agent", "VMS Android");
        }

        String sipXFF = VmsLogger.getString("X-Forwarded-For");

        if(!TextUtils.isEmpty(sipXFF)) {
        	headers.put("X-Forwarded-For", sipXFF);
        }

        String sLongitude = VmsLogger.getString("X-Xiaoying-Security-longitude");

        if(!TextUtils.isEmpty(sLongitude)) {
        	headers.put("X-Xiaoying-Security-longitude", sLongitude);
        }

        String sLatitude = VmsLogger.getString("X-Xiaoying-Security-latitude");

        if(!TextUtils.isEmpty(sLatitude)) {
        	headers.put("X-Xiaoying-Security-latitude", sLatitude);
        }

        return headers;
    }

    /**
     * Sets state to 1 on the first call and reports whether state is positive; the catch assigns 0
     * only if that assignment throws.
     */
    public static boolean isEnabled() {
		try {
			if(state == -1) {
				state = 1;
			}
		} catch(Throwable t) {
			state = 0;
		}
		return state > 0;
	}
}
