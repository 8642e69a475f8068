package unnamed;

import okhttp3.ResponseBody;

/**
 * An answer of the app's server: "data" is the payload of a successful answer; for a failed HTTP
 * call, code and the error body (also under body) are kept.
 */
public class ApiResponse2<T> {
    public boolean success;
    public int code;
    public String message;
    public T data;
    public transient ResponseBody body;
    public transient ResponseBody errorBody;

    public ApiResponse2() {
    }

    public ApiResponse2(int code, ResponseBody errorBody) {
        this.code = code;
        this.body = errorBody;
        this.errorBody = errorBody;
    }
}
