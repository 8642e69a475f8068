package com.selvanex.teldedex.sdk.model.template;

import java.io.Serializable;
import java.util.List;

/**
 * The templates of a roll, one icon each.
 */
public class RollIconInfo implements Serializable {
    public List<RollXytInfo> mXytList;
}
