package com.selvanex.mobile.platform.iap.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Templates (models) the user owns, by commodity link key.
 */
public class ModelResp extends BaseResponse {
    public List<Data> data;

    public static class Data {
        public String linkKey;
    }
}
