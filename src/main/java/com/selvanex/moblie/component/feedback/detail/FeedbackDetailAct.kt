package com.selvanex.moblie.component.feedback.detail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvanex.moblie.component.feedback.cate.FeedbackCateAct
import com.selvanex.moblie.component.feedbackapi.model.NewIssueRequest

import io.reactivex.schedulers.Schedulers
import unnamed.BaseAct
import unnamed.CallDialogManager
import unnamed.ChatMenuPanel
import unnamed.ChatUploadManager
import unnamed.DensityUtils
import unnamed.FeedbackApiProxy
import unnamed.FeedbackAskPanel
import unnamed.FeedbackCore
import unnamed.FeedbackInputController
import unnamed.FeedbackLoadMoreView
import unnamed.FeedbackMessage
import unnamed.FeedbackPrefs
import unnamed.HistoryPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.FeedbackActivityBinding
import unnamed.R
import unnamed.UploaderDraftDialog

/**
 * Screen for a feedback conversation: onCreate builds the views and wires the input, ask panel,
 * uploader and polling helpers around one shared HistoryPresenter, and onActivityResult turns a
 * question picked in FeedbackCateAct into the first message and a new-issue request.
 */
class FeedbackDetailAct : BaseAct() {
    /**
     * Set when the activity object is constructed; setStartTime can overwrite it and getStartTime
     * reads it, since the field itself is private.
     */
    private var startTime: Long = System.currentTimeMillis()
    lateinit var binding: FeedbackActivityBinding
    lateinit var dataCenter: HistoryPresenter
    lateinit var listAdapter: FeedbackDetailListAdapter
    /**
     * Full-width spacer 48 dp tall, built in onCreate through createGap.
     */
    lateinit var headGapView: View

    lateinit var chatInputViewHandler: FeedbackInputController

    lateinit var resolvedAskViewHandler: FeedbackAskPanel

    lateinit var mediaFileUploader: ChatUploadManager

    lateinit var uploadMenu: ChatMenuPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 21) {
            val vis = window.decorView.systemUiVisibility
            // The local flag is OR-ed into the existing visibility only from API 23; on API 21 and
            // 22 only the window flags and colour below change.
            val SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 8192
            if (sdk >= 23) {
                window.decorView.systemUiVisibility =
                    vis or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // statusBarColor only takes effect when the window draws the system bar backgrounds
            // and is not translucent, so both flag calls must come before the colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        headGapView = createGap(48)
        binding.btnBack.setOnClickListener(BackClickListener(this@FeedbackDetailAct))
        val uiConfig = FeedbackCore.getInstance().dataStore
        // Only a positive resource id is loaded, cropped to a circle; otherwise imgLogo keeps
        // whatever the layout gives it.
        if (uiConfig.logoRes > 0) {
            val logoRequest: RequestBuilder<Drawable> =
                (Glide.with(this@FeedbackDetailAct) as RequestManager)
                    .load(uiConfig.logoRes)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
            logoRequest.into(binding.imgLogo)
        }

        binding.loadingView.setLoadImg(R.mipmap.qv_fbk_icon_refresh)
        binding.loadingView.visibility = View.VISIBLE
        // endless spin of the loading icon around its center
        val animation = RotateAnimation(
            0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // With these settings the icon turns once per second and repeats until the animation is
        // cleared.
        animation.duration = 1000L
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        // Clearing first replaces any animation already running on the icon instead of stacking a
        // second one.
        binding.loadingView.loadImgView.clearAnimation()
        binding.loadingView.loadImgView.startAnimation(animation)
        // reverseLayout is true, so adapter position 0 is drawn at the bottom; that is why a new
        // message is inserted at index 0 in onActivityResult.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this@FeedbackDetailAct, RecyclerView.VERTICAL, true)
        binding.recyclerView.addOnScrollListener(ScrollListener(this@FeedbackDetailAct))
        listAdapter = FeedbackDetailListAdapter(ArrayList())
        binding.recyclerView.adapter = listAdapter
        listAdapter.setOnLoadMoreListener(LoadMoreListener(this@FeedbackDetailAct), binding.recyclerView)
        listAdapter.disableLoadMoreIfNotFullPage()
        listAdapter.setLoadMoreView(FeedbackLoadMoreView())
        listAdapter.setItemListener(ItemListener(this@FeedbackDetailAct))
        binding.tvUploadHint.setOnClickListener(RefreshClickListener(this@FeedbackDetailAct))
        uploadMenu =
            ChatMenuPanel(
                binding.layoutUploadMenu,
                FeedbackCore.getInstance().dataStore.draftEnabled,
                UploadMenuListener(this@FeedbackDetailAct)
            )
        binding.layoutInput.ivGallery.setOnClickListener(SendClickListener(this@FeedbackDetailAct))
        // TextUtils.equals accepts a null country, which counts as not "CN".
        val isCN =
            TextUtils.equals(
                FeedbackCore.getInstance().getConfig().country,
                "CN"
            )
        // The call button is shown only when the country is "CN" and calling is enabled; every
        // other case hides it with GONE.
        binding.btnCall.visibility = if (isCN) if (CallDialogManager.Companion.getInstance3().isCallEnabled()) View.VISIBLE else View.GONE else View.GONE
        binding.btnCall.setOnClickListener(CallClickListener(this@FeedbackDetailAct))
        binding.layoutError.btnRetry.setOnClickListener(ReloadClickListener(this@FeedbackDetailAct))
        // The presenter must exist before the input controller, ask panel, uploader and polling
        // manager, because each of them is constructed with it.
        dataCenter = HistoryPresenter(MessageListCallback(this@FeedbackDetailAct))
        chatInputViewHandler = FeedbackInputController(binding, dataCenter)
        chatInputViewHandler.listener = InputListenerImpl(this@FeedbackDetailAct)
        resolvedAskViewHandler = FeedbackAskPanel(binding, dataCenter, AskViewCallback(this@FeedbackDetailAct))
        mediaFileUploader = ChatUploadManager(dataCenter)
        // The polling manager is not kept in a field; registering it as a lifecycle observer is
        // what lets it receive this activity's lifecycle events.
        val pollingMgr = ChatMsgPollingMgr(dataCenter)
        pollingMgr.setCallback(PollingCallback(this@FeedbackDetailAct))
        lifecycle.addObserver(pollingMgr)
    }

    /**
     * Converts heightDp to pixels for the current screen density; onCreate uses 48 and
     * createItemGap uses 24.
     */
    private fun createGap(heightDp: Int): View {
        val view = View(this@FeedbackDetailAct)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(this@FeedbackDetailAct, heightDp)
        )
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The uploader sees every result first; if it reports the result as handled, the category
        // check below is skipped.
        if (mediaFileUploader.onPickResult(this@FeedbackDetailAct, requestCode, resultCode, data)) {
            return
        }
        if (requestCode == FEEDBACK_CATE_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val text = data.getStringExtra("result_param_question_text")
                    // Only a non-empty question text goes on, so the text!! below cannot fail; a
                    // missing type or id defaults to 0.
                    if (!TextUtils.isEmpty(text)) {
                        val type = data.getIntExtra("result_param_question_type", 0)
                        val id = data.getIntExtra("result_param_question_id", 0)
                        val question: String = text!!
                        // show the chosen question as the user's first message
                        val message = FeedbackMessage(0)
                        message.content = question
                        message.createTime = System.currentTimeMillis()
                        message.isRead = false
                        // Type 1 marks the message as text-only; only type 0 can show the upload
                        // hint further down.
                        message.isTextOnly = type == 1
                        message.isQuestion = true
                        dataCenter.currentQuestion = message
                        // The message goes to the callback unconditionally but is added to the
                        // item list only when that list already exists; it is inserted at index 0,
                        // which the reversed layout shows at the bottom.
                        dataCenter.callback.addMessage(message)
                        if (dataCenter.items != null) {
                            dataCenter.items!!.add(0, message)
                        }
                        // open a new issue on the server for this question
                        val config = FeedbackCore.getInstance().getConfig()
                        // A null userId becomes an empty string, isVip becomes 1 or 0, and the
                        // picked question id is sent along.
                        val request = NewIssueRequest(config.userId?.toString() ?: "", if (config.isVip) 1 else 0, id)
                        request.sysVer = Build.VERSION.RELEASE
                        // A null brand falls back to the literal "Unknow", which gives for example
                        // "Unknow Pixel".
                        request.deviceType = (Build.BRAND ?: "Unknow") + " " + Build.MODEL
                        request.channel = config.channel ?: ""
                        request.appVersion = config.appVersion ?: ""
                        request.auid = config.auid
                        request.appKey = config.appId ?: ""
                        request.countryCode = config.country
                        request.lang = config.language
                        // The request runs on the io scheduler, and NewIssueObserver receives its
                        // result on the main thread.
                        FeedbackApiProxy.newIssue(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(HistoryPresenter.NewIssueObserver(dataCenter))
                        if (type == 0) {
                            // The hint appears only while the preference reports it as not yet
                            // shown; nothing here records it as shown.
                            val isShowHint: Boolean = FeedbackPrefs.isUploadHintShown(this@FeedbackDetailAct)
                            if (!isShowHint) {
                                binding.tvUploadHint.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked; a denial or an empty result does nothing, and
        // super is not called.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadMenu.show()
        }
    }

    companion object {
        const val REQUEST_STORAGE_PERMISSION = 1
        /**
         * Passed by openCate to startActivityForResult and matched in onActivityResult; any other
         * code goes only to the uploader's check.
         */
        private const val FEEDBACK_CATE_REQ_CODE = 24577
        private val storagePermissions = arrayOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * When FeedbackCore has no feedbackListener, no dialog is shown and nothing else happens.
         */
        fun showFileSelector(act: FeedbackDetailAct) {
            val provider = FeedbackCore.getInstance().feedbackListener
            if (provider != null) {
                val files = provider.getItems()
                val dialog = UploaderDraftDialog(files, FileSelectListener(act))
                dialog.show(act.supportFragmentManager, "fbk_file_selector_dialog")
            }
        }

        /**
         * The hasHistory flag travels under "intent_param_has_history"; the chosen question comes
         * back through onActivityResult with FEEDBACK_CATE_REQ_CODE.
         */
        fun openCate(act: FeedbackDetailAct, hasHistory: Boolean) {
            val intent = Intent(act, FeedbackCateAct::class.java)
            intent.putExtra("intent_param_has_history", hasHistory)
            act.startActivityForResult(intent, FEEDBACK_CATE_REQ_CODE)
        }

        /**
         * Gives code outside the class access to the private createGap with a fixed 24 dp height.
         */
        fun createItemGap(act: FeedbackDetailAct): View {
            return act.createGap(24)
        }

        /**
         * The companion needs the activity instance because startTime is a per-activity private
         * field.
         */
        fun setStartTime(act: FeedbackDetailAct, time: Long) {
            act.startTime = time
        }

        fun getStartTime(act: FeedbackDetailAct): Long {
            return act.startTime
        }

        /**
         * Returns the shared companion array itself, not a copy, so any change a caller makes is
         * visible to every later caller.
         */
        fun getPermissions(): Array<String> {
            return storagePermissions
        }
    }
}
