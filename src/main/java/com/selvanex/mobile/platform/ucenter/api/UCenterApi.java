package com.selvanex.mobile.platform.ucenter.api;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.ucenter.api.model.AccountBinding;
import com.selvanex.mobile.platform.ucenter.api.model.BindResponse;
import com.selvanex.mobile.platform.ucenter.api.model.BindingResponse;
import com.selvanex.mobile.platform.ucenter.api.model.FodderList;
import com.selvanex.mobile.platform.ucenter.api.model.LoginResponse;
import com.selvanex.mobile.platform.ucenter.api.model.SendMailResponse;
import com.selvanex.mobile.platform.ucenter.api.model.TemplateUploadResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserBindInfoResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserInfoResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserRouterResponse;

import java.util.Map;

import unnamed.rrh;
import unnamed.rro;
import unnamed.rxu;
import unnamed.rxz;
import unnamed.ryi;
import unnamed.ryo;
import unnamed.ryr;
import unnamed.slh;

// Overloads taking a url send the request to that full address instead of the default path.
public interface UCenterApi {
    /**
     * Paths used by UCenterRequests are repeated there for createService, buildRequestBody and the
     * url overload, so changing one here means changing those copies too. Only login, info, token,
     * sendMail, userRouter and sendCode have a url overload; the other calls always use their
     * fixed path.
     */
    @ryi(a = "/api/rest/ucenter/v2/login")
    rrh<LoginResponse> login(@rxu slh params);

    @ryi
    rrh<LoginResponse> login(@ryr String url, @rxu slh params);

    @ryi(a = "/api/rest/ucenter/v2/userBindInfo")
    rrh<UserBindInfoResponse> userBindInfo(@rxu slh params);

    /**
     * Uses the unversioned userBindInfo path, unlike userBindInfo above, which uses v2.
     */
    @ryi(a = "/api/rest/ucenter/userBindInfo")
    rrh<AccountBinding> bindAccountInfo(@rxu slh params);

    @ryi(a = "/api/rest/ucenter/userBind")
    rrh<BindingResponse> bindAccount(@rxu slh params);

    @ryi(a = "/api/rest/ucenter/userAccountBind")
    rrh<BindResponse> bindSNS(@rxu slh params);

    @ryi(a = "/api/rest/ucenter/info")
    rrh<UserInfoResponse> info(@rxu slh params);

    @ryi
    rrh<UserInfoResponse> info( @ryr String url,@rxu slh params);

    @ryi(a = "/api/rest/ucenter/token")
    rrh<LoginResponse> token(@rxu slh params);

    @ryi
    rrh<LoginResponse> token(@ryr String url,@rxu slh params);

    @ryi(a = "/api/rest/ucenter/sendMail")
    rro<SendMailResponse> sendMail(@rxu slh params);

    @ryi
    rro<SendMailResponse> sendMail(@ryr String url, @rxu slh params);


    @ryi(a = "/api/rest/ucenter/userRouter")
    rro<UserRouterResponse> userRouter(@rxu slh params);

    @ryi
    rro<UserRouterResponse> userRouter(@ryr String url, @rxu slh params);

    @ryi(a = "/api/rest/ucenter/sendCode")
    rro<BaseResponse> sendCode(@rxu slh params);

    @ryi
    rro<BaseResponse> sendCode(@ryr String url, @rxu slh params);

    @ryi(a = "/api/rest/ucenter/verifyCode")
    rrh<BaseResponse> verifyCode(@rxu slh params);

    @ryi(a = "/api/rest/ucenter/addOrUpdateUserInfo")
    rrh<BaseResponse> modifyCreatorInfo(@rxu slh params);

    @ryi(a = "/api/rest/ucenter/deactivate")
    rrh<BaseResponse> deactivate(@rxu slh params);

    @ryi(a = "/vcm/creator/app/template")
    rrh<TemplateUploadResponse> uploadTemplate(@rxu slh params);

    /**
     * Unlike the other calls, this takes a Map marked ryo under rxz rather than an slh body built
     * by JsonRequestBuilder.
     */
    @rxz(a = "/vcm/creator/app/template/list")
    rrh<FodderList> getTemplateList(@ryo Map<String, Object> params);
}
