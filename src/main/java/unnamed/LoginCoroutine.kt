package unnamed

import com.selvanex.mobile.platform.ucenter.api.LoginRequestParams
import kotlinx.coroutines.delay

suspend fun LoginViewModel.runLogin() {
    val loginType = loginType()
    try {
        loginStateSubject.onNext(
            LoginState(
                true,
                ScreenUtils3.getApplication().getResources()
                    .getString(R.string.xy_eeyeful_log_in_ing)
            )
        )
        // Trimmed before use; if no account was ever emitted, the !! throws and the generic
        // failure toast below handles it.
        val account = accountBehaviorSubject.value!!.trim()
        val checkCode: String = checkCodeBehaviorSubject.value!!
        // An empty code stops here, before any tracking or request is made.
        if (checkCode.isEmpty()) {
            ToastHelper.showToastRes(R.string.xy_eeyeful_confirm_code)
            return
        }
        LoginEventTracker.trackLoginClick(loginType.label)
        delay(200)
        // Only Phone and Email build a request; other types skip performLogin.
        val builder: LoginRequestParams.Builder? = when (loginType) {
            LoginType.Phone -> {
                // The phone country code is fixed at 86.
                LoginRequestParams.Builder()
                    .withPhoneCode("86", account, checkCode, AppConfig4.config.domain)
                    .setZone(UserSession.cachedZone)
                    .setDomain(UserSession.resolveZone(UserSession.cachedZone))
                    .setProductId(ThirdPartyIds.appId.toString())
            }

            LoginType.Email -> {
                LoginRequestParams.Builder()
                    .withEmailCode(account, checkCode, AppConfig4.config.domain)
                    .setProductId(ThirdPartyIds.appId.toString())
                    .setZone(UserSession.cachedZone)
                    .setDomain(UserSession.resolveZone(UserSession.cachedZone))
            }

            else -> {
                null
            }
        }
        if (builder != null) {
            performLogin(builder.build())
        }
        // Reached only when performLogin returns normally; any exception skips success reporting.
        loginSuccessSubject.onNext(Unit)
        LoginEventTracker.trackLoginResult("success", loginType.label)
    } catch (e: Exception) {
        LoginEventTracker.trackLoginFailure("fail", e.message.orEmpty(), loginType.label)
        // LoginFailException text goes to the error stream; every other failure shows a generic
        // toast.
        if (e is LoginFailException) {
            errorSubject.onNext(e.message.orEmpty())
        } else {
            ToastHelper.showToastRes(R.string.xy_eeyeful_log_in_fail)
        }
    }
}
