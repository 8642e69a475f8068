/*
 * Lazily created singleton holding the optional LogListener. LoggingInterceptor builds and reports
 * RequestLogEntry records only while a listener is set.
 */
package unnamed;

class LogInterceptorHolder {
    private static volatile LogInterceptorHolder instance;

    LogListener interceptor;

    private LogInterceptorHolder() {

    }

    public static LogInterceptorHolder getInstance() {
        if (instance == null) {
            synchronized (LogInterceptorHolder.class) {
                if (instance == null) {
                    instance = new LogInterceptorHolder();
                }
            }
        }
        return instance;
    }
}
