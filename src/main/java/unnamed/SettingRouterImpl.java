/*
 * Implements ISettingRouter by reading the saved locale through a static helper on
 * SettingLocaleConfigActivity; init does nothing.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.app.setting.SettingLocaleConfigActivity;
import com.selvanex.teldedex.router.setting.ISettingRouter;
import com.selvanex.teldedex.router.setting.LocaleModel;

public class SettingRouterImpl implements ISettingRouter {
    @Override
    public void init(Context context) {

    }

    @Override
    public LocaleModel getAppSettedLocaleModel(Context context) {
        return SettingLocaleConfigActivity.readSavedLocale(context);
    }

}
