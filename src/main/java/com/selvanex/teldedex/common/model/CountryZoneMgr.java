/*
 * Works out which country code and server zone the app routes to, and keeps that choice saved
 * across starts. The constructor first moves an old JSON record into CountryZone. If the stored
 * choice is invalid, it rebuilds it from the SIM, the locale and cached user prefs; otherwise it
 * may replace a locale-based choice with the SIM country. updateCountryZone then changes the
 * shared mCountryZone in place, and each source type may only overwrite certain others. The
 * getters let a country from the video source settings win over every type except USER.
 */
package com.selvanex.teldedex.common.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvanex.mobile.platform.video_setting.VMSSettingModel;
import com.selvanex.mobile.platform.video_setting.MediaSourceSettingsLoader;

import java.util.Locale;

import unnamed.PrefsManager;
import unnamed.MmkvPrefs;

public class CountryZoneMgr {
    public static final String TAG = "Jamin-->CountryZoneMgr";
    private final static String KEY_COUNTRY_ZONE = "key_country_zone";
    /**
     * Its map's keys are the only SIM or locale country codes that are accepted, and it also gives
     * the zone for codes outside the fixed lists.
     */
    private HelloWorld helloWorld = new HelloWorld();
    private CountryZone mCountryZone;
    private String settingCountryCode;
    private String settingZone;
    /**
     * Only setEffectiveNextStart sets this, and nothing here clears it; it changes nothing except
     * how IP updates are applied.
     */
    private boolean effectiveNextStart = false;

    public CountryZoneMgr(Context context) {
        // A non-empty value here is an old JSON record. After a successful parse it is saved and
        // the key is overwritten with "", so later starts skip this step.
        String country_zone_json = MmkvPrefs.getString2(KEY_COUNTRY_ZONE, null);
        if (!TextUtils.isEmpty(country_zone_json)) {
            try {
                mCountryZone = new Gson().fromJson(country_zone_json, CountryZone.class);
                mCountryZone.save();
                MmkvPrefs.putString2(KEY_COUNTRY_ZONE, "");
            } catch (Exception e) {
            }
            // A parse failure is swallowed, and if it left no object, the same default is used as
            // when there is no record.
            if (null == mCountryZone) {
                mCountryZone = new CountryZone(true);
            }
        } else {
            mCountryZone = new CountryZone(true);
        }
        //如果之前保存的CountryZone是无效的话，就重新初始化
        if (!mCountryZone.isValid()) {
            // An invalid record is built again from scratch, reported and saved straight away.
            mCountryZone = initCountryZone(context);
            CountryZoneUB.Dev_Route_Country_Zone_Init(mCountryZone);
            mCountryZone.save();
        } else if (mCountryZone.getType() == CountryZone.Type.LOCALE) {
            // A choice made only from the locale is replaced when the SIM now reports a known
            // code; SIM, IP and USER choices are left as they are.
            String countryCode = SimCountryCodeHelper.getCountryCode(context);
            if (!TextUtils.isEmpty(countryCode) && helloWorld.getHashMap().containsKey(countryCode)) {
                updateCountryZone(countryCode, findZoneByCountryCode(countryCode), CountryZone.Type.SIM);
            }
        }
        // This setting is read on every start and is not saved here. When it has a country, that
        // code and the zone derived from it become overrides for the getters.
        VMSSettingModel vmsSettingModel = MediaSourceSettingsLoader.load(context);
        if (!TextUtils.isEmpty(vmsSettingModel.vivaCountryCode)) {
            settingCountryCode = vmsSettingModel.vivaCountryCode;
            settingZone = findZoneByCountryCode(settingCountryCode);
        }
        Log.d(TAG, "CountryZone=" + mCountryZone + ",settingCountry=" + settingCountryCode + ",settingZone=" + settingZone);
    }

    /**
     * The sources are tried in order: a known SIM code, then a known uppercased locale country,
     * then "US" typed LOCALE. For example, no SIM code and a locale of "CN" that the map contains
     * gives CN, LOCALE and zone "hz".
     */
    private CountryZone initCountryZone(Context context) {
        CountryZone countryZone = new CountryZone();
        String reason;
        String simCountryCode = SimCountryCodeHelper.getCountryCode(context);
        String localeCountryCode = Locale.getDefault().getCountry().toUpperCase();
        if (!TextUtils.isEmpty(simCountryCode) && helloWorld.getHashMap().containsKey(simCountryCode)) {
            countryZone.setCountryCode(simCountryCode);
            countryZone.setType(CountryZone.Type.SIM);
            reason = "SIM";
        } else if (!TextUtils.isEmpty(localeCountryCode) && helloWorld.getHashMap().containsKey(localeCountryCode)) {
            countryZone.setCountryCode(localeCountryCode);
            countryZone.setType(CountryZone.Type.LOCALE);
            reason = "LOCALE";
        } else {
            countryZone.setCountryCode("US");
            countryZone.setType(CountryZone.Type.LOCALE);
            reason = "OTHER";
        }
        countryZone.reason = reason;
        countryZone.setZone(findZoneByCountryCode(countryZone.getCountryCode()));
        // The cached prefs are read and then removed, so they can only affect this one rebuild. A
        // cached zone replaces the derived zone and marks the choice USER; a cached country
        // replaces the code on its own and keeps the type chosen above.
        String oldCountryCode = PrefsManager.getInstance().getString("App_Route_Cache_CurrentUser_Country", null);
        String zone = PrefsManager.getInstance().getString("App_Route_Cache_CurrentUser_Zone", null);
        PrefsManager.getInstance().remove("App_Route_Cache_CurrentUser_Country");
        PrefsManager.getInstance().remove("App_Route_Cache_CurrentUser_Zone");
        if (!TextUtils.isEmpty(zone)) {
            countryZone.setZone(zone);
            countryZone.setType(CountryZone.Type.USER);
            countryZone.reason = "USER";
        }
        if (!TextUtils.isEmpty(oldCountryCode)) {
            countryZone.setCountryCode(oldCountryCode);
        }
        return countryZone;
    }

    /**
     * A USER choice always wins; for any other type a non-empty settings country wins. For
     * example, type IP with settingCountryCode "JP" returns "JP".
     */
    public String getCountryCode() {
        if (mCountryZone.getType() != CountryZone.Type.USER && !TextUtils.isEmpty(settingCountryCode)) {
            return settingCountryCode;
        } else {
            return mCountryZone.getCountryCode();
        }
    }

    public String getSettingCountryCode() {
        return settingCountryCode;
    }

    public String getZoneCode() {
        if (mCountryZone.getType() != CountryZone.Type.USER && !TextUtils.isEmpty(settingZone)) {
            return settingZone;
        } else {
            return mCountryZone.getZone();
        }
    }

    public String getSettingZoneCode() {
        return settingZone;
    }

    /**
     * After this call, IP updates are saved but leave the zone used in this run unchanged.
     */
    public void setEffectiveNextStart() {
        effectiveNextStart = true;
    }

    /**
     * The first match wins: empty gives "asia1", "CN" gives "hz", then the asia1 list, then the
     * middle-east list or either European check gives "meast", and anything else is looked up
     * through helloWorld.
     */
    private String findZoneByCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "asia1";
        }

        String _zone;
        if ("CN".equals(countryCode)) {
            _zone = "hz";
        } else if (CountryCodeConstants.ASIA1COUNTRYS.contains(countryCode)) {
            _zone = "asia1";
        } else if (CountryCodeConstants.MEASTCOUNTRYS.contains(countryCode) || AppStateModel.isEUnionCountry(countryCode) || AppStateModel.isEuropeNoUnionCountry(countryCode)) {
            _zone = "meast";
        } else {
            _zone = helloWorld.getZoneByCountryName(countryCode);
        }
        return _zone;
    }

    /**
     * old is a copy because mCountryZone is changed in place, and the switch report compares the
     * values before and after.
     */
    public void updateCountryZone(String newCountryCode, String newZone, CountryZone.Type newType) {
        CountryZone old = new CountryZone();
        old.setCountryCode(mCountryZone.getCountryCode());
        old.setType(mCountryZone.getType());
        old.setZone(mCountryZone.getZone());
        switch (newType) {
            case IP:
                // An IP result only replaces a LOCALE choice, and any other type has no case, so
                // nothing changes.
                if (mCountryZone.getType() == CountryZone.Type.LOCALE) {
                    CountryZone tempCountryZone;
                    if (effectiveNextStart) {
                        // only persisted; the current zone stays until the next start
                        tempCountryZone = new CountryZone();
                        tempCountryZone.setType(CountryZone.Type.IP);
                        tempCountryZone.setCountryCode(newCountryCode);
                        tempCountryZone.setZone(newZone);
                    } else {
                        mCountryZone.setType(CountryZone.Type.IP);
                        mCountryZone.setCountryCode(newCountryCode);
                        mCountryZone.setZone(newZone);
                        tempCountryZone = mCountryZone;
                    }
                    tempCountryZone.save();
                    CountryZoneUB.Dev_Route_Switch(old, tempCountryZone);
                    Log.d(TAG, "updateCountryZone effectiveNextStart=" + effectiveNextStart + " IP old=" + old.getCountryCode() + ",new=" + newCountryCode + ",oldZone=" + old.getZone() + ",newZone=" + newZone);
                }
                break;
            // newZone is ignored here and the zone is worked out again from the country code.
            case SIM:
                mCountryZone.setCountryCode(newCountryCode);
                mCountryZone.setZone(findZoneByCountryCode(newCountryCode));
                mCountryZone.setType(CountryZone.Type.SIM);
                CountryZoneUB.Dev_Route_Switch(old, mCountryZone);
                mCountryZone.save();
                break;
            case USER:
                Log.d(TAG, "updateCountryZone USER old=" + mCountryZone.getCountryCode() + ",new=" + newCountryCode + ",oldZone=" + mCountryZone.getZone() + ",newZone=" + newZone);
                // Both values are taken exactly as given, and from now on they win over the
                // settings values in the getters.
                mCountryZone.setType(CountryZone.Type.USER);
                mCountryZone.setCountryCode(newCountryCode);
                mCountryZone.setZone(newZone);
                CountryZoneUB.Dev_Route_Switch(old, mCountryZone);
                mCountryZone.save();
                break;
        }
    }
}
