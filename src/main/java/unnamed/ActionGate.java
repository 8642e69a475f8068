/*
 * Gates an action behind every registered pre-check: runWithChecks asks each handler in turn and
 * calls the subclass's proceed only when none of them returns true.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the registered pre-check handlers before proceeding; a handler that
 * reports true stops the flow, and retryable handlers get a task to rerun it.
 */
public abstract class ActionGate {

    /**
     * Keyed by getKey, so iteration order follows HashMap and is unspecified.
     */
    protected Map<String, PreCheckHandler> handlers = new HashMap<>();

    public final void runWithChecks(Context context, String requestId, String source, PayCallback payCallback) {
        for (PreCheckHandler handler : handlers.values()) {
            boolean result = handler.isAvailable(context);
            if (handler instanceof RetryableHandler) {
                ((RetryableHandler) handler).retryTask = new Runnable() {
                    @Override
                    public final void run() {
                        runWithChecks(context, requestId, source, payCallback);
                    }
                };
            }
            if (result) {
                return;
            }
        }
        proceed(context, requestId, source, payCallback);
    }

    public ActionGate() {
        // Handlers that a subclass registers later replace these if they share a key.
        registerHandler(new CommonNetworkInterceptor());
        registerHandler(new YoungerModeInterceptor());
    }

    public abstract void proceed(Context context, String requestId, String source, PayCallback payCallback);

    protected final void registerHandler(PreCheckHandler handler) {
        handlers.put(handler.getKey(), handler);
    }
}
