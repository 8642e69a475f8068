/*
 * Fires occasional background GET requests that warm URLs. preloadUrl draws a random number and
 * schedules a request on the RxJava io scheduler only for a non-empty http URL not yet recorded
 * and a draw of 50. The lazily built OkHttpClient and the set of recorded URLs are static and
 * shared across calls. A URL is recorded only after its request returns, so two calls made before
 * then can both fire.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.util.HashSet;
import java.util.Random;
import io.reactivex.Observable;
import io.reactivex.Observer;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class UrlPreloader {
    private static HashSet<String> requestedUrls = new HashSet<>();
    private static OkHttpClient httpClient;

    static synchronized void preloadUrl(final String url) {

        // only about one call in a hundred is actually requested
        final int number = new Random().nextInt(100);

        Log.d("Orin", "handleRequest=" + url + ",Thread=" + Thread.currentThread().getName() + ",number=" + number);

        // startsWith("http") also admits https URLs, and contains only sees URLs whose earlier
        // request already returned.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && !requestedUrls.contains(url) && number == 50) {
            Observable
                    .just(Boolean.TRUE)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer() {
                        @Override
                        public final void accept(Object object) throws Exception {
                            if (UrlPreloader.httpClient == null) {
                                // Built on first use with this listener and the device id, then
                                // reused by later requests.
                                UrlPreloader.httpClient = ServiceFactory.create(new AnalysisEventListener(), DeviceUserProxy.getDuid()).build();
                            }
                            final Call call = UrlPreloader.httpClient.newCall(new Request.Builder().url(url).build());
                            try {
                                // The response is discarded; closing it releases its connection,
                                // and any HTTP status, error codes included, counts as done.
                                call.execute().close();
                                // Same lock as the synchronized static method, so this add never
                                // overlaps the contains check in preloadUrl.
                                synchronized (UrlPreloader.class) {
                                    UrlPreloader.requestedUrls.add(url);
                                }
                                Log.e("Orin", "handleRequest=" + url + ",Thread=" + Thread.currentThread().getName() + ",number=" + number);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).subscribe(new Observer() {//订阅者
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
