package unnamed;

/**
 * The error answer of the app's server: HTTP code, the server's error code and its message.
 */
public class ServerErrorInfo {
    public int code;
    public int errorCode;
    public String message;
    public String response;
}
