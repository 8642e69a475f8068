package unnamed

import androidx.lifecycle.ViewModel
import com.selvanex.mobile.platform.ucenter.LoginListener
import com.selvanex.mobile.platform.ucenter.UserCenter
import com.selvanex.mobile.platform.ucenter.api.LoginRequestParams
import com.selvanex.mobile.platform.ucenter.api.PhoneLoginConfig
import com.selvanex.mobile.platform.ucenter.api.model.SendMailReq
import com.selvanex.teldedex.common.model.AppStateModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * State of the account login page (LoginActivity): the account (phone, or e-mail abroad), the check
 * code the user-center server sends to it, and the login with both. The steps run as coroutines
 * (runNextStep, runReSendCheckCode, runLogin, runCountDown) and report through the subjects the
 * page observes.
 */
class LoginViewModel : ViewModel() {
    enum class Step { Enter_Account, Enter_CheckCode }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val disposables = CompositeDisposable()
    private var countDownJob: Job? = null

    /** Outside mainland China the account is an e-mail address. */
    @JvmField
    val isAbroadBehaviorSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(!AppStateModel.getInstance().isInChina)
    @JvmField
    val accountHintTipBehaviorSubject: BehaviorSubject<String> = BehaviorSubject.create()
    @JvmField
    val accountBehaviorSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    @JvmField
    val checkCodeBehaviorSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    @JvmField
    val stepBehaviorSubject: BehaviorSubject<Step> = BehaviorSubject.createDefault(Step.Enter_Account)
    @JvmField
    val loginStateSubject: BehaviorSubject<LoginState> = BehaviorSubject.createDefault(LoginState())
    @JvmField
    val accountErrorBehaviorSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    @JvmField
    val checkCodeErrorBehaviorSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    @JvmField
    val continueEnabledBehaviorSubject: Observable<Boolean> = accountBehaviorSubject.map { it.trim().isNotEmpty() }
    @JvmField
    val loginEnabledBehaviorSubject: Observable<Boolean> = checkCodeBehaviorSubject.map { it.isNotEmpty() }
    @JvmField
    val countDownSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    @JvmField
    val countDownEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    @JvmField
    val loginSuccessSubject: PublishSubject<Unit> = PublishSubject.create()

    init {
        disposables.add(isAbroadBehaviorSubject.map(LoginPhoneAsTextMapper)
            .map { ScreenUtils3.application.resources.getString(it) }
            .subscribe { accountHintTipBehaviorSubject.onNext(it) })
    }

    /** Phone for a mainland account without "@", else e-mail. */
    fun loginType(): LoginType =
        if (isAbroadBehaviorSubject.value == true || accountBehaviorSubject.value.orEmpty().contains("@")) LoginType.Email else LoginType.Phone

    fun nextStep() {
        scope.launch { runNextStep() }.invokeOnCompletion(ClearAccountStateAction(this))
    }

    fun reSendCheckCode() {
        scope.launch { runReSendCheckCode() }.invokeOnCompletion(ClearSendStateAction(this))
    }

    fun login() {
        scope.launch { runLogin() }.invokeOnCompletion(ClearCodeStateAction(this))
    }

    /** Back to a clean account step: no code, no errors, no count-down. */
    fun reset() {
        countDownJob?.cancel()
        checkCodeBehaviorSubject.onNext("")
        accountErrorBehaviorSubject.onNext("")
        checkCodeErrorBehaviorSubject.onNext("")
    }

    /** Sends a code to the account; a zone switch (the account lives in another zone) sends again there. */
    internal suspend fun sendCode() {
        val account = accountBehaviorSubject.value!!.trim()
        try {
            requestCode(account)
        } catch (e: ZoneSwitchedException) {
            requestCode(account)
        }
    }

    private suspend fun requestCode(account: String) = suspendCancellableCoroutine<Unit> { cont ->
        val zone = UserSession.getCachedZone()
        if (loginType() == LoginType.Phone) {
            val config = PhoneLoginConfig()
            config.phone = account
            config.zone = zone
            config.domain = UserSession.resolveZone(zone)
            config.productId = RequestCode.REQUEST_CODE.toString()
            config.loginCallback = SendCodeCallback(cont)
            config.switchZoneListener = ZoneSwitchCallback(cont)
            UserCenter.unregisterCallback(config)
        } else {
            val req = SendMailReq()
            req.toAdress = account
            req.zone = zone
            req.domain = UserSession.resolveZone(zone)
            req.productId = RequestCode.REQUEST_CODE.toString()
            req.loginCallback = UserRouteCallback(cont)
            req.switchZoneListener = ZoneSwitchCallback(cont)
            UserCenter.sendMail(req)
        }
    }

    /** Logs in with the built request; a refused login fails with the server's message. */
    internal suspend fun performLogin(params: LoginRequestParams) = suspendCancellableCoroutine<Unit> { cont ->
        UserCenter.login(params, object : LoginListener {
            override fun onSuccess() {
                cont.resume(Unit)
            }

            override fun onFailure(responseCode: Long, message: String?) {
                cont.resumeWithException(LoginFailException(message.orEmpty()))
            }
        }, ZoneSwitchSuccessCallback(cont))
    }

    /** A code was sent: errors go and the resend count-down starts. */
    internal fun clearSendState() {
        accountErrorBehaviorSubject.onNext("")
        checkCodeErrorBehaviorSubject.onNext("")
        countDownJob?.cancel()
        countDownJob = scope.launch { runCountDown() }.also { it.invokeOnCompletion(HideCountDownAction(this)) }
    }

    internal fun onCountDownFinished() {
        countDownEnabledSubject.onNext(false)
    }

    /** Shows a send failure under the field of the current step. */
    internal fun handleSendError(e: Exception) {
        val message = e.message ?: ScreenUtils3.application.resources.getString(R.string.xy_eeyeful_login_sendcode_fail)
        if (stepBehaviorSubject.value == Step.Enter_CheckCode) {
            checkCodeErrorBehaviorSubject.onNext(message)
        } else {
            accountErrorBehaviorSubject.onNext(message)
        }
    }

    override fun onCleared() {
        disposables.dispose()
        scope.cancel()
    }
}

enum class LoginType(val label: String) {
    Phone("phone"),
    Email("email")
}

/** The server refused to send a code again so soon. */
class CodeRepeatException(message: String) : Exception(message)

/** The account lives in another zone; the zone has been switched. */
class ZoneSwitchedException : Exception()

/** The server refused the login; the message is its reason. */
class LoginFailException(message: String) : Exception(message)
