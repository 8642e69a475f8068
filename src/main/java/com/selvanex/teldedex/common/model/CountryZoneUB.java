/*
 * Builds string maps that describe a route choice: either the fields of a newly set-up
 * CountryZone, or the new fields of a switch along with whether the country, type and zone
 * changed.
 */
package com.selvanex.teldedex.common.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CountryZoneUB {

    public static void Dev_Route_Country_Zone_Init(CountryZone countryZone) {
        Map<String, String> _map = new HashMap<>();
        _map.put("country", countryZone.getCountryCode());
        _map.put("type", countryZone.getType().name());
        _map.put("zone", countryZone.getZone());
        _map.put("reason", countryZone.reason);
    }


    public static void Dev_Route_Switch(CountryZone old, CountryZone newCountryZone) {
        Map<String, String> _map = new HashMap<>();
        _map.put("country", newCountryZone.getCountryCode());
        _map.put("type", newCountryZone.getType().name());
        _map.put("zone", newCountryZone.getZone());
        // Each switch field is "yes" when the value is unchanged and "old&&new" when it changed;
        // an empty old country gives "&&" and then the new code, such as "&&DE".
        _map.put("countrySwitch", (!TextUtils.isEmpty(old.getCountryCode()) && old.getCountryCode().equals(newCountryZone.getCountryCode())) ? "yes" : old.getCountryCode() + "&&" + newCountryZone.getCountryCode());
        _map.put("typeSwitch", old.getType() == newCountryZone.getType() ? "yes" : old.getType().name() + "&&" + newCountryZone.getType().name());
        _map.put("zoneSwitch", old.getZone().equals(newCountryZone.getZone()) ? "yes" : old.getZone() + "&&" + newCountryZone.getZone());
    }
}
