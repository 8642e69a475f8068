/*
 * Sends a video or image file to the Likee open SDK and reports the outcome to a
 * ShareEventListener through local broadcasts. shareVideo and shareImage wrap a non-empty path in
 * a MediaContent and call the private share. That method first registers a BroadcastReceiver with
 * LocalBroadcastManager unless one is already pending, then builds a ShareContent request and
 * passes it to the object returned by a.lpy.eB. The receiver and receiverManager fields hold that
 * pending registration; the receiver removes itself on its first broadcast, and release removes it
 * if none arrived. The generic share override does nothing and returns false.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Random
import sg.bigo.likeeopensdk.a
import sg.bigo.likeeopensdk.share.model.MediaContent
import sg.bigo.likeeopensdk.share.model.ShareContent

class LikeeShareHandler() : ShareChannel() {

    init {
        Log.d("SnsShareLikee", "[init]")
        a.lpy.Lc(PlatformKeys.getIdentifier())
    }

    /**
     * Does nothing when no receiver is pending; clearing the field lets the next share register a
     * new receiver.
     */
    override fun release() {
        receiver?.let { receiverManager?.unregisterReceiver(it) }
        receiver = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun share(
        activity: FragmentActivity,
        shareType: Int,
        shareMedia: ShareMedia?,
        listener: ShareEventListener?
    ): Boolean {
        return false
    }

    /**
     * A true result only means the request was handed over; the actual outcome arrives later
     * through the listener callbacks.
     */
    override fun shareVideo(
        activity: FragmentActivity,
        userHandler: Int,
        shareMedia: ShareMedia?,
        listener: ShareEventListener?
    ): Boolean {
        val mediaContentBuilder = MediaContent.Builder()
        val videoPath: String? = shareMedia?.videoPath
        // TextUtils.isEmpty is true for both null and an empty string, so a null shareMedia or a
        // missing path returns false and no listener call is made.
        if (!TextUtils.isEmpty(videoPath)) {
            share(
                activity,
                mediaContentBuilder.addVideo(videoPath!!).build(),
                shareMedia?.text,
                listener
            )
            return true
        }
        return false
    }

    override fun shareImage(
        activity: FragmentActivity,
        userHandler: Int,
        shareMedia: ShareMedia?,
        listener: ShareEventListener?
    ): Boolean {
        val mediaContentBuilder = MediaContent.Builder()
        // Images are read from filePath, not videoPath.
        val imgPath: String? = shareMedia?.filePath
        if (!TextUtils.isEmpty(imgPath)) {
            share(
                activity,
                mediaContentBuilder.addPhoto(imgPath!!).build(),
                shareMedia?.text,
                listener
            )
            return true
        }
        return false
    }

    /**
     * A non-null receiver means a registration is waiting for its first broadcast; receiverManager
     * is the manager it was registered with.
     */
    private var receiver: BroadcastReceiver? = null
    private var receiverManager: LocalBroadcastManager? = null

    private fun share(
        context: Context?,
        content: MediaContent,
        hashTag: String?,
        listener: ShareEventListener?
    ) {
        Log.i("SnsShareLikee", "[registerCallback]")
        if (receiver == null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("action_intent_likee_share_resp")
            intentFilter.addAction("likee.opensdk.action.SHARE_FINISH")
            val ol1 = if (context != null) LocalBroadcastManager.getInstance(context) else null
            val receiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Unregistering and clearing the field first makes each registration deliver
                    // at most one result, so the next share registers afresh.
                    ol1?.unregisterReceiver(this)
                    this@LikeeShareHandler.receiver = null
                    val snsType =
                        intent.getIntExtra("action_intent_likee_share_snstype", 56)
                    if (TextUtils.equals(
                            intent.action,
                            "action_intent_likee_share_resp"
                        )
                    ) {
                        val errorCode = intent.getIntExtra("action_intent_likee_share_error_code", -1)
                        val errStr = intent.getStringExtra("action_intent_likee_share_errstr")
                        Log.i("SnsShareLikee", "[onReceive] $errorCode $errStr")
                        // For example, an error code of 0 calls onComplete and -3 calls onCancel;
                        // a response with no error code extra reads -1 and goes to onError
                        // together with errStr.
                        when (errorCode) {
                            -3 -> {
                                listener?.onCancel(snsType)
                            }
                            0 -> {
                                listener?.onComplete(snsType)
                            }
                            else -> {
                                listener?.onError(snsType, errorCode, errStr)
                            }
                        }
                    } else if (TextUtils.equals(
                            intent.action,
                            "likee.opensdk.action.SHARE_FINISH"
                        )
                    ) {
                    }
                }
            }
            this.receiver = receiver
            receiverManager = ol1
            ol1?.registerReceiver(receiver, intentFilter)
        }
        val shareApi =
            a.lpy.eB(context, "com.quvideo.share.likee.LikeeEntryActivity")
        val builder = ShareContent.Request.Builder()
        // The session id is an unchecked random int, so it can be negative.
        builder.setSessionId(Random().nextInt()).setMedias(content)
        // The hashtag is the text of the ShareMedia; a null text adds no hashtag.
        if (hashTag != null) {
            builder.addHashTag(hashTag)
        }
        shareApi.a(builder.build())
    }

    companion object
}
