package com.selvanex.mobile.platform.support.api;

import com.selvanex.mobile.platform.support.api.model.AppConfigResponse;
import com.selvanex.mobile.platform.support.api.model.AppDialogResponse;
import com.selvanex.mobile.platform.support.api.model.AppInfoResponse;
import com.selvanex.mobile.platform.support.api.model.BannerConfig;
import com.selvanex.mobile.platform.support.api.model.HDConfigResponse;
import com.selvanex.mobile.platform.support.api.model.PageElementResp;
import com.selvanex.mobile.platform.support.api.model.brand.AppBrand;

import unnamed.Observable3;
import unnamed.Observable4;
import unnamed.BodyParam;
import unnamed.ApiPath;
import unnamed.slh;

/**
 * Each path here is repeated as a literal in SupportApiProxy, for both createService and
 * RequestBodyBuilder.build. Keep all copies identical when editing a path.
 */
public interface SupportApi {
    @ApiPath("/api/rest/support/versionInfo/queryAppInfo")
    Observable3<AppInfoResponse> queryAppInfo(@BodyParam slh param);

    @ApiPath("/api/rest/support/appConfig/queryDialog")
    Observable3<AppDialogResponse> queryAppDialog(@BodyParam slh param);

    @ApiPath("/api/rest/support/appConfig/queryBanner")
    Observable3<BannerConfig> appBanner(@BodyParam slh param);

    @ApiPath("/api/rest/support/appConfig/queryBrand")
    Observable3<AppBrand> appBrand(@BodyParam slh param);


    @ApiPath("/api/rest/support/efficacy/queryEfficacy")
    Observable3<AppConfigResponse> appConfig(@BodyParam slh param);

    @ApiPath("/api/rest/support/appConfig/queryHdConfig")
    Observable3<HDConfigResponse> queryHdConfig(@BodyParam slh param);

    /**
     * This one returns Observable4, not Observable3 like the rest, so callers subscribe through a
     * different type.
     */
    @ApiPath("/api/rest/support/app_page_info/query_element")
    Observable4<PageElementResp> queryElement(@BodyParam slh param);

}
