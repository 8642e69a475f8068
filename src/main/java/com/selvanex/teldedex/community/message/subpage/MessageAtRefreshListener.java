/*
 * Handles pull-to-refresh for MessageAtActivtiy by resetting its page counter to 1 and requesting
 * the first page again.
 */
package com.selvanex.teldedex.community.message.subpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class MessageAtRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageAtActivtiy activity;

    MessageAtRefreshListener(MessageAtActivtiy messageAtActivtiy) {
        this.activity = messageAtActivtiy;
    }

    public final void onRefresh() {
        this.activity.pageIndex = 1;
        this.activity.loadPage(1, 0);
    }
}
