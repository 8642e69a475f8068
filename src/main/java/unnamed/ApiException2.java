package unnamed;

import retrofit2.HttpException;

/**
 * A failed HTTP call to the app's server: its status code, message and the error answer.
 */
public class ApiException2 extends RuntimeException {
    public final int code;
    public final String message;
    public final ApiResponse2 response;

    public ApiException2(int code, String message, ApiResponse2 response) {
        super(message);
        this.code = code;
        this.message = message;
        this.response = response;
    }

    /**
     * The exception for a Retrofit HTTP error, keeping its error body.
     */
    public static ApiException2 from(HttpException e) {
        retrofit2.Response<?> r = e.response();
        return new ApiException2(e.code(), e.message(), new ApiResponse2<>(e.code(), r != null ? r.errorBody() : null));
    }
}
