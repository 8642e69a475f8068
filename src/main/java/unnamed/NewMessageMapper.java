package unnamed;

import com.selvanex.moblie.component.feedbackapi.model.NewMessageStateResult;

final class NewMessageMapper<T, R> implements Function<T, R> {
    public static final NewMessageMapper INSTANCE = new NewMessageMapper();

    @Override
    public final Object apply(Object t) {
        NewMessageStateResult it = (NewMessageStateResult) t;
        Intrinsics.c(it, "it");
        // Because of &&, getData() is read only when success is true.
        return Boolean.valueOf(it.success && it.getData().isNew());
    }
}
