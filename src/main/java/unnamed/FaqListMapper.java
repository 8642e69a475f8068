/*
 * Turns a FAQResult into the two-group list for the FAQ screen, as an RxJava Function step.
 * apply() builds a question group and a course group with localized titles and fixed model codes,
 * then clears the shared FaqDataCenter map. For each FAQInfo it stores the info by config id and
 * adds a child row to the group whose model code matches. Entries that match neither group are
 * indexed in the map but appear in no group. Finally the first and last child of each non-empty
 * group are flagged and the list is returned; a failed result raises an error instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.moblie.component.feedbackapi.model.FAQResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class FaqListMapper<T, R> implements Function<T, R> {
    final FaqDataCenter faqDataCenter;
    final Context context;

    @Override
    public final Object apply(Object input) {
        try {
            FAQResult result = (FAQResult) input;
            Intrinsics.checkNotNullParameter(result, "it");
            // An unsuccessful response is thrown through sneakyThrow, so the Rx stream gets
            // onError rather than an empty list.
            if (!result.success) {
                throw new Throwable("request failed");
            }
            List groups = (List) new ArrayList<>();
            FaqGroupItem questionGroup = new FaqGroupItem();
            String questionTitle = this.context.getString(unnamed.R.string.qv_faq_title_question);
            Intrinsics.areEqual((Object) questionTitle, "ctx.getString(R.string.qv_faq_title_question)");
            questionGroup.setTitle(questionTitle);
            questionGroup.setModelCode("62007");
            FaqGroupItem courseGroup = new FaqGroupItem();
            // The question group is added first, so it is always element 0 of the returned list
            // and the course group element 1.
            groups.add(questionGroup);
            String courseTitle = this.context.getString(unnamed.R.string.qv_faq_title_course);
            Intrinsics.areEqual((Object) courseTitle, "ctx.getString(R.string.qv_faq_title_course)");
            courseGroup.setTitle(courseTitle);
            String courseSubtitle = this.context.getString(unnamed.R.string.qv_faq_title_course_subtitle);
            Intrinsics.areEqual((Object) courseSubtitle, "ctx.getString(R.string.q\u2026aq_title_course_subtitle)");
            Intrinsics.checkNotNullParameter(courseSubtitle, "<set-?>");
            courseGroup.subtitle = courseSubtitle;
            courseGroup.setModelCode("62006");
            groups.add(courseGroup);
            // Cleared before refilling so that ids from an earlier response do not linger. This
            // changes the singleton that other readers share.
            this.faqDataCenter.faqInfoById.clear();
            // The size is read once before the loop. A null data list fails here and reaches the
            // stream as an error.
            int size = ((Collection) result.getData()).size();
            for (int i = 0; i < size; i++) {
                FAQResult.FAQInfo info = (FAQResult.FAQInfo) result.getData().get(i);
                // A duplicate config id overwrites the earlier map entry, but each occurrence
                // still gets its own child row.
                this.faqDataCenter.faqInfoById.put(info.getVcmConfigId(), info);
                FaqChildItem child = new FaqChildItem();
                String configTitle = info.getConfigTitle();
                Intrinsics.checkNotNullParameter(configTitle, "<set-?>");
                child.configTitle = configTitle;
                String modelCode = info.getModelCode();
                Intrinsics.checkNotNullParameter(modelCode, "<set-?>");
                child.modelCode = modelCode;
                child.vcmConfigId = info.getVcmConfigId();
                // The model code was already null-checked above, so only an exact string match
                // joins a group. For example, code 62007 goes to the question group, 62006 goes to
                // the course group, and any other code is left out of the list.
                if (TextUtils.equals((CharSequence) info.getModelCode(), (CharSequence) questionGroup.modelCode)) {
                    questionGroup.addSubItem(child);
                } else if (TextUtils.equals((CharSequence) info.getModelCode(), (CharSequence) courseGroup.modelCode)) {
                    courseGroup.addSubItem(child);
                }
            }

            // With one child, that item is both first and last and gets both flags. An empty group
            // is skipped, which avoids getSubItem(0) on an empty list.
            if (questionGroup.hasSubItem()) {
                ((FaqChildItem) questionGroup.getSubItem(0)).isFirst = true;
                ((FaqChildItem) questionGroup.getSubItem(questionGroup.getSubItems().size() - 1)).isLast = true;
            }

            if (courseGroup.hasSubItem()) {
                ((FaqChildItem) courseGroup.getSubItem(0)).isFirst = true;
                ((FaqChildItem) courseGroup.getSubItem(courseGroup.getSubItems().size() - 1)).isLast = true;
            }

            return groups;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unwrapped; the cast to E is unchecked, so no wrapper
            // exception is created.
            throw sneakyThrow(thrown);
        }
    }

    public FaqListMapper(FaqDataCenter faqDataCenter, Context context) {
        this.faqDataCenter = faqDataCenter;
        this.context = context;
    }

    // Rethrows any throwable without declaring it, as apply() cannot declare Throwable.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
