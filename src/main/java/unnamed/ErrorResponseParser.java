package unnamed;

import com.google.gson.Gson;

public final class ErrorResponseParser {
    /**
     * Returns null for anything other than ApiException2. Otherwise Gson reads the error body
     * stream into ServerErrorInfo and consumes it.
     */
    public static ServerErrorInfo parseErrorResponse(Throwable throwable) {
        if (!(throwable instanceof ApiException2))
            return null;
        ApiResponse2 resp = ((ApiException2) throwable).response;
        return new Gson().fromJson(resp.errorBody.charStream(), ServerErrorInfo.class);
    }
}
