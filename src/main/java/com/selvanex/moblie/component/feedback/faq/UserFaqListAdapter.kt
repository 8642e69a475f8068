/*
 * Shows a two-level FAQ list in which view type 0 rows are expandable groups and view type 1 rows
 * are questions. Tapping a group collapses any open group before expanding the tapped one, so at
 * most one stays open; tapping an already open group just collapses it. Tapping a question opens a
 * help page built from the question's ids through the feedback listener and sends a tracking
 * event. convert binds each row and changes dividers, covers and gaps to match the row's state.
 */
package com.selvanex.moblie.component.feedback.faq

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.FaqEventTracker
import unnamed.FaqChildItem
import unnamed.FaqGroupItem
import unnamed.FeedbackCore
import com.selvanex.teldedex.R

class UserFaqListAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Each question's page adds its id and model code to this URL as query parameters.
     */
    private val baseUrl = "https://help.example/index.html"

    init {
        addItemType(0, R.layout.qv_faq_list_root_item)
        addItemType(1, R.layout.qv_faq_list_sub_item)
        // position indexes data, so header rows are added back before calling collapse or expand.
        onItemClickListener = OnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item: MultiItemEntity? = this@UserFaqListAdapter.getItem(position)
            if (item is FaqGroupItem) {
                toggleRootItem(item, position)
            } else if (item is FaqChildItem) {
                openFaqItem(item)
            }
        }
    }

    // Collapses every expanded group before expanding the clicked one.
    private fun toggleRootItem(groupItem: FaqGroupItem, position: Int) {
        if (groupItem.isExpanded) {
            collapse(this@UserFaqListAdapter.headerLayoutCount + position)
            return
        }
        // The tapped group is saved before collapsing, because collapsing removes child rows and
        // shifts the group's position.
        val clickedItem = this@UserFaqListAdapter.data[position]
        // This refers to the same list as data, not a snapshot, so indexOf below finds the group's
        // position after collapsing.
        val copy = this@UserFaqListAdapter.data
        var index = 0
        // The size is read again on each pass because collapsing shrinks the list. For example,
        // with group A open with two children and group B at position 3, collapsing A leaves [A,
        // B], so B is expanded at index 1.
        while (index < this@UserFaqListAdapter.data.size) {
            if ((this@UserFaqListAdapter.data[index] as IExpandable<*>).isExpanded) {
                collapse(index + this@UserFaqListAdapter.headerLayoutCount)
            }
            index += 1
        }
        val index2 = copy.indexOf(clickedItem)
        expand(index2 + this@UserFaqListAdapter.headerLayoutCount)
    }

    private fun openFaqItem(childItem: FaqChildItem) {
        // Nothing opens and nothing is tracked if no feedback listener is set; the adapter's
        // context must be an Activity.
        FeedbackCore.Companion.getInstance().feedbackListener?.apply {
            openLink(
                this@UserFaqListAdapter.mContext as Activity,
                this@UserFaqListAdapter.baseUrl + "?id=" + childItem.vcmConfigId + "&model=" + childItem.modelCode
            )
            val eventMap = HashMap<String, String>()
            // Model code "62006" gets the first category label, and every other code gets the
            // second.
            val category = if (childItem.modelCode == "62006") {
                "新手教程"
            } else {
                "常见问题"
            }
            eventMap["category"] = category
            eventMap["problem"] = childItem.configTitle
            FaqEventTracker.trackEvent("Customer_Problem_Click")
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, multiItemEntity: MultiItemEntity?) {
        multiItemEntity?.let { multiItemEntity ->
            when (baseViewHolder.itemViewType) {
                0 -> {
                    val groupItem = multiItemEntity as FaqGroupItem
                    baseViewHolder.setText(R.id.tvTitle, groupItem.title)
                    baseViewHolder.setText(R.id.tvSubTitle, groupItem.subtitle)
                    // The subtitle view is shown only when the subtitle has text.
                    baseViewHolder.setGone(R.id.tvSubTitle, !TextUtils.isEmpty(groupItem.subtitle))
                    // The cover and the divider follow the group's expanded state, so an open
                    // group looks joined to its children.
                    baseViewHolder.setVisible(R.id.viewExpandCover, groupItem.isExpanded)
                    baseViewHolder.setGone(R.id.viewDivider, groupItem.isExpanded)
                }
                1 -> {
                    val childItem = multiItemEntity as FaqChildItem
                    // The isFirst and isLast flags decide whether the spacer views above and below
                    // a question are shown, setting apart the first and last rows under a group.
                    baseViewHolder.setGone(R.id.viewTopGap, childItem.isFirst)
                    baseViewHolder.setGone(R.id.viewBottomGap, childItem.isLast)
                    baseViewHolder.setText(R.id.tvTitle, childItem.configTitle)
                }
            }
        }
    }
}
