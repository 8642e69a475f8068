/*
 * Shows a full-width bottom dialog that asks the user to rate the app in the store and reports the
 * outcome through resultCallback. The pay button opens the store page and reports true when the
 * activity resumes afterwards. The other buttons report false at once. Each click logs an event
 * built from eventPrefix and closes the dialog.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class RateAppDialog(
    private val activity: Activity,
    private val eventPrefix: String?
) : ContentDialog(activity) {

    /**
     * Receives true only after a store page was opened and the activity resumed; otherwise it
     * receives false.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    private lateinit var ivClose: ImageView
    private lateinit var tvPayVip: TextView
    private lateinit var tvRemoveEffect: TextView

    init {
        widthRatio = 1.0f
    }

    override fun getLayoutRes(): Int = R.layout.editorx_dialog_vip_rate

    /**
     * initViews and handleClick use the fields assigned here, so this must run before them.
     */
    override fun initData() {
        ivClose = contentView.findViewById(R.id.iv_close)
        tvPayVip = contentView.findViewById(R.id.tv_pay_func)
        tvRemoveEffect = contentView.findViewById(R.id.tv_remove_vip_func)
    }

    override fun initViews() {
        ivClose.setOnClickListener(this)
        tvPayVip.setOnClickListener(this)
        tvRemoveEffect.setOnClickListener(this)
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getWindowAnimations(): Int = R.style.XYBottomDialogAnim

    override fun handleClick(v: View) {
        if (v == tvPayVip) {
            var resumeFlag = false
            // The activity must implement LifecycleOwner, or this cast throws.
            val lifecycleOwner = activity as LifecycleOwner
            // The observer is added before the store opens; resumeFlag keeps a resume from firing
            // the callback unless startActivity returned normally.
            lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    if (resumeFlag) {
                        resultCallback?.invoke(true)
                        lifecycleOwner.lifecycle.removeObserver(this)
                    }
                }
            })
            try {
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.packageName)))
                resumeFlag = true
            } catch (e: ActivityNotFoundException) {
                // When no store app handles the market link, false is reported straight away.
                resultCallback?.invoke(false)
            }
            CommunityUsageReporter.report(eventPrefix + "+rate", null)
        } else {
            resultCallback?.invoke(false)
            CommunityUsageReporter.report(eventPrefix + "+cancel", null)
        }
        dismiss()
    }
}
