package com.selvanex.mobile.platform.iap;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.iap.model.ChargeResp;
import com.selvanex.mobile.platform.iap.model.CoinLogQueryResp;
import com.selvanex.mobile.platform.iap.model.CoinQueryResp;
import com.selvanex.mobile.platform.iap.model.ConsumableResp;
import com.selvanex.mobile.platform.iap.model.ModelConsumeResp;
import com.selvanex.mobile.platform.iap.model.ModelResp;
import com.selvanex.mobile.platform.iap.model.OrderStatus;
import com.selvanex.mobile.platform.iap.model.RightTempResp;
import com.selvanex.mobile.platform.iap.model.SkuDetailQueryResp;
import com.selvanex.mobile.platform.iap.model.VipFuncStatusResp;
import com.selvanex.mobile.platform.iap.model.VipGoodsConfigResp;
import com.selvanex.mobile.platform.iap.model.VipNoticeGetResp;
import com.selvanex.mobile.platform.iap.model.VipNoticeSetResp;
import com.selvanex.mobile.platform.iap.model.VipPerformResp;
import com.selvanex.mobile.platform.iap.model.VipQueryResp;

import unnamed.ApiPath;
import unnamed.BodyParam;
import unnamed.DynamicUrl;
import unnamed.Observable4;
import unnamed.RequestBody;

/**
 * Paths are given both with and without a leading slash. The request builders in IapRequests pass
 * the same string here and to RequestBodyBuilder, so change both together.
 */
public interface IapApi
{
    @ApiPath(value = "api/rest/commerce/integrate/vip/function/query")
    Observable4<VipFuncStatusResp> queryVipFuncStatus(@BodyParam RequestBody body);

    @ApiPath(value = "api/rest/commerce/integrate/vip/query")
    Observable4<VipQueryResp> queryUserVip(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/user/rights/query")
    Observable4<RightTempResp> queryUserRightTemp(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/consumable/perform")
    Observable4<ConsumableResp> consumablePerform(@BodyParam RequestBody body);

    @ApiPath(value = "api/rest/commerce/integrate/order/query")
    Observable4<OrderStatus> queryOrderStatus(@BodyParam RequestBody body);

    @ApiPath(value = "api/rest/commerce/integrate/googleOrder/buriedPoint")
    Observable4<BaseResponse> reportOrderToServer(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/template/rights/query")
    Observable4<ModelResp> queryUserModel(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/template/rights/consume")
    Observable4<ModelConsumeResp> queryUserModelConsume(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/consume/exchangeCode")
    Observable4<BaseResponse> exchangeVipCode(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/order/consume")
    Observable4<BaseResponse> orderConsume(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/vip/perform")
    Observable4<VipPerformResp> performVip(@BodyParam RequestBody body);

    @ApiPath(value = "api/rest/commerce/integrate/commodity/query")
    Observable4<SkuDetailQueryResp> querySkuDetailsList(@BodyParam RequestBody body);

    @ApiPath(value = "api/rest/commerce/integrate/commodity/foreign/query")
    Observable4<VipGoodsConfigResp> getVipGoodsConfig(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/virtual/account/query")
    Observable4<CoinQueryResp> queryUserCoin(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/virtual/log/query")
    Observable4<CoinLogQueryResp> queryUserCoinLog(@BodyParam RequestBody body);

    @ApiPath(value = "api/rest/commerce/integrate/app/prepay")
    Observable4<ChargeResp> getPayCharge(@BodyParam RequestBody body);

    /**
     * Dynamic-URL overloads take a complete URL instead of the annotated path. IapRequests builds
     * it as baseUrl plus the same path that the fixed-path twin uses. Both overloads of a pair
     * must stay on matching routes and response types.
     */
    @ApiPath
    Observable4<ModelResp> queryUserModel(@DynamicUrl String baseUrl, @BodyParam RequestBody body);

    @ApiPath
    Observable4<RightTempResp> queryUserRightTemp(@DynamicUrl String baseUrl, @BodyParam RequestBody body);

    @ApiPath
    Observable4<ConsumableResp> consumablePerform(@DynamicUrl String baseUrl, @BodyParam RequestBody body);

    @ApiPath
    Observable4<CoinQueryResp> queryUserCoin(@DynamicUrl String baseUrl, @BodyParam RequestBody body);

    @ApiPath
    Observable4<ModelConsumeResp> queryUserModelConsume(@DynamicUrl String baseUrl, @BodyParam RequestBody body);

    @ApiPath
    Observable4<BaseResponse> orderConsume(@DynamicUrl String baseUrl, @BodyParam RequestBody body);

    /**
     * The query and accept notice routes are only reached through queryVipNotice2 and
     * setVipNotice2.
     */
    @ApiPath(value = "/api/rest/commerce/integrate/subscribe/query/notice/extend")
    Observable4<VipNoticeGetResp> queryVipNotice(@BodyParam RequestBody body);

    @ApiPath(value = "/api/rest/commerce/integrate/subscribe/accept/notice/extend")
    Observable4<VipNoticeSetResp> setVipNotice(@BodyParam RequestBody body);
}
