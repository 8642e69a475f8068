package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the pay module: loads the goods and the owned rights through the listeners its factory
 * gives, keeps them in templateIssueType, and hands results and records to the factory's handlers.
 */
public abstract class BaseIapService<D extends GoodsDetail, P extends GoodsProduct> {
    public final IssueType templateIssueType = new IssueType();

    public abstract ServiceFactory<D, P> getFactory();

    /** Looks the goods up in the store; those found replace the cached ones. */
    public void loadGoods(final Runnable done) {
        final ServiceFactory<D, P> factory = getFactory();
        factory.getGoodsListener().onResult(new CallbackResult<D>() {
            @Override
            public void deliver(PurchaseInfoSource source, List<D> items) {
                if (items != null) {
                    Map<String, GoodsDetail> map = new LinkedHashMap<>();
                    for (D item : items) {
                        if (item != null) {
                            map.put(item.goodsId, item);
                        }
                    }
                    templateIssueType.getCache().replaceAll(map);
                }
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    /** Loads the rights the user owns; they replace the known ones and are recorded. */
    public void loadPurchases(final Runnable done) {
        final ServiceFactory<D, P> factory = getFactory();
        templateIssueType.appraiser = (Appraiser<GoodsProduct>) factory.getAppraiser();
        factory.getPurchaseListener().onResult(new CallbackResult<P>() {
            @Override
            public void deliver(PurchaseInfoSource source, List<P> items) {
                Map<String, GoodsProduct> map = new LinkedHashMap<>();
                if (items != null) {
                    for (P item : items) {
                        if (item != null && item.productKey != null) {
                            map.put(item.productKey, item);
                        }
                    }
                }
                // Rights granted on the device (rewards) are not in the store's answer: keep them.
                for (GoodsProduct kept : templateIssueType.getGoodsManager().getAll()) {
                    if (IapServiceImpl.SOURCE_REWARD.equals(kept.source) && !map.containsKey(kept.productKey)) {
                        map.put(kept.productKey, kept);
                    }
                }
                templateIssueType.getGoodsManager().replaceAll(map);
                factory.getRecordHandler().onRecord(source);
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    /** Syncs goods and rights again, between the restore handler's start and end. */
    public void restore() {
        restore(null);
    }

    /** As restore(), then runs done. */
    public void restore(final Runnable done) {
        final RestoreHandler handler = getFactory().getRestoreHandler();
        handler.onSyncStart();
        loadGoods(new Runnable() {
            @Override
            public void run() {
                loadPurchases(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSyncEnd();
                        if (done != null) {
                            done.run();
                        }
                    }
                });
            }
        });
    }

    public interface ServiceFactory<D, P> {
        ResultListener<D> getGoodsListener();

        ResultListener<P> getPurchaseListener();

        Appraiser<P> getAppraiser();

        RestoreHandler getRestoreHandler();

        PayClientSource getPayClientSource();

        ResultHandler getResultHandler();

        RecordHandler<D, P> getRecordHandler();
    }
}
