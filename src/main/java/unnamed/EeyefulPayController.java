package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selvanex.mobile.platform.httpcore.ServerEnv;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The coin store's pay backend: the coin products, buying them through the pay module, and the
 * coin balance, refreshed whenever an observing page comes back.
 */
public final class EeyefulPayController implements PayController {
    private String zone = "";
    private final CompositeDisposable refreshes = new CompositeDisposable();
    private final Map<FragmentActivity, List<LifecycleObserver>> observers = new WeakHashMap<>();

    @Override
    public Single<Boolean> checkAccount() {
        return Single.just(UserServiceProxy.isLogin());
    }

    /** Refreshes the coins each time the page resumes, until it is destroyed. */
    private void observe(FragmentActivity owner) {
        LifecycleObserver observer = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                refreshes.add(refreshCoins().onErrorReturnItem(Boolean.FALSE).subscribe());
            }
        };
        owner.getLifecycle().addObserver(observer);
        List<LifecycleObserver> added = observers.get(owner);
        if (added == null) {
            added = new ArrayList<>();
            observers.put(owner, added);
        }
        added.add(observer);
    }

    @Override
    public void observeLogin(FragmentActivity owner) {
        observe(owner);
    }

    @Override
    public void observePay(FragmentActivity owner) {
        observe(owner);
    }

    @Override
    public void observeRefund(FragmentActivity owner) {
        observe(owner);
    }

    @Override
    public void observeSkus(FragmentActivity owner) {
        IapService.getInstance().loadGoods(null);
        observe(owner);
    }

    @Override
    public void removeObservers(FragmentActivity owner) {
        List<LifecycleObserver> added = observers.remove(owner);
        if (added != null) {
            for (LifecycleObserver observer : added) {
                owner.getLifecycle().removeObserver(observer);
            }
        }
        refreshes.clear();
    }

    @Override
    public void startPay(String productId, PayHandler handler) {
        EeyefulIapManager.purchase(productId, handler);
    }

    @Override
    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * The server of a zone, as the host that the user-center and purchase requests put before their
     * paths (UCenterRequests, IapRequests): every zone is served by the session's server.
     */
    @Override
    public String getZoneCode(String zone) {
        com.selvanex.mobile.platform.httpcore.session.UserSession session = ServiceFactory.getSession();
        ServerEnv env = session != null ? session.resolveServerConfig() : null;
        String url = env != null && env.getBaseUrl() != null ? env.getBaseUrl() : ServiceFactory.getBaseUrl();
        return url == null ? null : url.replaceAll("/+$", "");
    }

    /** The coin packs the store lists; while it lists none, it is asked for them (the cart asks before its checkout). */
    @Override
    public List<ProductEntry> getSkuList() {
        List<ProductEntry> packs = EeyefulIapManager.getItems();
        if (packs.isEmpty()) {
            IapService.getInstance().loadGoods(null);
        }
        return packs;
    }

    @Override
    public Single<Boolean> refreshCoins() {
        return CoinManager.queryCoins(CoinManager.Companion.getInstance());
    }

    @Override
    public String getZone() {
        return zone.isEmpty() ? AppStateModel.getInstance().getZoneCode() : zone;
    }
}
