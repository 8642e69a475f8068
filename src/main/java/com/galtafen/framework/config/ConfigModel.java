/*
 * Gson model for a placement configuration: an enable flag, read through isEnable, and a list of
 * placements. When the JSON omits these keys, they default to off and an empty list.
 */
package com.galtafen.framework.config;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;


public class ConfigModel {
    @SerializedName(value = "enable")
    private boolean enabled = false;
    @SerializedName(value = "units")
    public List<ConfigPlacementModel> units = new ArrayList<>();

    public boolean isEnable() {
        return enabled;
    }
}
