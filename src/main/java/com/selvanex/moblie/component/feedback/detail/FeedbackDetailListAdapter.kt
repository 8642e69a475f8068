package com.selvanex.moblie.component.feedback.detail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import unnamed.FeedbackMessage
import unnamed.R
import unnamed.ChatTimeFormatter

/**
 * Rows of the support chat: item type 0 is the user's message, 1 support's. A message with a
 * chat log type other than 0 (text) shows its picture; a tap on it goes to the item listener.
 */
class FeedbackDetailListAdapter(data: MutableList<FeedbackMessage>) :
    BaseMultiItemQuickAdapter<FeedbackMessage, BaseViewHolder>(data) {

    private var itemListener: ItemListener? = null

    init {
        addItemType(0, R.layout.qv_fbk_chat_item_self)
        addItemType(1, R.layout.qv_fbk_chat_item_support)
    }

    fun setItemListener(listener: ItemListener) {
        itemListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: FeedbackMessage) {
        helper.setGone(R.id.tv_time, item.isTimeGap)
        if (item.isTimeGap) {
            helper.setText(R.id.tv_time, ChatTimeFormatter.formatTime(helper.itemView.context, item.createTime))
        }
        // isRead is set when sending the message failed
        helper.setGone(R.id.iv_failed, item.itemType == 0 && item.isRead)
        val image = mediaUrl(item)
        helper.setGone(R.id.tv_content, image == null)
        helper.setGone(R.id.iv_image, image != null)
        val imageView = helper.getView<ImageView>(R.id.iv_image)
        if (image == null) {
            helper.setText(R.id.tv_content, item.content)
            imageView.setOnClickListener(null)
        } else {
            Glide.with(imageView).load(image).into(imageView)
            // a video opens its video, a picture the picture
            val target = if (item.position == 2 && !TextUtils.isEmpty(item.reply)) item.reply else image
            imageView.setOnClickListener(View.OnClickListener { itemListener?.onMediaClick(item, target) })
        }
    }

    private fun mediaUrl(item: FeedbackMessage): String? {
        if (item.position == 0) {
            return null
        }
        return when {
            !TextUtils.isEmpty(item.extra) -> item.extra
            !TextUtils.isEmpty(item.reply) -> item.reply
            !TextUtils.isEmpty(item.content) -> item.content
            else -> null
        }
    }

    interface ItemListener {
        fun onMediaClick(item: FeedbackMessage, url: String)
    }
}
