package com.selvanex.teldedex.common.model;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppContextProvider;
import unnamed.PrefsManager;

/**
 * Where the app runs: country and routing zone (from CountryZoneMgr) and the regional checks
 * derived from them, plus the community feature flags.
 */
public final class AppStateModel {
    public static final String KEY_GDPR_AGREE = "key_gdpr_agree";

    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"));
    private static final Set<String> EUROPE_NON_EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "GB", "NO", "CH", "IS", "LI", "MC", "SM", "VA", "AD", "AL", "BA", "ME", "MK", "RS", "MD",
            "UA", "BY", "XK"));
    private static final Set<String> MIDDLE_EAST_COUNTRIES = new HashSet<>(Arrays.asList(
            "AE", "SA", "QA", "KW", "BH", "OM", "YE", "IQ", "JO", "LB", "SY", "PS", "EG", "LY", "TN",
            "DZ", "MA", "SD", "MR", "IR"));

    private static volatile AppStateModel instance;

    public final SnsConfig mSnsConfig = new SnsConfig();
    private CountryZoneMgr countryZoneMgr;
    public boolean communityCloseSoon;

    private AppStateModel() {
    }

    public static AppStateModel getInstance() {
        if (instance == null) {
            synchronized (AppStateModel.class) {
                if (instance == null) {
                    instance = new AppStateModel();
                }
            }
        }
        return instance;
    }

    private synchronized CountryZoneMgr zoneMgr() {
        if (countryZoneMgr == null) {
            countryZoneMgr = new CountryZoneMgr(AppContextProvider.getAppContext());
        }
        return countryZoneMgr;
    }

    public String getCountryCode() {
        return zoneMgr().getCountryCode();
    }

    public String getZoneCode() {
        return zoneMgr().getZoneCode();
    }

    /**
     * Routes the app to the zone the user's account lives in, keeping the country (a user choice,
     * so later IP or SIM results do not replace it).
     */
    public void switchZone(String zone) {
        zoneMgr().updateCountryZone(getCountryCode(), zone, CountryZone.Type.USER);
    }

    public SnsConfig getSnsConfig() {
        return mSnsConfig;
    }

    public boolean isIn(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase(getCountryCode());
    }

    public boolean isInChina() {
        return isIn("CN");
    }

    public boolean isIndonesia() {
        return isIn("ID");
    }

    public boolean isMiddleEast() {
        String code = getCountryCode();
        return code != null && MIDDLE_EAST_COUNTRIES.contains(code.toUpperCase());
    }

    /**
     * Outside the EU and the rest of Europe no GDPR consent is needed; inside, the stored
     * agreement counts.
     */
    public boolean isGDPRAgree() {
        String code = getCountryCode();
        if (!isEUnionCountry(code) && !isEuropeNoUnionCountry(code)) {
            return true;
        }
        return PrefsManager.getInstance().getBoolean(KEY_GDPR_AGREE, false);
    }

    public boolean isCommunityCloseSoon() {
        return communityCloseSoon;
    }

    /** Google sign-in needs Google Play services, which are not offered in China. */
    public boolean canLoginGoogle(Context context) {
        if (isInChina() || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEUnionCountry(String countryCode) {
        return countryCode != null && EU_COUNTRIES.contains(countryCode.toUpperCase());
    }

    public static boolean isEuropeNoUnionCountry(String countryCode) {
        return countryCode != null && EUROPE_NON_EU_COUNTRIES.contains(countryCode.toUpperCase());
    }
}
