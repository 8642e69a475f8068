/*
 * Small listener classes that each hold the FeedbackDetailAct and wire its views, adapter and
 * HistoryPresenter (act.dataCenter) together. The presenter loads pages and reports through
 * MessageListCallback, which fills listAdapter with the newest message at index 0, so scrolling to
 * position 0 shows it. ChatMsgPollingMgr and the reload button both end in loadPage(1, true); the
 * gallery and draft paths end in a picker result or a file upload.
 */
package com.selvanex.moblie.component.feedback.detail

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.CallDialogManager
import unnamed.ChatMenuPanel
import unnamed.FeedbackApiProxy
import unnamed.FeedbackAskPanel
import unnamed.FeedbackInputController
import unnamed.FeedbackMessage
import unnamed.FeedbackMessageList
import unnamed.FeedbackPrefs
import unnamed.FileInfo
import unnamed.HistoryPresenter
import unnamed.UploaderDraftDialog

/** Listeners of the support chat screen (FeedbackDetailAct). */

class BackClickListener(private val act: FeedbackDetailAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        act.finish()
    }
}

/** Dragging the list hides the keyboard. */
class ScrollListener(private val act: FeedbackDetailAct) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only a drag by the user hides the keyboard; the scrollToPosition calls in this file do
        // not enter the dragging state.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(act.binding.layoutInput.etInput.windowToken, 0)
        }
    }
}

/** Older messages: the next history page. */
class LoadMoreListener(private val act: FeedbackDetailAct) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        // Asks for the page after the current pageNo, passing false where the reload and polling
        // paths pass true.
        act.dataCenter.loadPage(act.dataCenter.pageNo + 1, false)
    }
}

class ItemListener(private val act: FeedbackDetailAct) : FeedbackDetailListAdapter.ItemListener {
    override fun onMediaClick(item: FeedbackMessage, url: String) {
        try {
            // Opens the URL in whatever app handles it; when none does, startActivity throws, the
            // error is logged and the tap does nothing.
            act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** The upload hint: shown once; a tap opens the upload menu. */
class RefreshClickListener(private val act: FeedbackDetailAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        act.binding.tvUploadHint.visibility = View.GONE
        // Records that the hint was seen, then acts as a tap on the gallery button.
        FeedbackPrefs.setUploadHintShown(act)
        SendClickListener(act).onClick(v)
    }
}

/** The gallery button: the upload menu, once storage may be read. */
class SendClickListener(private val act: FeedbackDetailAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        val permissions = FeedbackDetailAct.getPermissions()
        // This is true for an empty array, so in that case the menu opens without any request.
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(act, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            act.uploadMenu.show()
        } else {
            // No menu is shown here; the answer goes to the activity under
            // REQUEST_STORAGE_PERMISSION.
            ActivityCompat.requestPermissions(act, permissions, FeedbackDetailAct.REQUEST_STORAGE_PERMISSION)
        }
    }
}

class UploadMenuListener(private val act: FeedbackDetailAct) : ChatMenuPanel.MenuListener {
    override fun onCancel() {
    }

    override fun onDraft() {
        FeedbackDetailAct.showFileSelector(act)
    }

    /** A picture or video from the gallery; ChatUploadManager.onPickResult takes the result. */
    override fun onSend() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        act.startActivityForResult(intent, PICK_MEDIA_REQ_CODE)
    }

    companion object {
        /**
         * The activity's result handling must match on this code.
         */
        const val PICK_MEDIA_REQ_CODE = 1111
    }
}

class CallClickListener(private val act: FeedbackDetailAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        CallDialogManager.Companion.getInstance3().showCallDialog(act)
    }
}

class ReloadClickListener(private val act: FeedbackDetailAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Swaps the error view for the spinner; setMessages hides the spinner on success, and
        // loadMore shows the error again on failure.
        act.binding.layoutError.root.visibility = View.GONE
        act.binding.loadingView.visibility = View.VISIBLE
        act.dataCenter.loadPage(1, true)
    }
}

/** Shows what the HistoryPresenter loads and changes. */
class MessageListCallback(private val act: FeedbackDetailAct) : FeedbackMessageList {
    override fun addMessage(message: FeedbackMessage) {
        // Adds to the adapter list only; the presenter's items list is left alone.
        act.listAdapter.data.add(0, message)
        scrollToBottom()
    }

    /** A later page came back empty: there is nothing older. */
    override fun clearMessages() {
        // Tells the adapter there is nothing more to load, so LoadMoreListener stops firing.
        act.listAdapter.loadMoreEnd(true)
    }

    /** The first page could not be loaded. */
    override fun loadMore() {
        hideLoading()
        act.binding.layoutError.root.visibility = View.VISIBLE
    }

    override fun removeMessage(message: FeedbackMessage) {
        act.listAdapter.data.remove(message)
        act.listAdapter.notifyDataSetChanged()
    }

    override fun scrollToBottom() {
        act.listAdapter.notifyDataSetChanged()
        act.binding.recyclerView.scrollToPosition(0)
    }

    override fun sendMessage(message: FeedbackMessage) {
        // The message shows at once, before the server answers.
        addMessage(message)
        val json = JSONObject()
        json.put("issueReportId", message.issueReportId)
        json.put("content", message.content)
        // The message's position is sent as its chat log type.
        json.put("chatLogType", message.position)
        FeedbackApiProxy.feedback(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { e ->
                e.printStackTrace()
                // On failure isRead is set, which the adapter draws as the failed mark on the
                // user's own rows (item type 0).
                message.isRead = true
                scrollToBottom()
            })
    }

    override fun setMessages(list: MutableList<FeedbackMessage>, flag: Boolean) {
        hideLoading()
        act.binding.layoutError.root.visibility = View.GONE
        // Copies the list so the adapter and the presenter keep separate lists; a row added to one
        // must also be added to the other, as FileSelectListener does.
        act.listAdapter.setNewData(ArrayList(list))
        act.listAdapter.loadMoreComplete()
        // ask whether it is solved once support answered an open issue
        act.resolvedAskViewHandler.setPanelVisible(
            act.dataCenter.headItem != null && list.isNotEmpty() && list[0].itemType == 1
        )
        act.chatInputViewHandler.updateSendState()
        if (flag && list.isEmpty()) {
            FeedbackDetailAct.openCate(act, false)
        }
    }

    private fun hideLoading() {
        act.binding.loadingView.loadImgView.clearAnimation()
        act.binding.loadingView.visibility = View.GONE
    }
}

class InputListenerImpl(private val act: FeedbackDetailAct) : FeedbackInputController.InputListener {
    /** Without an open issue the user first picks a question. */
    override fun canSend(): Boolean {
        // This is checked before the plain no-head case, which would otherwise open openCate
        // again.
        if (act.dataCenter.headItem == null && act.dataCenter.currentQuestion != null) {
            // a question was just picked: its new issue becomes the head once the history is reloaded
            act.dataCenter.loadPage(1, true)
            return false
        }
        if (act.dataCenter.headItem == null) {
            // Passes whether the chat already shows messages.
            FeedbackDetailAct.openCate(act, !act.listAdapter.data.isEmpty())
            return false
        }
        return true
    }

    override fun onInputTouched() {
        // Shows the newest message while the user types.
        act.binding.recyclerView.scrollToPosition(0)
    }
}

/** Keeps the newest message clear of the ask panel while it shows. */
class AskViewCallback(private val act: FeedbackDetailAct) : FeedbackAskPanel.ViewCallback {
    override fun onVisibilityChanged(visible: Boolean) {
        // A view can have only one parent, so the gap header is added once and afterwards only
        // shown or hidden.
        if (visible && act.headGapView.parent == null) {
            act.listAdapter.addHeaderView(act.headGapView)
        }
        act.headGapView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

class PollingCallback(private val act: FeedbackDetailAct) : ChatMsgPollingMgr.Callback {
    override fun onNewMessage(dataCenter: HistoryPresenter) {
        // Reloads from the first page so that new support replies appear.
        dataCenter.loadPage(1, true)
    }
}

/** A draft picked in the draft list is sent as a file message of the open issue. */
class FileSelectListener(private val act: FeedbackDetailAct) : UploaderDraftDialog.OnFileSelectedListener {
    override fun onFileSelected(fileInfo: FileInfo) {
        // Without an open issue the file has nowhere to go and is dropped.
        val head = act.dataCenter.headItem ?: return
        val item = FeedbackMessage(0)
        item.content = fileInfo.filePath
        // This is a non-zero chat log type, so the adapter shows the row as media, not text.
        item.position = 4
        item.createTime = System.currentTimeMillis()
        item.issueReportId = head.issueReportId
        act.dataCenter.callback.addMessage(item)
        // The adapter list is a copy, so the presenter's own list needs the item too.
        act.dataCenter.items?.add(0, item)
        act.mediaFileUploader.sendFile("", fileInfo.filePath, item)
    }
}
