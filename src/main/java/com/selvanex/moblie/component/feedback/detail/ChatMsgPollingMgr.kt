/*
 * While the owning lifecycle is resumed, this polls FeedbackApiProxy.checkNewMessage every ten
 * seconds on the io scheduler. It calls the Callback on the main thread when an answer is
 * successful and flags new messages. onResume starts a fresh subscription and onPause disposes it,
 * so nothing happens until the object is added as an observer to a lifecycle.
 */
package com.selvanex.moblie.component.feedback.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.FeedbackApiProxy
import unnamed.HistoryPresenter
import java.util.concurrent.TimeUnit

/**
 * While the chat screen is in front, asks the server every few seconds whether support wrote
 * something new, and tells the callback when it did.
 */
class ChatMsgPollingMgr(private val dataCenter: HistoryPresenter) : DefaultLifecycleObserver {
    private var callback: Callback? = null
    private var disposable: Disposable? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onResume(owner: LifecycleOwner) {
        // Drops any earlier subscription, so repeated resumes never stack pollers.
        disposable?.dispose()
        disposable = Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .flatMapMaybe {
                // Errors are logged and turned into an empty result, so one failed request does
                // not end the interval stream.
                FeedbackApiProxy.checkNewMessage(JSONObject())
                    .doOnError { e -> e.printStackTrace() }
                    .toMaybe()
                    .onErrorComplete()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.success && result.data.isNew) {
                    callback?.onNewMessage(dataCenter)
                }
            }, { e -> e.printStackTrace() })
    }

    override fun onPause(owner: LifecycleOwner) {
        disposable?.dispose()
        disposable = null
    }

    interface Callback {
        fun onNewMessage(dataCenter: HistoryPresenter)
    }

    companion object {
        private const val POLL_SECONDS = 10L
    }
}
