/*
 * Drives the ask panel of the feedback screen. Its resolved button opens a confirm dialog that,
 * once confirmed, marks the presenter's head item as closed on the server. A successful reply
 * updates that item, refreshes the presenter and clears headItem. It then hides the panel through
 * setPanelVisible, which also tells the ViewCallback. The init block also applies a text colour
 * from the feedback data store.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvanex.mobile.platform.httpcore.BaseResponse
import org.json.JSONObject
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FeedbackAskPanel(
    private val binding: FeedbackActivityBinding,
    private val dataCenter: HistoryPresenter,
    private val viewCallback: ViewCallback
) {
    init {
        binding.layoutAsk.tvResolved.setOnClickListener {
            FaqEventTracker.trackEvent("Dialog_Solve_Button_Click")
            // The button's context must be an AppCompatActivity, because the dialog is shown
            // through its support fragment manager.
            val activity = binding.layoutAsk.tvResolved.context as AppCompatActivity
            val view = LayoutInflater.from(activity).inflate(R.layout.qv_fbk_dialog_resolved_confirm, null)
            val resolvedBinding = QvFbkDialogResolvedConfirmBinding.bind(view)
            val dialog = BottomDialog2(resolvedBinding.root)
            resolvedBinding.tvNegative.setOnClickListener { dialog.dismiss() }
            resolvedBinding.tvPositive.setOnClickListener {
                val data = dataCenter.headItem
                if (data != null) {
                    val issueId = data.issueReportId

                    val obj = JSONObject()
                    // State 4 is sent for enabled items and 3 otherwise; completeReason is always
                    // "1".
                    obj.put("issueState", if (data.isEnabled) 4 else 3)
                    obj.put("issueId", issueId)
                    obj.put("completeReason", "1")

                    // The request runs on the io scheduler and its result is handled on the main
                    // thread, so the view changes in onSuccess happen on the UI thread.
                    FeedbackApiProxy.updateIssue(obj)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<BaseResponse> {
                            override fun onSuccess(t: BaseResponse) {
                                // A reply with success false leaves the item and the panel
                                // unchanged, as an error does.
                                if (t.success) {
                                    data.isSending = true
                                    data.status = 1
                                    dataCenter.refresh()
                                    dataCenter.headItem = null
                                    setPanelVisible(false)
                                }
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                }
                // The dialog closes as soon as the request is sent, without waiting for the reply,
                // and it also closes when headItem is null.
                dialog.dismiss()
            }
            dialog.show(activity.getSupportFragmentManager(), "fbk_resolved_dialog")
        }

        try {
            val dataStore = FeedbackCore.getInstance().dataStore
            val askResolvedColor = dataStore.textColor
            // -1 means no custom colour, so the layout's own colour is kept.
            if (askResolvedColor != -1) {
                binding.layoutAsk.tvResolved.setTextColor(askResolvedColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPanelVisible(visible: Boolean) {
        // INVISIBLE hides the panel but keeps its space in the layout.
        binding.layoutAsk.root.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        viewCallback.onVisibilityChanged(visible)
    }

    interface ViewCallback {
        fun onVisibilityChanged(visible: Boolean)
    }
}
