package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import io.reactivex.Single;

/**
 * What the stock-media purchase module needs from the app: the coin products, zone and prices,
 * buying, and the pages it opens.
 */
public interface IapCallbacks {
    List<ProductEntry> buildItems();

    String getZoneCode();

    String getPrice(String sku);

    void purchaseGoods(String skuId, PayHandler purchaseListener);

    void showFeedback(FragmentActivity act);

    void trackEvent(String eventKey);

    void showPrivacyTerms(FragmentActivity act);

    Single<Boolean> isReady();

    void showEeyefulProtocol2(FragmentActivity act);

    Single<Boolean> hasNoGoods();

    void openPlayStore(FragmentActivity act);

    void showUserProtocol(FragmentActivity act);
}
