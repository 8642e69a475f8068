/*
 * Decides whether a sale is running, using a JSON list of sale events kept in preferences, and
 * picks the matching one-year subscription id. setSaleConfig stores the list. isSaleActive parses
 * it and caches the first event with a nonzero percent whose start and end times include now. Once
 * a sale is found, isSaleActive keeps returning true without rereading until clearSale is called.
 * getSaleSku reads the cached event, so it reflects what isSaleActive last found.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solletor.videomakermaster.iap.core.help.SaleEventModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class SalePromo {
    static SaleEventModel cachedSale;
    static boolean saleActive;

    public static String getSaleSku() {
        int salePercent = getCurrentSale().salePercent;
        // For example, a cached 30 percent sale gives "sub_1_year_orginal_sale_30"; any percent
        // other than 20, 30, 50 or 70 gives the full-price id.
        switch (salePercent) {
            case 20:
                return "sub_1_year_orginal_sale_20";
            case 30:
                return "sub_1_year_orginal_sale_30";
            case 50:
                return "sub_1_year_orginal_sale_50";
            case 70:
                return "sub_1_year_orginal_sale_70";
            default:
                return "sub_1_year_orginal";
        }
    }

    private static List<SaleEventModel> loadSaleConfig() {

        List<SaleEventModel> saleEventModels;

        String saleEventStr = PrefsManager.getInstance().getString("yume_sale_config_data", "");

        // No stored config, or JSON that fails to parse, gives an empty list, which means no sale.
        if (TextUtils.isEmpty(saleEventStr))
            return new ArrayList<>();

        try {
            Type listType = new com.google.gson.reflect.TypeToken<List<SaleEventModel>>() {
            }.getType();

            saleEventModels = new Gson().fromJson(saleEventStr, listType);

        } catch (Exception e) {
            saleEventModels = new ArrayList<>();
            e.printStackTrace();
        }
        return saleEventModels;
    }

    public static void setSaleConfig(String data) {
        "setSaleConfig ".concat(String.valueOf(data));
        PrefsManager.getInstance().putString("yume_sale_config_data", data);
    }

    public static void clearSale() {
        saleActive = false;
    }

    public static boolean isSaleActive() {
        if (saleActive) {
            return true;
        }
        List<SaleEventModel> saleEventModels = loadSaleConfig();

        long currentTime = System.currentTimeMillis();

        // Both are reset before scanning, so an event that has ended is not kept as the current
        // sale.
        cachedSale = null;
        saleActive = false;

        for (SaleEventModel sale : saleEventModels) {
            if (sale.salePercent == 0) {
                continue;
            }
            // Both bounds are inclusive; for example, with start 1000 and end 2000, the times 1000
            // and 2000 both count as active.
            if (currentTime >= sale.startDate) {

                if (currentTime <= sale.endDate) {

                    cachedSale = sale;
                    saleActive = true;
                    return true;
                }
            }

        }
        return saleActive;
    }

    public static SaleEventModel getCurrentSale() {

        // When no sale was found, a fresh SaleEventModel is returned instead of null.
        if (cachedSale == null) {
            cachedSale = new SaleEventModel();
        }

        return cachedSale;
    }

    public static boolean isOnTimePurchaseDisabled() {
        return RemoteConfig.getInstance().getBoolean("disable_ontime_purcharse", Boolean.FALSE);
    }

    public static SharedPreferences getSalePrefs(Context context) {
        return context.getSharedPreferences("premium_interstital_prf", Context.MODE_PRIVATE);
    }

}
