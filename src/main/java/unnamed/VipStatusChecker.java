/*
 * Shows the VIP success screen only after two events have both happened: a purchase result
 * arrives, and the starting activity's window detaches, with three seconds added after the detach.
 * observeVipStatus does nothing unless payment is enabled. It zips a purchase source with a
 * window-detach source and passes the VIP flag to ShowVipDialogConsumer. A failed purchase or a
 * null event ends the chain in PrintErrorConsumer. Only one chain runs at a time, tracked through
 * a weak reference to its Disposable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class VipStatusChecker {

    /**
     * Weak handle to the running zip subscription; while it is live and not disposed, new calls
     * return early.
     */
    private static WeakReference<Disposable> pendingSubscription;
    public static final Companion Companion = new Companion((byte) 0);

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    /**
     * Single that emits the VIP flag held when the next purchase result arrives. It registers on
     * the default EventBus when subscribed and serves as its own Disposable, where being
     * registered means not disposed.
     */
    static final class VipStatusObservable extends Single<Boolean> implements Disposable {
        private boolean isVip;

        private SingleObserver<? super Boolean> observer;

        /**
         * A reload replaces the remembered flag, so the emitted value reflects the latest reload
         * rather than the constructor argument.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onPurchaseReload(EventPurchaseReload eventPurchaseReload) {
            AssetsService assetsService = VipManager.getAssetsService();
            this.isVip = assetsService.isVipUser();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onPurchaseResult(EventPurchaseResult eventPurchaseResult) {
            // Unregisters first, so only the first purchase result is handled and isDisposed
            // reports true afterwards.
            EventBus.getDefault().unregister(this);
            if (eventPurchaseResult == null || !eventPurchaseResult.success) {
                SingleObserver observer = this.observer;
                observer.onError(new Exception("event is null or pay fail"));
                return;
            }
            SingleObserver observer2 = this.observer;
            observer2.onSuccess(Boolean.valueOf(this.isVip));
        }

        public VipStatusObservable(boolean isVip) {
            this.isVip = isVip;
        }

        @Override
        public final void subscribeActual(SingleObserver<? super Boolean> responseObserver) {
            this.observer = responseObserver;
            EventBus.getDefault().register(this);
            responseObserver.onSubscribe((Disposable) this);
        }

        @Override
        public final boolean isDisposed() {
            return !EventBus.getDefault().isRegistered(this);
        }

        @Override
        public final void dispose() {
            if (!isDisposed()) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Single that emits 1 three seconds after the activity's decor view detaches from its window.
     * If the activity is already gone when subscribed, no listener is added and it never emits.
     */
    static final class ViewDetachObservable extends Single<Long> {
        private final WeakReference<Activity> activityRef;
        /**
         * Set by dispose; once it is true, a later detach schedules nothing.
         */
        final AtomicBoolean disposed;

        public static final WeakReference getActivityRef(ViewDetachObservable viewVar) {
            return viewVar.activityRef;
        }

        public ViewDetachObservable(WeakReference<Activity> weakReference) {
            this.activityRef = weakReference;
            this.disposed = new AtomicBoolean(false);
        }

        @Override
        public final void subscribeActual(final SingleObserver<? super Long> observer2) {
            final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Emit three seconds after the activity's window goes away, unless disposed.
                    if (!ViewDetachObservable.this.disposed.get()) {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public final void run() {
                                observer2.onSuccess(1L);
                            }
                        }, 3L, TimeUnit.SECONDS);
                    }

                    view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
                }
            };
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null) {
                Window window = activity.getWindow();
                window.getDecorView().addOnAttachStateChangeListener(listener);
            }
            observer2.onSubscribe(new Disposable() {
                @Override
                public boolean isDisposed() {
                    return ViewDetachObservable.this.disposed.get();
                }

                @Override
                public void dispose() {
                    // Marks the source disposed and removes the listener from the decor view if
                    // the activity can still be reached.
                    disposed.getAndSet(true);
                    Activity o = (Activity) getActivityRef(ViewDetachObservable.this).get();
                    if (o != null) {
                        Window window = o.getWindow();
                        window.getDecorView().removeOnAttachStateChangeListener(listener);
                    }
                }
            });
        }
    }


    /**
     * Waits for a successful purchase and for the activity's window to detach, then shows the VIP success screen.
     */
    public static final void observeVipStatus(Activity activity) {
        if (PayManagerFacade.getInstance().isEnabled()) {
            // fromEdit is true only when the tracker flag's stored value equals its own key.
            boolean fromEdit = "Iap_Domestic_From_Edit".equals(IapTrackerService.getFlag("Iap_Domestic_From_Edit"));
            WeakReference weakActivity = new WeakReference<>(activity);
            Context applicationContext = activity.getApplicationContext();
            // A previous chain that is still running blocks a new one; a collected or disposed
            // handle lets this call go on.
            if (pendingSubscription != null) {
                Disposable disposable2 = (Disposable) pendingSubscription.get();
                if (disposable2 != null && !disposable2.isDisposed()) {
                    return;
                }
            }
            AssetsService service = VipManager.getAssetsService();
            // Starts from the current VIP status, which a reload event can replace before the
            // purchase result comes in.
            VipStatusObservable vipChangedObserver = new VipStatusObservable(service.isVipUser());
            ViewDetachObservable detachSource = new ViewDetachObservable(weakActivity);
            // zip waits for both sources. For example, a successful purchase with VIP true,
            // followed by the window detaching, shows the screen about three seconds after the
            // detach.
            Disposable shouldShowObserver = Single.zip(vipChangedObserver, detachSource, new BiFunction<Boolean, Long, Boolean>() {
                @Override
                public Boolean apply(Boolean vip, Long detached) {
                    return vip;
                }
            }).subscribe(new ShowVipDialogConsumer(weakActivity, fromEdit, applicationContext), PrintErrorConsumer.INSTANCE);
            pendingSubscription = new WeakReference<>(shouldShowObserver);
        }
    }
}
