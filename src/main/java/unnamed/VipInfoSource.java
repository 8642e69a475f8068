package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * The user's VIP privileges: exchange codes are redeemed here, and listeners hear each change.
 */
public interface VipInfoSource {

    void addListener(Listener listener);

    /** How many privileges of a type the user holds (3 memberships). */
    int getCount(int type);

    /** Redeems an exchange code; the result's name is "0" on success, else the server's code. */
    void exchangeCode(String code, ExchangeCallback callback);

    interface ExchangeCallback {
        void onResult(NameValuePair3 result);
    }

    interface Listener {
        void onUpdate(NameValuePair3 status);
    }

    final class Provider {
        public static VipInfoSource getService() {
            return Holder.get();
        }

        public static VipInfoSource getInfoSource() {
            return Holder.get();
        }
    }

    final class Holder {
        private static final VipInfoSource INSTANCE = new ServerSource();

        public static VipInfoSource get() {
            return INSTANCE;
        }
    }

    /** Redeems codes with the pay server and counts the rights IapService holds. */
    final class ServerSource implements VipInfoSource {
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public int getCount(int type) {
            if (type != 3) {
                return 0;
            }
            int count = 0;
            for (GoodsProduct product : IapService.getInstance().templateIssueType.getGoodsManager().getAll()) {
                if (product.isActive()) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void exchangeCode(String code, final ExchangeCallback callback) {
            // The callback shows the outcome on screen: it runs on the main thread.
            IapRequests.exchangeVipCode(UserServiceProxy.getUserToken(), code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<com.selvanex.mobile.platform.httpcore.BaseResponse>() {
                        @Override
                        public void onSuccess(com.selvanex.mobile.platform.httpcore.BaseResponse response) {
                            final NameValuePair3 result = new NameValuePair3(response.success ? "0" : String.valueOf(response.code), response.message);
                            if (!response.success) {
                                callback.onResult(result);
                                return;
                            }
                            // The granted VIP comes with the user's rights, so they are loaded again first.
                            IapService.getInstance().loadPurchases(() -> AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(result);
                                    for (Listener listener : listeners) {
                                        listener.onUpdate(result);
                                    }
                                }
                            }));
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onResult(new NameValuePair3("-1", e.getMessage()));
                        }
                    });
        }
    }
}
