/*
 * Runs one composite job as a chain of stages started from the constructor: optional image
 * compression, upload of every media, a make call to the server, then periodic status queries
 * until success, failure or timeout. Each stage starts the next from its subscriber. Every change
 * goes through updateState, which notifies the listener, reports the event and stops query polling
 * once the state leaves QUERY. The shared state field drives the poll filter and getFileId, and
 * makeResponse carries the business id from the make call to the queries.
 */
package com.selvanex.mobile.component.cloudcomposite.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeListener;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeListener.CompositeState;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeTask;
import com.selvanex.mobile.component.cloudcomposite.callback.MediaType;
import com.selvanex.mobile.component.cloudcomposite.callback.Uploader;
import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

class CompositeWorker implements CompositeTask {

    private Context mContext;
    private CompositeConfig config;
    private CompositeListener listener;
    /**
     * Current stage; it starts at IDEL with no listener callback, since that assignment bypasses
     * updateState.
     */
    private CompositeState state;

    private CloudCompositeMakeResponse makeResponse;
    private CloudCompositeQueryResponse queryResponse;
    /**
     * Subscription of the polling timer, kept so updateState can stop polling in any state other
     * than QUERY.
     */
    private Disposable queryDisposable;

    public CompositeWorker(Context context, CompositeConfig config, CompositeListener listener) {
        this.mContext = context;
        this.config = config;
        this.listener = listener;
        this.state = CompositeState.IDEL;
        // A threshold of -1 skips compression and uploads the original files. Both paths start
        // here, so the COMPRESS or UPLOAD callback fires during construction, before enqueue
        // returns.
        if (config.getThreshold() != -1) {
            compressMedia();
        } else {
            uploadMedia();
        }
    }

    private void updateState(CompositeState state) {
        this.state = state;
        // Moving to SUCCESS, FAILURE, TIMEOUT or any other non-QUERY state disposes the timer, so
        // no more queries are sent.
        if (state != CompositeState.QUERY && queryDisposable != null) {
            queryDisposable.dispose();
        }
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
        // Uses the reporter given to init, fetched from the manager on every change.
        reportUserBehavior(CompositeConstants.stateUpdateEvent, Collections.singletonMap("state", state.toString()));
        Log.d(CompositeManager.TAG, "update state to " + state);
    }

    private void compressMedia() {
        updateState(CompositeState.COMPRESS);
        // map runs on an io thread, and the compressed files are delivered on the main thread.
        Observable.just(config.getRequest().getLocalMedia())
                .observeOn(Schedulers.io())
                .map(new Function<List<CompositeRequest.Media>, List<File>>() {
                    @Override
                    public List<File> apply(List<CompositeRequest.Media> medias) throws Exception {
                        List<String> files = new ArrayList<>();
                        // Only IMAGE media go to the compressor; videos keep their original uri.
                        for (CompositeRequest.Media media : medias)  {
                            if (media.getMediaType() == MediaType.IMAGE) {
                                files.add(media.getUri().getPath());
                            }
                        }
                        return com.selvanex.mobile.component.compressor.ImageCompressor.with(mContext)
                                .load(files)
                                .threshold(config.getThreshold())
                                .quality(config.getQuality())
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<File> files) {
                        // Compressed files are matched to IMAGE media by order, the n-th file to
                        // the n-th image. Example: media [image, video, image] with files [f0, f1]
                        // gives f0 to the first and f1 to the third. This expects one file per
                        // input image, in the same order.
                        List<CompositeRequest.Media> medias = config.getRequest().getLocalMedia();
                        int index = 0;
                        for (int i = 0; i < medias.size(); i++) {
                            if (medias.get(i).getMediaType() == MediaType.IMAGE) {
                                medias.get(i).setCompressUrl(Uri.fromFile(files.get(index++)));
                            }
                        }
                        uploadMedia();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) {
                            return;
                        }
                        // The state passed here is still COMPRESS, because the listener is told
                        // before updateState moves to FAILURE.
                        listener.onError(CompositeWorker.this, CompositeConstants.unknownErrorMessage, CompositeConstants.errorCode, state, false);
                        updateState(CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void uploadMedia() {
        updateState(CompositeState.UPLOAD);
        // observeOn to the main thread comes before flatMap, so the upload calls are issued on the
        // main thread, and the observer below runs on whichever thread the uploader uses for its
        // callbacks.
        Observable.just(config.getRequest().getLocalMedia())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        final List<CompositeRequest.Media> mediaList = (List<CompositeRequest.Media>) o;
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                                for (final CompositeRequest.Media media : mediaList) {
                                    // A compressed uri, when present, is uploaded in place of the
                                    // original.
                                    Uri uri = media.getCompressUrl() == null ? media.getUri() : media.getCompressUrl();
                                    // All uploads are started in one pass, so they may run at the
                                    // same time and finish in any order.
                                    CompositeManager.getInstance().getUploader()
                                            .upload(uri,
                                                    media.getMediaType(),
                                                    new Uploader.UploadListener() {
                                                        @Override
                                                        public void onSuccess(Uri uri, String cid) {
                                                            // Locking on the shared list serializes callbacks
                                                            // from parallel uploads, so setting the cid and
                                                            // emitting happen as one step and the emitter is
                                                            // never called from two threads at once.
                                                            synchronized (mediaList) {
                                                                if (!emitter.isDisposed()) {
                                                                    media.setRemoteUrl(cid);
                                                                    emitter.onNext(true);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(String msg, int code) {
                                                            synchronized (mediaList) {
                                                                if (!emitter.isDisposed()) {
                                                                    // The first failure ends the stream; later callbacks
                                                                    // are ignored because the emitter is then disposed.
                                                                    emitter.onError(new CloudCompositeException(code, msg));
                                                                    emitter.onComplete();
                                                                }
                                                            }
                                                        }
                                                    });
                                }
                            }
                        });
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Each success triggers this check. Since each cid is set just before its
                        // emission under the lock, the emission for the last missing cid is the
                        // first to pass and start the make call.
                        if (config.getRequest().isAllUploaded()) {
                            submitComposite(false);
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof CloudCompositeException) {
                            CloudCompositeException ce = (CloudCompositeException)e;
                            if (listener == null) {
                                return;
                            }
                            // Upload errors carry the uploader's own code and message, reported
                            // with state UPLOAD.
                            listener.onError(CompositeWorker.this, ce.getMessage(), ce.getCode(), state, false);
                        }
                        updateState(CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void submitComposite(boolean forceMake) {
        updateState(CompositeState.COMPOSITE);
        if (config == null || config.getRequest() == null) {
            return;
        }
        // Uploads pass false here, so the request's own forceMake flag decides; true would force a
        // make regardless of that flag.
        com.selvanex.mobile.platform.cloudcomposite.CloudCompositeApi.make(config.getRequest().toCloudCompositeMakeRequest(forceMake))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudCompositeMakeResponse response) {
                        Log.d(CompositeManager.TAG, new Gson().toJson(response));
                        // Kept for pollQuery, which reads the business id from its data.
                        makeResponse = response;
                        // Only a successful make starts polling; otherwise the server's message
                        // and code go to the listener with state COMPOSITE.
                        if (response.success) {
                            pollQuery();
                            return;
                        }
                        if (listener == null) {
                            return;
                        }
                        listener.onError(CompositeWorker.this, response.message, response.code, state, false);
                        updateState(CompositeState.FAILURE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) {
                            return;
                        }
                        listener.onError(CompositeWorker.this, CompositeConstants.unknownErrorMessage, CompositeConstants.errorCode, state, false);
                        updateState(CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void pollQuery() {
        updateState(CompositeState.QUERY);
        // Emits counts 0, 1, 2 and so on every queryPeriod milliseconds, the first after one
        // period; interval runs on RxJava's computation scheduler, which subscribeOn does not
        // change.
        Observable timer = Observable.interval(config.getQueryPeriod(), TimeUnit.MILLISECONDS);
        // The filter runs on the timer's thread, so a TIMEOUT change set there reaches the
        // listener off the main thread.
        QueryPredicate predicate = new QueryPredicate(this);
        timer.filter(predicate).subscribeOn(Schedulers.io())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Long count = (Long)o;
                        // The flag is true only on the last allowed query. Example: with a maximum
                        // of 10, counts 0 to 8 pass false, count 9 passes true, and count 10 is
                        // stopped by the filter with TIMEOUT.
                        return com.selvanex.mobile.platform.cloudcomposite.CloudCompositeApi.query(makeResponse.data.businessId,
                                count == config.getQueryMaxCount() - 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so updateState can end polling.
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(CloudCompositeQueryResponse response) {
                        Log.d(CompositeManager.TAG, new Gson().toJson(response));
                        queryResponse = response;
                        // SUCCESS is set before onResult, so getFileId already returns the id
                        // inside that callback.
                        if (response.success && response.code == CompositeConstants.successCode) {
                            updateState(CompositeState.SUCCESS);
                            if (listener == null) {
                                return;
                            }
                            listener.onResult(CompositeWorker.this, response);
                        } else if (response.code != CompositeConstants.processingCode) {
                            // forceMakeCode reaches the listener as force true and ends in
                            // FAILURE_FORCEMAKE; any other code ends in FAILURE. In both cases the
                            // listener sees state QUERY.
                            boolean forceMake = response.code == CompositeConstants.forceMakeCode;
                            if (listener != null) {
                                listener.onError(CompositeWorker.this, response.message, response.code, state, forceMake);
                            }
                            updateState(forceMake ? CompositeState.FAILURE_FORCEMAKE : CompositeState.FAILURE);
                        }
                    }

                    // An exception from a query call or from the filter ends the timer stream and
                    // is reported with the generic error code.
                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) {
                            return;
                        }
                        listener.onError(CompositeWorker.this, CompositeConstants.unknownErrorMessage, CompositeConstants.errorCode, state, false);
                        updateState(CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Keeps polling while in QUERY state; switches to TIMEOUT once the maximum query count is reached.
    final boolean shouldContinueQuery(Long count) throws Exception {
        // Below the limit a tick passes only while still in QUERY, so a tick arriving after
        // SUCCESS or FAILURE sends no query even if disposal has not yet taken effect.
        if (count < config.getQueryMaxCount()) {
            return (state == CompositeState.QUERY);
        }
        // The state check keeps TIMEOUT from overwriting a final state reached meanwhile, and
        // updateState(TIMEOUT) disposes the timer.
        if (state == CompositeState.QUERY) {
            updateState(CompositeState.TIMEOUT);
        }
        return false;
    }

    private void reportUserBehavior(String event, Map<String, String> parameters) {
        CompositeManager.getInstance().getBehaviorReporter().report(event, parameters);
    }

    @Override
    public String getFileId() {
        // Null until the job reaches SUCCESS with a query response that carries data.
        if (state == CompositeState.SUCCESS
                && queryResponse != null
                && queryResponse.data != null) {
            return queryResponse.data.fileId;
        }
        return null;
    }
}
