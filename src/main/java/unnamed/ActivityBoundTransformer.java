/*
 * Lifts a Flowable so that each subscription is recorded against the activity it was started for,
 * then passes every signal straight through to the downstream subscriber. apply wraps the
 * downstream subscriber in a DisposableSubscriber. When that wrapper starts, it adds itself to the
 * shared ActivityCallbackRegistry list for the activity, then gives the downstream a Subscription
 * whose request and cancel act on the wrapper. The activity is held only weakly.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityBoundTransformer<T> implements io.reactivex.FlowableOperator<T, T> {
    final WeakReference<Activity> activityRef;

    public ActivityBoundTransformer(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final org.reactivestreams.Subscriber<? super T> apply(final org.reactivestreams.Subscriber<? super T> subscriber) throws Exception {
        return new io.reactivex.subscribers.DisposableSubscriber<T>() {

            public final void onStart() {
                // If the activity has already been collected, registration is skipped, but the
                // downstream subscriber still receives its Subscription below.
                if (activityRef.get() != null) {
                    ActivityCallbackRegistry registry = ActivityCallbackRegistry.getInstance();
                    Activity activity = activityRef.get();
                    // remember this subscriber under the activity's key
                    synchronized (registry) {
                        // The lookup and the put of a new list both happen under the registry's
                        // lock, so two wrappers starting here together for one activity end up in
                        // a single list.
                        CopyOnWriteArrayList<io.reactivex.subscribers.DisposableSubscriber> list =
                                registry.callbacksByActivity.get(ActivityCallbackRegistry.activityKey(activity).intValue());
                        if (list == null) {
                            list = new CopyOnWriteArrayList<>();
                            registry.callbacksByActivity.put(ActivityCallbackRegistry.activityKey(activity), list);
                        }
                        list.add(this);
                    }
                }
                // the downstream subscriber requests and cancels through this one
                subscriber.onSubscribe(new org.reactivestreams.Subscription() {
                    public void request(long n) {
                        requestUpstream(n);
                    }

                    public void cancel() {
                        dispose();
                    }
                });
            }

            // Lets the anonymous Subscription reach the wrapper's protected request, which
            // forwards the demand upstream.
            final void requestUpstream(long n) {
                request(n);
            }

            public final void onError(Throwable e) {
                subscriber.onError(e);
            }

            public final void onComplete() {
                subscriber.onComplete();
            }

            public final void onNext(T item) {
                subscriber.onNext(item);
            }
        };
    }
}
