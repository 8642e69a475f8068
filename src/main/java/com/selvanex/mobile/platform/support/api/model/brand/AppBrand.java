package com.selvanex.mobile.platform.support.api.model.brand;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import unnamed.jym;

/**
 * Response body with a count kept as its own field next to the PrimaryCategory list. Nothing here
 * ties count to data.size(), so the two may differ.
 */
public final class AppBrand extends BaseResponse {

    @jym(a = "count")
    public int count;

    @jym(a = "data")
    public List<PrimaryCategory> data;
}
