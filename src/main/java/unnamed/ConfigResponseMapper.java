/*
 * Rx map step that turns a goods-config response into the VIP goods item list. requestGoodsConfig
 * passes its freeTrialDays and channel arguments in as pageCode and renewStatus.
 */
package unnamed;

import com.selvanex.mobile.platform.iap.model.VipGoodsConfig;
import com.selvanex.mobile.platform.iap.model.VipGoodsConfigResp;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

final class ConfigResponseMapper implements Function {

    final int pageCode;

    final int renewStatus;

    // Never assigned a value, so the loaded-configs notification is skipped
    final ConfigRequestOptions options;

    @Override
    public final Object apply(Object obj) throws Exception {
        List data = ((VipGoodsConfigResp) obj).data;
        if (options != null) {
            AndroidSchedulers.mainThread().scheduleDirect(new ConfigLoadedNotifier(this, data));
            for (int i = 0; data != null && i < data.size(); i++) {
                DebugLogger.info("onRenderConfigLoaded  configs  " + ((VipGoodsConfig) data.get(i)).goodsId);
            }
        }
        // For pageCode 550, an empty data list maps to an empty list instead of the defaults
        // buildGoodsList would return.
        if (pageCode == 550 && data != null && data.isEmpty()) {
            return new ArrayList();
        }
        // renewStatus becomes buildGoodsList's channel argument; null or empty data yields the
        // channel defaults.
        return ProductLoader.buildGoodsList(data, renewStatus);
    }

    ConfigResponseMapper(int pageCode, int renewStatus) {
        this.options = null;
        this.pageCode = pageCode;
        this.renewStatus = renewStatus;
    }
}
