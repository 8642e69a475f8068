/*
 * An RxJava function that takes an AppConfigApi proxy and sends the signed banner request. Six
 * caller values captured at construction go into the map only when non-empty. The delivery type
 * from DeliverySettings and the media source from AppServiceProxy are read inside apply, so they
 * reflect the state when the request runs, not when the function was built.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.app.AppServiceProxy;

import java.util.HashMap;
import io.reactivex.functions.Function;

public final class DeliveryRequestFunc implements Function {
    final String val$a;
    final String val$b;
    final String val$c;
    final String val$d;
    final String val$duid;
    final String val$auid;

    @Override
    public final Object apply(Object o) throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        HashMap<String, String> map = new HashMap<>();
        // A null or empty value leaves its key out, so the server gets no blank entries.
        if (!TextUtils.isEmpty(val$a)) {
            map.put("a", val$a);
        }
        if (!TextUtils.isEmpty(val$b)) {
            map.put("b", val$b);
        }

        if (!TextUtils.isEmpty(val$c)) {
            map.put("c", val$c);
        }

        if (!TextUtils.isEmpty(val$d)) {
            map.put("d", val$d);
        }
        if (!TextUtils.isEmpty(val$duid)) {
            map.put("duid", val$duid);
        }
        if (!TextUtils.isEmpty(val$auid)) {
            map.put("auid", val$auid);
        }
        DeliverySettings.getInstance();
        // The value is "2" by default and "3" when DeliverySettings.useAltDelivery() is true. It
        // is never empty, so "deliveryType" is always sent.
        String deliveryType = "2";
        if (DeliverySettings.useAltDelivery()) {
            deliveryType = "3";
        }
        if (!TextUtils.isEmpty(deliveryType)) {
            map.put("deliveryType", deliveryType);
        }
        String curMediaSource = AppServiceProxy.getCurMediaSource();
        // "detailDelivery" is added only when a media source is currently set.
        if (!TextUtils.isEmpty(curMediaSource)) {
            map.put("detailDelivery", curMediaSource);
        }
        // The request posts to "yx", and the Single yields the banner list.
        return appConfigService.fetchBanners(RequestParamsSigner.buildSignedRequestFromMap(map));

    }

    public DeliveryRequestFunc(String da, String db, String dc, String dd, String duid, String auid) {
        this.val$a = da;
        this.val$b = db;
        this.val$c = dc;
        this.val$d = dd;
        this.val$duid = duid;
        this.val$auid = auid;
    }
}
