package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.util.HashSet;
import java.util.Random;

public final class UrlPreloader {
    private static HashSet<String> requestedUrls = new HashSet<>();
    private static HttpClient httpClient;

    /**
     * Requests the URL in the background. Empty or non-http URLs, URLs already recorded, and calls
     * that miss the random draw do nothing.
     */
    static void preloadUrl(final String url) {

        // only about one call in a hundred is actually requested
        final int number = new Random().nextInt(100);

        Log.d("Orin", "handleRequest=" + url + ",Thread=" + Thread.currentThread().getName() + ",number=" + number);

        // startsWith("http") also admits https URLs.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && !requestedUrls.contains(url) && number == 50) {
            // The single TRUE only carries the work onto the IO scheduler instead of the caller's
            // thread.
            EventStream
                    .of(Boolean.TRUE)
                    .subscribeOn(IoScheduler.instance())
                    .doOnNext(new Consumer() {
                        @Override
                        public final void accept(Object object) throws Exception {
                            // Built on first use and reused for every later request.
                            if (UrlPreloader.httpClient == null) {
                                UrlPreloader.httpClient = ServiceFactory.create(new AnalysisEventListener(), DeviceUserProxy.getDuid()).build();
                            }
                            final CallFactory call = CallFactory.newCall(UrlPreloader.httpClient, new Request.RequestBuilder().url(url).build(), false);
                            try {
                                CallEnqueuer.enqueue(call);
                                // Recorded only after enqueue returns without throwing, so a URL
                                // whose enqueue failed can be requested again.
                                UrlPreloader.requestedUrls.add(url);
                                Log.e("Orin", "handleRequest=" + url + ",Thread=" + Thread.currentThread().getName() + ",number=" + number);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).subscribe(new StreamObserver() {//订阅者
                @Override
                public final void onSubscribe(Disposable disposable) {
                }

                @Override
                public final void onNext(Object object) {
                }

                @Override
                public final void onError(Throwable throwable) {
                }

                @Override
                public final void onComplete() {
                }
            });
        }
    }

}
