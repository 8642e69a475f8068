/*
 * Sends an email or phone verification code in a background coroutine and reports the outcome
 * through the request's callbacks. Both functions share one flow. Unless mSendForce is set, a
 * userRouter lookup runs first and may hand off to switchZoneListener instead of sending;
 * otherwise the send request runs and its result goes to loginCallback. The Rx calls are awaited
 * inside GlobalScope.launch, so callbacks run on Dispatchers.Default rather than the main thread,
 * and nothing here cancels the work once it has started.
 */
package com.selvanex.mobile.platform.ucenter

import com.selvanex.mobile.platform.ucenter.api.LoginRequestParams
import com.selvanex.mobile.platform.ucenter.api.PhoneLoginConfig
import com.selvanex.mobile.platform.ucenter.api.UCenterRequests
import com.selvanex.mobile.platform.ucenter.api.model.SendMailReq
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

object SendCodeUtil {
    fun sendEmailCode(req: SendMailReq) {
        GlobalScope.launch {
            try {
                // With mSendForce true the router lookup is skipped and the code is sent straight
                // away.
                if (!req.mSendForce) {
                    val response =
                        UCenterRequests.userRouter(
                                req.toAdress,
                                LoginRequestParams.SnsType.EMAIL1.value,
                                req.productId,
                                req.domain
                            ).await()
                    // A successful lookup whose type is not 2 falls through to sending; a failed
                    // lookup or null data ends here with the server's code and message.
                    if (response.success && response.data != null) {
                        // type 2: the account lives in another zone
                        if (response.data.type == 2) {
                            req.switchZoneListener!!.onZoneSwitch(response.data.zone)
                            // Ends the coroutine without sending, so only the zone listener hears
                            // about this request.
                            return@launch
                        }
                    } else {
                        req.loginCallback!!.onFailure(
                            response.code.toLong(),
                            response.message
                        )
                        return@launch
                    }
                }
                val response = UCenterRequests.sendMail(req).await()
                if (response.success) {
                    req.loginCallback!!.onSuccess()
                } else {
                    req.loginCallback!!.onFailure(
                        response.code.toLong(),
                        response.message
                    )
                }
            } catch (e: Exception) {
                // Any exception from the lookup or the send becomes code -999, with the class
                // simple name and message joined by a dash, such as "IOException-timeout"; a null
                // message shows as "null".
                req.loginCallback!!.onFailure(
                    -999,
                    "${e.javaClass.simpleName}-${e.message}"
                )
            }
        }
    }

    /**
     * Follows the same flow as sendEmailCode, but routes by phone with the PHONE_CN type and sends
     * through UCenterRequests.sendCode.
     */
    fun sendPhoneCode(sendCodeParams: PhoneLoginConfig) {
        GlobalScope.launch {
            try {
                if (!sendCodeParams.mSendForce) {
                    val response =
                        UCenterRequests.userRouter(
                                sendCodeParams.phone,
                                LoginRequestParams.SnsType.PHONE_CN.value,
                                sendCodeParams.productId,
                                sendCodeParams.domain
                            ).await()
                    if (response.success && response.data != null) {
                        // type 2: the account lives in another zone
                        if (response.data.type == 2) {
                            sendCodeParams.switchZoneListener!!.onZoneSwitch(response.data.zone)
                            return@launch
                        }
                    } else {
                        sendCodeParams.loginCallback!!.onFailure(
                            response.code.toLong(),
                            response.message
                        )
                        return@launch
                    }
                }
                val response = UCenterRequests.sendCode(sendCodeParams).await()
                if (response.success) {
                    sendCodeParams.loginCallback!!.onSuccess()
                } else {
                    sendCodeParams.loginCallback!!.onFailure(
                        response.code.toLong(),
                        response.message
                    )
                }
            } catch (e: Exception) {
                sendCodeParams.loginCallback!!.onFailure(
                    -999,
                    "${e.javaClass.simpleName}-${e.message}"
                )
            }
        }
    }
}
