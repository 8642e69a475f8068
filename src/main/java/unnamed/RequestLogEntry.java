/*
 * Record of one logged HTTP call, filled in by LoggingInterceptor; toString prints each field on
 * its own labelled line between separator rows.
 */
package unnamed;

public final class RequestLogEntry {
    public long costMillis;
    public int errorCode;
    public String errorMsg;
    public String method;
    public String requestParams;
    public int statusCode;
    public String url;

    public final String toString() {
        return "============= \nURL ==> " + this.url + "\nMethod ==> " + this.method + "\nParam ==> " + this.requestParams + "\nStatusCode ==> " + this.statusCode + "\nErrorCode ==> " + this.errorCode + "\nErrorMsg ==> " + this.errorMsg + "\nCostMills ==> " + this.costMillis + "\n============= ";
    }
}
