/*
 * Runs the verification-code login. It shows a loading state, reads the account and code from the
 * view model's subjects, builds phone or email request params, performs the login and publishes
 * success. Any failure other than cancellation is tracked. A LoginFailException becomes an inline
 * code error; any other exception shows a generic toast.
 */
package unnamed

import com.selvanex.mobile.platform.ucenter.api.LoginRequestParams
import com.selvanex.teldedex.common.model.AppStateModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun LoginViewModel.runLogin() {
    // Read before the try so the failure branch can still report the login type label.
    val loginType = loginType()
    try {
        loginStateSubject.onNext(
            LoginState(
                true,
                ScreenUtils3.application.getResources()
                    .getString(R.string.xy_eeyeful_log_in_ing)
            )
        )
        // Both subjects must already hold a value. A missing one makes !! throw, and the generic
        // Exception handler turns that into the log-in-fail toast.
        val account = accountBehaviorSubject.value!!.trim()
        val checkCode: String = checkCodeBehaviorSubject.value!!
        // An empty code stops here with a toast, before any click tracking or request.
        if (checkCode.isEmpty()) {
            ToastUtils.showToastRes(R.string.xy_eeyeful_confirm_code)
            return
        }
        LoginEventTracker.trackLoginClick(loginType.label)
        delay(200)
        // Both builders take the zone from the session's cached zone and derive the domain from
        // that same value. A zone switch callback updates the cached zone, which a later attempt
        // then picks up.
        val builder: LoginRequestParams.Builder? = when (loginType) {
            LoginType.Phone -> {
                LoginRequestParams.Builder()
                    .withPhoneCode("86", account, checkCode, AppStateModel.getInstance().countryCode)
                    .setZone(UserSession.getCachedZone())
                    .setDomain(UserSession.resolveZone(UserSession.getCachedZone()))
                    .setProductId(RequestCode.REQUEST_CODE.toString())
            }

            LoginType.Email -> {
                LoginRequestParams.Builder()
                    .withEmailCode(account, checkCode, AppStateModel.getInstance().countryCode)
                    .setProductId(RequestCode.REQUEST_CODE.toString())
                    .setZone(UserSession.getCachedZone())
                    .setDomain(UserSession.resolveZone(UserSession.getCachedZone()))
            }

            else -> {
                // Any other login type yields no builder, so no request is made.
                null
            }
        }
        if (builder != null) {
            performLogin(builder.build())
        }
        // Reached whenever performLogin returns normally, and also when no builder existed.
        loginSuccessSubject.onNext(Unit)
        LoginEventTracker.trackLoginResult("success", loginType.label)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The failure event carries the exception message, or an empty string when it is null,
        // plus the type label.
        LoginEventTracker.trackLoginResult("fail", e.message.orEmpty(), loginType.label)
        if (e is LoginFailException) {
            checkCodeErrorBehaviorSubject.onNext(e.message.orEmpty())
        } else {
            ToastUtils.showToastRes(R.string.xy_eeyeful_log_in_fail)
        }
    }
}
