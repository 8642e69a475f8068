/*
 * Turns a NewMessageStateResult into true only when the call succeeded and its data reports a new
 * message. Because && short-circuits, getData is not called when success is false.
 */
package unnamed;

import com.selvanex.moblie.component.feedbackapi.model.NewMessageStateResult;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class NewMessageMapper<T, R> implements Function<T, R> {
    public static final NewMessageMapper INSTANCE = new NewMessageMapper();

    @Override
    public final Object apply(Object t) {
        NewMessageStateResult it = (NewMessageStateResult) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(it.success && it.getData().isNew());
    }
}
