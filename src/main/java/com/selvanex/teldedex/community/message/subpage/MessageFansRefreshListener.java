/*
 * Handles pull-to-refresh for MessageFansActivity by calling its reload, which resets paging,
 * refreshes the follow-apply cache and requests page 1.
 */
package com.selvanex.teldedex.community.message.subpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class MessageFansRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageFansActivity activity;

    MessageFansRefreshListener(MessageFansActivity messageFansActivity) {
        this.activity = messageFansActivity;
    }

    public final void onRefresh() {
        this.activity.reload();
    }
}
