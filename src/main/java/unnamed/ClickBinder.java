package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Binds click handling to views, dropping repeat clicks that come within an interval of the
 * last accepted one (500 ms unless given). The listener gets the clicked view.
 */
public final class ClickBinder {
    public static final long DEFAULT_INTERVAL = 500L;

    /** Functional click callback, for lambdas and small actions. */
    public interface Action {
        void call(Object obj);
    }

    /**
     * A click handler, given the clicked view. Its callback is known under several names; each
     * default passes the click on to the next, so the one an implementation overrides receives it.
     */
    public interface ClickListener<T> {
        default void accept(T o) { dispatchClick(o); }
        default void dispatchClick(T o) { handleClick(o); }
        default void handleClick(T o) { onAction(o); }
        default void onAction(T o) { onClick(o); }
        default void onClick(T o) { onClickEvent(o); }
        default void onClickEvent(T o) { onEvent(o); }
        default void onEvent(T o) { onReset(o); }
        default void onReset(T o) { onResult(o); }
        default void onResult(T o) { onStickerSelected(o); }
        default void onStickerSelected(T o) { onTapped(o); }
        default void onTapped(T o) { onTriggered(o); }
        default void onTriggered(T o) { onViewClick(o); }
        default void onViewClick(T o) { onViewClicked(o); }
        default void onViewClicked(T o) { call(o); }
        default void call(T o) { }
    }

    public interface Listener<T> extends ClickListener<T> {
    }

    public interface ActionCallback<T> extends ClickListener<T> {
    }

    public interface ClickConsumer<T> extends ClickListener<T> {
    }

    public interface Callback<T> extends ClickListener<T> {
    }

    public interface ClickCallback<T> extends ClickListener<T> {
    }

    public interface OnClickCallback<T> extends ClickListener<T> {
    }

    public static void bind(ClickListener<?> listener, View... views) {
        bindClicksWithInterval(listener, DEFAULT_INTERVAL, views);
    }

    public static void bind(ClickListener<?> listener, long intervalMs, View... views) {
        bindClicksWithInterval(listener, intervalMs, views);
    }

    public static void bind(Action action, View... views) {
        bind(new ClickListener<Object>() {
            @Override
            public void call(Object o) {
                action.call(o);
            }
        }, views);
    }

    public static void bind(Action action, long intervalMs, View... views) {
        bindClicksWithInterval(new ClickListener<Object>() {
            @Override
            public void call(Object o) {
                action.call(o);
            }
        }, intervalMs, views);
    }

    public static void bindClick(ClickListener<?> listener, View... views) {
        bind(listener, views);
    }

    public static void bindClickWithInterval(ClickListener<?> listener, long intervalMs, View... views) {
        bindClicksWithInterval(listener, intervalMs, views);
    }

    public static void bindClicks(ClickListener<?> listener, View... views) {
        bind(listener, views);
    }

    /** Each view keeps its own clock, so fast taps on two different views both count. */
    @SuppressWarnings("unchecked")
    public static void bindClicksWithInterval(ClickListener<?> listener, long intervalMs, View... views) {
        ClickListener<View> target = (ClickListener<View>) listener;
        if (listener == null || views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                private long last;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    if (last != 0 && now - last < intervalMs) {
                        return;
                    }
                    last = now;
                    target.accept(v);
                }
            });
        }
    }
}
