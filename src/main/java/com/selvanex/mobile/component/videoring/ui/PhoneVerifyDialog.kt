/*
 * Shows an overlay form inside a host RelativeLayout where the user enters a phone number,
 * requests a verification code and submits it, with outcomes reported through VerifyCallback.
 * show() inflates the layout once, wires the close, get-code and submit views, and adds it to the
 * parent; dismiss() removes it. Both buttons share one click listener that routes by view id to
 * requestVerifyCode() or submitLogin(). Network calls go through UserCenter and are observed on
 * the main thread. Their subscriptions go into a shared CompositeDisposable and the resend
 * countdown into countDownTimer, so dismiss() can stop both.
 */
package com.selvanex.mobile.component.videoring.ui

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.selvanex.mobile.component.videoring.R
import com.selvanex.mobile.component.videoring.VideoRingSdk
import com.selvanex.mobile.platform.httpcore.BaseResponse
import com.selvanex.mobile.platform.ucenter.UserCenter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PhoneVerifyDialog(
    private val activity: Activity,
    private val parentLayout: RelativeLayout,
    private val callback: VerifyCallback
) {

    /**
     * Error codes passed to onError are -1 for a bad number on code request, -301 when the code
     * request fails, and -101 to -105 from submitLogin's checks and its verification result.
     */
    interface VerifyCallback {
        fun onVerifyStart()
        fun onCodeVerified(phone: String)
        fun onError(code: Int, message: String)
    }

    /**
     * Inflated only on the first show() and kept afterwards, so a later show() reuses the same
     * view and any text already typed.
     */
    private var dialogView: RelativeLayout? = null
    private var phoneInput: EditText? = null
    private var codeInput: EditText? = null
    private var codeButton: TextView? = null
    private var goButton: LinearLayout? = null
    /**
     * Held while the resend countdown runs so that dismiss() can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    private val disposables = CompositeDisposable()

    fun show() {
        val root = dialogView ?: (LayoutInflater.from(activity)
            .inflate(R.layout.q_ring_dialog_phone_verify, null) as RelativeLayout).also {
            dialogView = it
        }

        root.bringToFront()

        root.findViewById<View>(R.id.phone_verify_close).setOnClickListener {
            VideoRingSdk.getConfig()?.eventReporter?.reportEvent("Video_Ring_Login_Close", HashMap())
            dismiss()
        }

        phoneInput = root.findViewById(R.id.phone_verify_et_phone)
        codeInput = root.findViewById(R.id.phone_verify_et_verify_code)

        // The listener is reattached on every show(), which re-enables the button if dismiss() ran
        // while the countdown had cleared it.
        codeButton = root.findViewById<TextView>(R.id.phone_verify_btn_get_verify_code).also {
            it.setOnClickListener(clickListener)
        }
        goButton = root.findViewById<LinearLayout>(R.id.phone_verify_btn_go_go_go).also {
            it.setOnClickListener(clickListener)
        }

        // Both -1 values are MATCH_PARENT, so the form covers the whole parent.
        parentLayout.addView(root, LinearLayout.LayoutParams(-1, -1))
    }

    private fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        // clear() disposes pending requests so their callbacks do not run after the form is gone,
        // and the container stays usable for the next show().
        disposables.clear()
        // Only the label is restored here; the click listener is set again by show().
        codeButton?.setText(R.string.q_video_tel_get_verify_code)
        parentLayout.removeView(dialogView)
    }

    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.phone_verify_btn_get_verify_code -> requestVerifyCode()
            R.id.phone_verify_btn_go_go_go -> submitLogin()
        }
    }

    private fun requestVerifyCode() {
        // If show() has not run, text is null and toString() yields "null", which the check below
        // rejects.
        val phone = phoneInput?.text.toString()
        // Accepts exactly 11 digits starting with 1, such as 13800000000, while 23800000000 or
        // 1380000000 fail; the length check also rejects the empty string, which isDigitsOnly
        // accepts.
        if (!TextUtils.isDigitsOnly(phone) || phone.length != 11 || !phone.startsWith("1")) {
            callback.onError(-1, activity.getString(R.string.q_video_tel_number_wrong))
            return
        }

        // Removing the listener blocks repeat requests until the countdown ends or the request
        // fails; the label starts at 60s, or at 10s when DEBUG is set.
        codeButton?.apply {
            setOnClickListener(null)
            text = (codeTimeoutMillis / 1000).toString() + "s"
        }

        // Ticks once a second, and onFinish restores the label and listener so another code can be
        // requested.
        val timer = object : CountDownTimer(codeTimeoutMillis, 1000) {
            override fun onFinish() {
                codeButton?.apply {
                    setText(R.string.q_video_tel_get_verify_code)
                    setOnClickListener(clickListener)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                codeButton?.text = (millisUntilFinished / 1000).toString() + "s"
            }
        }

        val eventMap = HashMap<String, String>()
        eventMap["phoneNumber"] = phone
        VideoRingSdk.getConfig()?.eventReporter?.reportEvent("Video_Ring_Login_get_code_click", eventMap)
        countDownTimer = timer
        timer.start()

        // Observed on the main thread because the handlers touch views; a successful reply changes
        // nothing and the countdown keeps running.
        UserCenter.sendCode(phone, "86")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(o: BaseResponse) {
                    handleResponse(o)
                }

                private fun handleResponse(t: BaseResponse) {}

                override fun onComplete() {}

                // On failure the countdown stops at once and the button is re-enabled, so the user
                // need not wait out the timer.
                override fun onError(e: Throwable) {
                    val msg = activity.getString(R.string.q_video_tel_get_verify_code_failed)
                    callback.onError(-301, msg)
                    timer.cancel()
                    codeButton?.apply {
                        setText(R.string.q_video_tel_get_verify_code)
                        setOnClickListener(clickListener)
                    }
                }
            })
    }

    private fun submitLogin() {
        val phone = phoneInput?.text.toString()
        val code = codeInput?.text.toString()

        if (!TextUtils.isDigitsOnly(phone) || phone.length != 11 || !phone.startsWith("1")) {
            callback.onError(-101, activity.getString(R.string.q_video_tel_number_wrong))
            return
        }
        // Must come before the digit check, since isDigitsOnly returns true for an empty string.
        if (TextUtils.isEmpty(code)) {
            callback.onError(-102, activity.getString(R.string.q_video_tel_verify_code))
            return
        }
        if (!TextUtils.isDigitsOnly(code)) {
            callback.onError(-103, activity.getString(R.string.q_video_tel_verify_code_wrong))
            return
        }

        VideoRingSdk.getConfig()?.eventReporter?.reportEvent(
            "Video_Ring_Login_verify_code_click",
            HashMap<String, String>()
        )
        // Called before the request is sent; the result arrives later through onCodeVerified or
        // onError.
        callback.onVerifyStart()

        UserCenter.requestVerification(phone, "86", code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(o: BaseResponse) {
                    handleResponse(o)
                }

                private fun handleResponse(t: BaseResponse) {
                    // A reply with success false maps to -104, while a thrown error maps to -105
                    // below.
                    if (t.success) {
                        callback.onCodeVerified(phone)
                    } else {
                        val msg = activity.getString(R.string.q_video_tel_verify_code_wrong)
                        callback.onError(-104, msg)
                    }
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    val msg = activity.getString(R.string.q_video_tel_verify_code_wrong)
                    callback.onError(-105, msg)
                }
            })
    }

    /**
     * Returns the same routing listener, so callers can attach it to their own views that use
     * these ids.
     */
    fun getClickListener(): View.OnClickListener = clickListener

    companion object {
        /**
         * Computed once when the companion object initializes, so changing DEBUG afterwards does
         * not change the countdown length.
         */
        private val codeTimeoutMillis = if (VideoRingSdk.DEBUG) 10000L else 60000L
    }
}
