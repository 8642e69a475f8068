package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.common.model.AppStateModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The social platforms offered on a screen (scene "1" share, "2" sign-in on the login page, "4" template
 * share): the list the app config gives for the scene ("snsProviders<scene>", a JSON array of
 * {snsType,title,iconUrl}), or the region's defaults.
 */
public final class LoginProviderList {
    private static final String PREF_LAST_LOGIN = "key_last_login_sns_type";

    /** One platform: its sns type (see SharePackages) and how the config names and shows it. */
    public static class LoginProvider {
        public int snsType;
        public String title;
        public String iconUrl;
        /** On the login page: a main button (true) or a secondary link. */
        public boolean isMain;
    }

    /** The configured list for the scene; null when the config has none. */
    public static List<LoginProvider> getProviders(Context context, String countryCode, String scene) {
        String json = ConfigHandler.getInstance().getConfigString("snsProviders" + scene);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<LoginProvider>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static List<LoginProvider> loadProviders(Context context, String countryCode, String scene) {
        List<LoginProvider> providers = getProviders(context, countryCode, scene);
        if (providers != null) {
            return providers;
        }
        return "2".equals(scene) ? getDefaultProviders() : getDefaultShareProviders();
    }

    /**
     * The sign-in defaults of the login page: phone, WeChat, QQ as main buttons and Weibo as a link
     * in China; Google, Facebook, phone as main buttons and Twitter, LINE, Instagram as links
     * elsewhere.
     */
    public static List<LoginProvider> getDefaultProviders() {
        boolean china = AppStateModel.getInstance().isInChina();
        List<LoginProvider> list = build(china ? Arrays.asList(3, 7, 11) : Arrays.asList(25, 28, 3), true);
        list.addAll(build(china ? Arrays.asList(1) : Arrays.asList(29, 38, 31), false));
        return list;
    }

    /** WeChat, moments, QQ, Qzone, Weibo, Douyin in China; TikTok, Facebook, Instagram, WhatsApp, YouTube elsewhere. */
    public static List<LoginProvider> getDefaultShareProviders() {
        return build(AppStateModel.getInstance().isInChina()
                ? Arrays.asList(7, 6, 11, 10, 1, 50)
                : Arrays.asList(54, 28, 31, 32, 26), false);
    }

    private static List<LoginProvider> build(List<Integer> types, boolean isMain) {
        List<LoginProvider> list = new ArrayList<>();
        for (int type : types) {
            LoginProvider provider = new LoginProvider();
            provider.snsType = type;
            provider.isMain = isMain;
            list.add(provider);
        }
        return list;
    }

    /** The platform last signed in with, if any. */
    public static List<LoginProvider> getLastLoginProviders() {
        List<LoginProvider> list = new ArrayList<>();
        int type = PrefsManager.getInstance().getInt(PREF_LAST_LOGIN, -1);
        if (type >= 0) {
            LoginProvider provider = new LoginProvider();
            provider.snsType = type;
            list.add(provider);
        }
        return list;
    }
}
