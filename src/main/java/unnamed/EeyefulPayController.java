package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The coin store's pay backend: the coin products, buying them through the pay module, and the
 * coin balance, refreshed whenever an observing page comes back.
 */
public final class EeyefulPayController implements PayController {
    private String zone = "";
    private final CompositeDisposable refreshes = new CompositeDisposable();

    @Override
    public Single<Boolean> checkAccount() {
        return Single.just(UserServiceProxy.isLogin());
    }

    /** Refreshes the coins each time the page resumes, until it is destroyed. */
    private void observe(FragmentActivity owner) {
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                refreshes.add(refreshCoins().onErrorReturnItem(Boolean.FALSE).subscribe());
            }
        });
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

    @Override
    public String getZoneCode(String zone) {
        return zone == null || zone.isEmpty() ? PayManagerFacade.getInstance().getCurZoneCode() : zone;
    }

    @Override
    public List<ProductEntry> getSkuList() {
        return EeyefulIapManager.getItems();
    }

    @Override
    public Single<Boolean> refreshCoins() {
        return CoinManager.queryCoins(CoinManager.Companion.getInstance());
    }

    @Override
    public String getZone() {
        return zone;
    }
}
