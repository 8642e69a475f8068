// Stand-in for the AppLovin SDK: no ad network is reached, so every ad request fails with "no fill".

package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
