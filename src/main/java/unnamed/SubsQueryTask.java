package unnamed;

import java.util.List;

/**
 * Builds the query from the stored list and type at run time, so changes made to that list before
 * run are included.
 */
public final class SubsQueryTask implements Runnable {
    final List skus;
    final com.android.billingclient.api.t listener;
    final String type;
    final BillingClientWrapper wrapper;

    @Override
    public final void run() {
        com.android.billingclient.api.s.a paramsBuilder = com.android.billingclient.api.s.Ef();
        paramsBuilder.O(this.skus).bO(this.type);
        this.wrapper.client.a(paramsBuilder.Eg(), new com.android.billingclient.api.t() {});
    }

    public SubsQueryTask(BillingClientWrapper billingClientWrapper, List list, String str,
                         com.android.billingclient.api.t responseListener) {
        this.wrapper = billingClientWrapper;
        this.skus = list;
        this.type = str;
        this.listener = responseListener;
    }
}
