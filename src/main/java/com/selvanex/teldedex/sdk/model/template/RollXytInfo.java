package com.selvanex.teldedex.sdk.model.template;

import java.io.Serializable;

/**
 * One template of a roll: its icon address.
 */
public class RollXytInfo implements Serializable {
    public String mXytIconUrl;
}
