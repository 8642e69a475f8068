/*
 * Decides whether a set of template items may be used without payment and reports the answer
 * through a callback on the main thread. The check asks the IAP service which items the logged-in
 * user still needs to pay for. If any remain, it opens a cart screen and waits for its result.
 * Separately, items are recorded in a file at a given path, and an export check later reloads that
 * file and selects the entries whose filepath matches the exported files. All public entry points
 * launch on one shared main-thread scope.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.selvanex.mobile.platform.httpcore.RequestContext
import com.selvanex.mobile.platform.iap.IapRequests
import com.bradalio.eeyeful.iap.EeyefulCartAct
import com.bradalio.eeyeful.iap.OwnershipMapper
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Blocks launched on this MainScope start on the main thread, so callers need not be
 * coroutine-aware.
 */
object EyefulPurchaseCheck {
    private val scope = MainScope()

    fun interface PayCheckCallback {
        fun onPayResult(isPay: Boolean)
    }
    /**
     * Reports true when the list is empty, when nothing needs payment, or when the cart returns
     * RESULT_OK. It reports false on any other result or any exception. The callback fires exactly
     * once on each path.
     */
    suspend fun isPay(activity: FragmentActivity, skuList: List<EeyeFulTempInfo>, payCheckResult: PayCheckCallback) {
        try {
            if (skuList.isEmpty()) {
                onPayResult(payCheckResult, true)
                return
            }
            val info = UserSession.getUserInfo()
            val token = info?.token
            // Without a logged-in user every item counts as unpaid
            val needPaySingle: Single<Boolean> = if (info == null || token.isNullOrEmpty()) {
                Single.just(true)
            } else {
                val zone = UserSession.getZoneOf(info)
                val requestContext = RequestContext()
                requestContext.produceId = RequestCode.REQUEST_CODE.toString()
                requestContext.uid = info.uid?.toString()
                requestContext.token = info.token

                // The mapped Single must emit true when any item in skuList is unowned, because
                // true is what leads to the cart screen below.
                IapRequests.queryUserModel(zone, requestContext, token, null, null)
                    .map(OwnershipMapper(skuList))
            }
            val needPay = needPaySingle.await()
            if (!needPay) {
                onPayResult(payCheckResult, true)
                return
            }
            // Opens the cart with the full skuList and suspends until that activity finishes, then
            // keeps only its result code.
            val resultCode: Int? = PurchaseFlowBuilder.create(activity)
                .resetTyped()
                .withIntentTyped(
                    Intent(activity, EeyefulCartAct::class.java)
                        .apply {
                            putParcelableArrayListExtra("skuList", ArrayList(skuList))
                        }
                )
                .toObservable().map {
                    it.resultCode
                }.await()
            // Cancelling the cart, or any code other than RESULT_OK, counts as not paid.
            if (resultCode == Activity.RESULT_OK) {
                onPayResult(payCheckResult, true)
            } else {
                showNoNetworkTip(activity)
                onPayResult(payCheckResult, false)
            }
        } catch (e: Exception) {
            showNoNetworkTip(activity)
            onPayResult(payCheckResult, false)
        }
    }

    /**
     * Switching to Dispatchers.Main keeps the callback on the main thread even if an await resumed
     * on another thread.
     */
    private suspend fun onPayResult(payCheckResult: PayCheckCallback, isPay: Boolean) {
        withContext(Dispatchers.Main) {
            payCheckResult.onPayResult(isPay)
        }
    }

    private fun showNoNetworkTip(activity: Context) {
        // A toast appears only when there is no network; otherwise a failure is silent apart from
        // the false result.
        if(!GalleryUtils.isNetworkAvailable(activity)) {
            ToastUtils4.showToast(
                activity,
                activity.resources.getString(R.string.xy_gallery_no_network_tip)
            )
        }
    }

    @JvmStatic
    fun savePurchaseInfo(infoList: List<EeyeFulTempInfo>, path: String) {
        scope.launch {
            try {
                val file = File(path)
                // A missing file is created from infoList as given. An existing file is merged by
                // equals(), so infoList entries already stored, or repeated within infoList, are
                // added once.
                if (!file.exists()) {
                    TemplateFileStore.saveTemplateList(infoList, file).await()
                } else {
                    val templateList = TemplateFileStore
                        .loadTemplateList(file)
                        .await().toMutableList()

                    // 将新的元素添加到列表中
                    infoList.forEach { element ->
                        // 检查元素是否已存在于列表中
                        if (!templateList.contains(element)) {
                            templateList.add(element)
                        }
                    }

                    // 将合并后的列表保存到文件中
                    TemplateFileStore.saveTemplateList(templateList, file).await()
                }
            } catch (e: Exception) {
                // Failures are only logged; the caller gets no signal.
                e.printStackTrace()
            }
        }
    }
    @JvmStatic
    fun checkExportPayment(activity: FragmentActivity, path: String, filepathList: List<String>, payCheckResult: PayCheckCallback) {
        scope.launch {
            val file = File(path)
            // With no record file, no item needs checking, so the export counts as paid.
            if (!file.exists()) {
                onPayResult(payCheckResult, true)
            } else {
                val templateList = TemplateFileStore
                    .loadTemplateList(file)
                    .await()
                // Example: stored filepaths a, b, c and exported a, c give a two-item list for the
                // payment check.
                val skuList = templateList.filter {
                    filepathList.contains(it.filepath)
                }
                isPay(activity, skuList, payCheckResult)
            }
        }
    }

    @JvmStatic
    fun checkPayment(activity: FragmentActivity, infoList: List<EeyeFulTempInfo>, payCheckResult: PayCheckCallback) {
        scope.launch {
            isPay(activity, infoList, payCheckResult)
        }
    }
}
