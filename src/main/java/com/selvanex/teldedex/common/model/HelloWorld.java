package com.selvanex.teldedex.common.model;

import java.util.HashMap;
import java.util.Locale;

/**
 * The known countries (ISO code -> English name) and the zone for a country that no regional
 * list names: these are the Americas and the rest, served from "us".
 */
public class HelloWorld {
    private final HashMap<String, String> hashMap = new HashMap<>();

    public HelloWorld() {
        for (String code : Locale.getISOCountries()) {
            hashMap.put(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public String getZoneByCountryName(String countryCode) {
        if (CountryCodeConstants.ASIA1COUNTRYS.contains(countryCode)) {
            return "asia1";
        }
        if (CountryCodeConstants.MEASTCOUNTRYS.contains(countryCode)) {
            return "meast";
        }
        return "us";
    }
}
