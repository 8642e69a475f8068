/*
 * Keeps the user's login state and user info in two BehaviorSubjects, so each new subscriber gets
 * the latest value at once. Both subjects are seeded from UserSession when the object is built.
 * bindActivity opens the login screen and pushes its outcome into both subjects. clearCache
 * re-reads UserSession, and release pushes logged-out values before calling UserSession.logout.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

import android.app.Activity
import android.content.Intent
import com.selvanex.mobile.platform.ucenter.model.UserInfo
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * 购买用例的实现类
 * 负责跟踪和管理用户登录状态和用户信息
 */
class EeyefulPurchasedUseCaseImpl : UserContract {
    
    /**
     * Read from UserSession only once, at construction; later session changes reach subscribers
     * only through bindActivity, clearCache or release.
     */
    private val hasLoginSubject = BehaviorSubject.createDefault(UserSession.isLoggedIn())
    private val userInfoSubject = BehaviorSubject.createDefault(
        UserContract.Optional(UserSession.getUserInfo())
    )

    private val disposables = StateHolder()

    override fun getLoadingState(): BehaviorSubject<Boolean> {
        return hasLoginSubject
    }

    override fun getUserInfo(): BehaviorSubject<UserContract.Optional<UserInfo>> {
        return userInfoSubject
    }

    /**
     * 打开登录页登录 Eeyeful，并按结果更新登录状态和用户信息
     * @param act 宿主Activity
     */
    override fun bindActivity(act: FragmentActivity) {
        disposables.state.launch {
            try {
                val resultData = suspendLoginEeyeful(act)
                if (resultData) {
                    // If login succeeds but UserSession has no user info, the previous info value
                    // stays while the flag still turns true.
                    UserSession.getUserInfo()?.let { userInfo ->
                        userInfoSubject.onNext(UserContract.Optional(userInfo))
                    }
                    hasLoginSubject.onNext(true)
                } else {
                    // Info is cleared before the flag, so an observer reacting to false already
                    // finds empty info in userInfoSubject.
                    userInfoSubject.onNext(UserContract.Optional(null))
                    hasLoginSubject.onNext(false)
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }

    /**
     * 异步登录
     */
    suspend fun suspendLoginEeyeful(act: FragmentActivity): Boolean {
        // Suspends until the login screen returns; only RESULT_OK gives true, while cancelling or
        // any other result code gives false.
        return PurchaseFlowBuilder.create(act)
            .resetTyped()
            .withIntentTyped(Intent(act, LoginActivity::class.java))
            .toObservable()
            .map { it.resultCode == Activity.RESULT_OK }
            .await()
    }

    /**
     * 刷新登录状态和用户信息
     */
    override fun clearCache() {
        hasLoginSubject.onNext(UserSession.isLoggedIn())
        UserSession.getUserInfo()?.let { userInfo ->
            userInfoSubject.onNext(UserContract.Optional(userInfo))
        } ?: run {
            userInfoSubject.onNext(UserContract.Optional(null))
        }
    }

    /**
     * 重置登录状态和用户信息并退出登录
     */
    override fun release() {
        // The subjects switch to logged-out before logout runs, so observers are updated even if
        // logout throws.
        hasLoginSubject.onNext(false)
        userInfoSubject.onNext(UserContract.Optional(null))
        UserSession.logout()
    }
}
