/*
 * Builds the JSON error strings used across the client, and holds an optional ErrorJsonConfig,
 * which LoggingInterceptor checks, in a lazily created singleton.
 */
package unnamed;

import com.google.gson.Gson;

public class ErrorJsonHelper {

    private static volatile ErrorJsonHelper instance;

    ErrorJsonConfig config;

    private ErrorJsonHelper() {

    }

    /**
     * Produces a JsonParams with the fixed errorCode -2017 and the given errorMsg, serialised by a
     * new Gson instance.
     */
    public static String buildErrorJson(String errorMsg) {
        JsonParams baseParams = new JsonParams();
        baseParams.put("errorCode", Integer.valueOf(-2017));
        baseParams.put("errorMsg", errorMsg);
        return new Gson().toJson(baseParams);
    }

    public static ErrorJsonHelper getInstance() {
        if (instance == null) {
            synchronized (ErrorJsonHelper.class) {
                if (instance == null) {
                    instance = new ErrorJsonHelper();
                }
            }
        }
        return instance;
    }
}
