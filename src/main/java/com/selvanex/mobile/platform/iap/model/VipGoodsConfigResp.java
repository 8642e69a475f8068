/*
 * A reply whose data is a list of VipGoodsConfig, one per goods item.
 */
package com.selvanex.mobile.platform.iap.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

public class VipGoodsConfigResp extends BaseResponse {
    public List<VipGoodsConfig> data;
}
