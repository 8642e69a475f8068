/*
 * Holds one resolved country code and zone, the Type of source that produced them and a free-text
 * reason, stored whole as Gson JSON under a single MmkvPrefs key. The loading constructor copies
 * the stored fields onto the new object, save writes the current state back, and isValid tells
 * whether the three core fields are all present.
 */
package com.selvanex.teldedex.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import unnamed.MmkvPrefs;

/**
 * The resolved country code and routing zone, with the source it came from. Stored as JSON in its
 * own key; {@code new CountryZone(true)} reads the stored one back.
 */
public class CountryZone {
    private static final String KEY_STORE = "key_country_zone_v2";

    public enum Type {SIM, LOCALE, IP, USER}

    private String countryCode;
    private String zone;
    private Type type;
    public String reason;

    public CountryZone() {
    }

    /**
     * With load false, nothing stored, or unreadable JSON (a parse failure or a null result is
     * caught), every field stays null and isValid returns false.
     */
    public CountryZone(boolean load) {
        if (load) {
            String json = MmkvPrefs.getString2(KEY_STORE, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    CountryZone stored = new Gson().fromJson(json, CountryZone.class);
                    countryCode = stored.countryCode;
                    zone = stored.zone;
                    type = stored.type;
                    reason = stored.reason;
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void save() {
        MmkvPrefs.putString2(KEY_STORE, new Gson().toJson(this));
    }

    public boolean isValid() {
        // The reason field is not required for validity.
        return !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(zone) && type != null;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CountryZone{countryCode=" + countryCode + ", zone=" + zone + ", type=" + type + ", reason=" + reason + "}";
    }
}
