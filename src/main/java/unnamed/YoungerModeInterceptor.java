/*
 * A pre-check step for teen mode. When teen mode is on, it hands the pay result to
 * PayManagerFacade.handlePayResult and reruns retryTask after each success, up to a limit. Every
 * callback, success or error, first resets the pay state.
 */
package unnamed;

import android.content.Context;

/**
 * Description :青少年的拦截器
 */
public final class YoungerModeInterceptor extends RetryableHandler {

    /**
     * Counts successful callbacks on this instance across isAvailable calls. The first two
     * successes run retryTask. The third pushes the count to 3, which resets it to 0 without a
     * retry.
     */
    int retryCount = 0;

    @Override
    public String getKey() {
        return "YoungerInterceptor";
    }

    /**
     * Outside teen mode it never intercepts. In teen mode it always returns true and leaves the
     * outcome to handlePayResult.
     */
    @Override
    public boolean isAvailable(Context context) {
        if (!YoungerModeManager.getInstance().enabled) return false;

        YoungerModeListener youngerModeListener = new YoungerModeListener() {
            @Override
            public void onSuccess() {
                //重置缓存的支付信息
                PayManagerFacade.getInstance().resetPayState();
                retryCount++;
                // 超过重试次数后重置计数，不再重试
                if (retryCount > 2) {
                    retryCount = 0;
                    return;
                }
                // When retryTask is null, a success only resets the state and the count goes on
                // rising.
                if (retryTask != null) {
                    retryTask.run();
                }
            }

            @Override
            public void onError(Throwable error) {
                // An error resets the pay state but leaves retryCount unchanged.
                PayManagerFacade.getInstance().resetPayState();
            }
        };
        PayManagerFacade.getInstance().handlePayResult(context, youngerModeListener);
        return true;
    }
}
