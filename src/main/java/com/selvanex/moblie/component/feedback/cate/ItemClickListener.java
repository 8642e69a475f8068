/*
 * Handles taps on question rows by returning a result to whoever started FeedbackCateAct and then
 * closing it.
 */
package com.selvanex.moblie.component.feedback.cate;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import unnamed.TypedItem;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener extends OnItemClickListener {
    final FeedbackCateAct activity;

    @Override
    public final void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TypedItem listItem = activity.getListAdapter().getItem(position);
        if (listItem != null) {
            Intrinsics.checkNotNullExpressionValue(listItem, "listAdapter.getItem(position) ?: return");
            // Type 2 and 4 rows are questions; their extras repeat what QuestionMapper stored,
            // with the question id kept in spanCount and its type in spanSize. A type 3 history
            // row returns result code -1 with no data, and a type 1 title row does nothing.
            if (listItem.itemType == 2 || listItem.itemType == 4) {
                Intent data = new Intent();
                data.putExtra("result_param_question_text", listItem.text);
                data.putExtra("result_param_question_type", listItem.spanSize);
                data.putExtra("result_param_question_id", listItem.spanCount);
                this.activity.setResult(-1, data);
                this.activity.finish();
            } else if (listItem.itemType == 3) {
                this.activity.setResult(-1);
                this.activity.finish();
            }
        }
    }

    ItemClickListener(FeedbackCateAct activity) {
        this.activity = activity;
    }

}
