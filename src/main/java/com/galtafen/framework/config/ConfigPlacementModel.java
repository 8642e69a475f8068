/*
 * Gson model for one named placement: the provider key that serves it, whether it is active, a cap
 * and a when value. Field initializers give the defaults for missing JSON keys and for fields the
 * shorter constructors leave unset: provider AdProvider.fan.key, inactive, cap 2, when "before".
 */
package com.galtafen.framework.config;

import unnamed.AdProvider;
import com.google.gson.annotations.SerializedName;

public class ConfigPlacementModel {
    public static ConfigPlacementModel EMPTY = new ConfigPlacementModel();
    @SerializedName(value = "name")
    public String name = "";
    @SerializedName(value = "an")
    private String adNetwork = AdProvider.fan.key;
    @SerializedName(value = "active")
    public boolean active = false;
    @SerializedName(value = "cap")
    private int cap = 2;
    @SerializedName(value = "when")
    private String when = "before";


    public ConfigPlacementModel() {
    }

    public ConfigPlacementModel(String placementName, String adNetwork, boolean isActive) {
        this.name = placementName;
        this.active = isActive;
        this.adNetwork = adNetwork;
    }

    public ConfigPlacementModel(String name, String adNetwork, boolean isActive, int cap, String when) {
        this.name = name;
        this.adNetwork = adNetwork;
        this.active = isActive;
        this.cap = cap;
        this.when = when;
    }

    public ConfigPlacementModel(String name, boolean active) {
        this.name = name;
        this.active = active;
    }


    public String getName() {
        return name;
    }

    public String getAn() {
        return adNetwork;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * True only when the provider key equals AdProvider.admob.key and active is set. A null
     * adNetwork, which a constructor argument or a JSON null can give, throws NullPointerException
     * here.
     */
    public boolean isEnableAdmob() {
        return adNetwork.equals(AdProvider.admob.key) && isActive();
    }

    public int getCap() {
        return cap;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }
}
