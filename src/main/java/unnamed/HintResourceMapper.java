/*
 * Resolves a string resource id from AbroadToHintMapper into its text through the application's
 * resources. An unknown id makes getString throw Resources.NotFoundException, which ends the
 * stream with an error.
 */
package unnamed;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class HintResourceMapper<T, R> implements Function {
    public static final HintResourceMapper INSTANCE = new HintResourceMapper<>();

    @Override
    public final Object apply(Object it) {
        Integer resId = (Integer) it;
        Intrinsics.checkNotNullParameter(resId, "it");
        int resValue = resId;
        String text = ScreenUtils3.INSTANCE.getApplication().getResources().getString(resValue);
        Intrinsics.checkNotNullExpressionValue(text, "app.resources.getString(this)");
        return text;
    }
}
