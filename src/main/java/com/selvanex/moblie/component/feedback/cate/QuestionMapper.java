/*
 * Turns a question list response into the typed rows the adapter shows; it runs before the result
 * is moved to the main thread.
 */
package com.selvanex.moblie.component.feedback.cate;

import com.selvanex.moblie.component.feedbackapi.model.QuestionResult;

import java.util.ArrayList;

import unnamed.TypedItem;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class QuestionMapper<T, R> implements Function<T, R> {
    final FeedbackCateAct activity;

    @Override
    public final Object apply(Object t) {
        QuestionResult result = (QuestionResult)t;
        Intrinsics.checkNotNullParameter((Object)result, "result");
        ArrayList<TypedItem> resultList = new ArrayList<>();
        // When the activity was opened with history, the type 3 history row comes first, even if
        // the request failed.
        if (activity.hasHistory) {
            TypedItem fullItem = new TypedItem(3);
            String historyTitle = activity.getString(com.selvanex.moblie.component.feedback.cate.R.string.qv_fbk_question_history_title);
            Intrinsics.checkNotNullExpressionValue((Object)historyTitle, "getString(R.string.qv_fbk_question_history_title)");
            fullItem.setText(historyTitle);
            resultList.add(fullItem);
        }
        // A failed or empty response adds no title or question rows, so the result may hold only
        // the history row or nothing at all.
        if (result.success && !result.getData().isEmpty()) {
            TypedItem titleItem = new TypedItem(1);
            String listTitle = activity.getString(com.selvanex.moblie.component.feedback.cate.R.string.qv_fbk_question_list_title);
            Intrinsics.checkNotNullExpressionValue((Object)listTitle, "getString(R.string.qv_fbk_question_list_title)");
            titleItem.setText(listTitle);
            resultList.add(titleItem);
            int nextIndex = 0;
            int questionCount = result.getData().size();

            // Each question becomes a type 2 row except the last, which is type 4; its id goes
            // into spanCount and its type into spanSize, and ItemClickListener sends both back as
            // extras. Example: with hasHistory true and three questions the row types are 3, 1, 2,
            // 2, 4, and with one question and no history they are 1 then 4.
            while (nextIndex < questionCount) {
                int questionIndex = nextIndex++;
                QuestionResult.QuestionInfo info = result.getData().get(questionIndex);
                // the last question uses the end item layout
                int type = questionIndex == result.getData().size() - 1 ? 4 : 2;
                TypedItem item = new TypedItem(type);
                item.setText(info.getTitle());
                item.spanCount = info.getId();
                item.spanSize = info.getType();
                resultList.add(item);
            }
        }
        return (Object)resultList;
    }

    QuestionMapper(FeedbackCateAct activity) {
        this.activity = activity;
    }

}
