package com.selvanex.mobile.platform.iap.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Virtual-currency balances of the user: per currency code, its pools (type -1 locked, 0 real).
 */
public class CoinQueryResp extends BaseResponse {
    public List<Data> data;

    public static class Data {
        public String currencyCode;
        public List<PoolingAccountInfosBean> poolingAccountInfos;

        public static class PoolingAccountInfosBean {
            public int poolingType;
            public long amount;
        }
    }
}
