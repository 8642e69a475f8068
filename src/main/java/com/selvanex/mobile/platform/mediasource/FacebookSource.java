package com.selvanex.mobile.platform.mediasource;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;


class FacebookSource {

    /**
     * Set by notifyFinished, and directly by init when the SDK is absent.
     */
    static volatile boolean result = false;
    /**
     * The encoded query of the first link accepted. Once it is non-empty, later links are ignored,
     * and handleIntent returns early whenever it is non-null.
     */
    static volatile String REF;

    private static void handleTodoLink(Uri uri) {
        String todoCode;
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        // The contains check scans the whole URI string, so the words can also match in the path
        // or host.
        if (uri.toString().contains("todocode")) {
            todoCode = uri.getQueryParameter("todocode");
            if (TextUtils.isEmpty(todoCode)) {
                todoCode = uri.getLastPathSegment();
            }
        } else if (uri.toString().contains("todoCode")) {
            todoCode = uri.getQueryParameter("todoCode");
            if (TextUtils.isEmpty(todoCode)) {
                todoCode = uri.getLastPathSegment();
            }
        } else {
            todoCode = "";
        }
        String todoContent = "";
        if (!TextUtils.isEmpty(todoCode)) {
            todoContent = uri.getQueryParameter("todoContent");
            if (TextUtils.isEmpty(todoContent)) {
                todoContent = uri.getQueryParameter("todocontent");
            }
        }
        String vcmid = uri.getQueryParameter("vcmid");
        if (!TextUtils.isEmpty(vcmid) || !TextUtils.isEmpty(todoCode)) {
            MediaSourceHub.getInstance().dispatch(3, new MediaSourceEvent(vcmid, todoCode, todoContent, "", "FB", REF));
        }
    }

    /**
     * Schedules the next attempt 500 ms later with the index raised by one. Starting from 0, with
     * the i < 5 check in the completion handler, attempts 0 to 5 can run: six fetches at most.
     */
    private static void retryFetch(final Context applicationContext, int i) {
        Observable.just(i).delay(500, TimeUnit.MILLISECONDS).observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {
                fetch((Integer) o);
            }

            private void fetch(int i) {
                fetchDeferredLink(applicationContext, i + 1);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    private static void fetchDeferredLink(final Context appContext, final int i) {
        // Fails when the Facebook SDK is not on the classpath
        try {
            Log.d("XYMediaSource", "simple = " + AppLinkData.class.getSimpleName());
        } catch (Throwable unused) {
            return;
        }
        // Only attempt 0 treats a null link or an SDK error as final and marks the lookup
        // finished. Later retries, and the handleIntent call with index 6, stay silent.
        final boolean firstAttempt = isFirstAttempt(i);
        try {
            String fbLinkCache = MediaSourceHub.getInstance().prefs.getFbLinkCache();
            // The SDK is initialised and queried only when no link is cached. A cached link is
            // replayed with reportFail false, so an empty query in it reports nothing.
            if (TextUtils.isEmpty(fbLinkCache)) {
                FacebookSdk.sdkInitialize(appContext, new FacebookSdk.InitializeCallback() {
                    public void onInitialized() {
                        try {
                            AppLinkData.fetchDeferredAppLinkData(appContext, new AppLinkData.CompletionHandler() {
                                @Override
                                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                                    if (appLinkData != null) {
                                        handleDeferredResult(appLinkData.getTargetUri(), i, firstAttempt);
                                    } else if (firstAttempt) {
                                        MediaSourceHub.getInstance().reportResult(false, "FB", "fb data null");
                                        notifyFinished();
                                    }
                                    // Retries whenever REF is still empty, including after a
                                    // non-null link that carried no query. A start index of 6
                                    // never retries.
                                    if (TextUtils.isEmpty(REF) && i < 5) {
                                        retryFetch(appContext, i);
                                    }
                                }
                            });
                        } catch (Throwable th) {
                            if (firstAttempt) {
                                notifyFinished();
                            }
                        }
                    }
                });
                return;
            }
            Uri uri = Uri.parse(fbLinkCache);
            MediaSourceHub.getInstance().recordSource(fbLinkCache, 3);
            handleDeferredResult(uri, 0, false);
        } catch (Throwable th) {
            if (firstAttempt) {
                notifyFinished();
            }
        }
    }

    private static void handleDeferredResult(Uri uri, int i, boolean reportFail) {
        synchronized (FacebookSource.class) {
            // The class lock and the empty-REF check mean only the first URI that yields a
            // non-empty query takes effect. Once REF is set, later calls do nothing.
            if (TextUtils.isEmpty(REF)) {
                if (uri != null) {
                    // For ...?a=1&pid=FBad, REF becomes a=1&pid=FBad and source type 3 is set. A
                    // URI without a query leaves REF null.
                    REF = uri.getEncodedQuery();
                    if (TextUtils.equals("FBad", uri.getQueryParameter("pid"))) {
                        MediaSourceHub.getInstance().setSourceType(3);
                    }
                    MediaSourceHub.getInstance().dispatch(new MediaSourceMessage(3, uri));
                }
                Log.d("XYMediaSource", "MediaSourceFaceBook handleDeferredResult getTargetUri=" + (uri != null ? uri.toString() : null));
                if (!TextUtils.isEmpty(REF)) {
                    MediaSourceHub.getInstance().prefs.setFbLinkCache(uri.toString());
                    MediaSourceHub.getInstance().reportResult(true, "FB", REF, i);
                } else if (!reportFail) {
                    return;
                } else {
                    MediaSourceHub.getInstance().reportResult(false, "FB", "fb no ref");
                }
                notifyFinished();
                handleTodoLink(uri);
            }
        }
    }

    /**
     * Marks the lookup done and, when reporting is enabled, forwards the current REF, which may be
     * null, to the hub under the name facebook.
     */
    private static void notifyFinished() {
        result = true;
        if (MediaSourceHub.getInstance().reportEnabled.get()) {
            MediaSourceHub.getInstance().notifyChannel("facebook", REF);
        }
    }

    static void init(Context context) {
        Log.v("XYMediaSource", "_MediaSourceFaceBook init");
        try {
            Log.d("XYMediaSource", "simple = " + AppLinkData.class.getSimpleName());
        } catch (Throwable unused) {
            result = true;
            return;
        }
        fetchDeferredLink(context, 0);
    }

    private static boolean isFirstAttempt(int i) {
        return i == 0;
    }

    static void handleIntent(Activity activity) {
        // Skipped when the hub is off, when there is no activity, or when a reference already
        // exists.
        if (!MediaSourceHub.getInstance().isEnabled() || activity == null || REF != null) {
            return;
        }
        try {
            Log.d("XYMediaSource", "simple = " + AppLinks.class.getSimpleName());
        } catch (Throwable unused) {
            return;
        }
        Uri targetUri = AppLinks.getTargetUrlFromInboundIntent(activity.getApplicationContext(), activity.getIntent());
        // An intent without a target URL or without a query falls back to one deferred fetch with
        // index 6, which neither retries nor reports failure.
        if (targetUri == null || targetUri.getEncodedQuery() == null) {
            fetchDeferredLink(activity.getApplicationContext(), 6);
        } else {
            handleDeferredResult(targetUri, 0, false);
        }
    }
}
