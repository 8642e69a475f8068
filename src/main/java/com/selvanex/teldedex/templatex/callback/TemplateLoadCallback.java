package com.selvanex.teldedex.templatex.callback;

/**
 * Result of an asynchronous template query. onSuccess gets the loaded data together with the
 * error state of the load (null when the data came without error); onError reports a failed load.
 */
public interface TemplateLoadCallback<T> {

    /**
     * Where the data came from, or why a load ended without fresh data.
     */
    class TemplateLoadError {
        public static final int SOURCE_REMOTE = 0;
        public static final int SOURCE_CACHE = 1;

        public final int code;
        public final String msg;

        public TemplateLoadError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    void onSuccess(TemplateLoadError error, T data);

    default void onError(int code, String msg) {
    }
}
