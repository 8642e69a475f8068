/*
 * Two fixed sets of upper-case ISO country codes used to pick a routing zone. Lookups match
 * exactly, so lower-case input matches nothing. A country in neither set gets "us" from
 * getZoneByCountryName.
 */
package com.selvanex.teldedex.common.model;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Country codes served by the "asia1" and "meast" zones (CN has its own zone). */
public final class CountryCodeConstants {
    /**
     * getZoneByCountryName checks this set before MEASTCOUNTRYS, so a code present in both would
     * go to "asia1".
     */
    public static final Set<String> ASIA1COUNTRYS = new HashSet<>(Arrays.asList(
            "JP", "KR", "KP", "TW", "HK", "MO", "MN", "IN", "PK", "BD", "LK", "NP", "BT", "MV", "AF",
            "TH", "VN", "LA", "KH", "MM", "MY", "SG", "ID", "PH", "BN", "TL", "KZ", "UZ", "TM", "KG",
            "TJ", "AU", "NZ", "PG", "FJ", "SB", "VU", "WS", "TO", "KI", "FM", "MH", "PW", "NR", "TV"));
    public static final Set<String> MEASTCOUNTRYS = new HashSet<>(Arrays.asList(
            "AE", "SA", "QA", "KW", "BH", "OM", "YE", "IQ", "JO", "LB", "SY", "PS", "IL", "IR", "TR",
            "CY", "AM", "AZ", "GE", "RU", "EG", "LY", "TN", "DZ", "MA", "SD", "MR", "NG", "ZA", "KE",
            "ET", "GH", "TZ", "UG", "SN", "CI", "CM", "AO", "ZM", "ZW", "MZ", "MG", "ML", "NE", "TD",
            "SO", "DJ", "ER", "SS", "RW", "BI", "BJ", "TG", "BF", "GN", "SL", "LR", "GM", "GW", "CV",
            "GA", "GQ", "CG", "CD", "CF", "NA", "BW", "LS", "SZ", "MW", "MU", "SC", "KM", "ST", "EH"));

    private CountryCodeConstants() {
    }
}
