package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;

/**
 * A plugin of a hybrid page, or a listener of the event center. Plugins came to use several names
 * for the same steps; the page framework calls each name once (registerAll, handleAll,
 * interceptAll, releaseAll), so a plugin overrides whichever names it uses.
 */
public interface EventListener {
    // ---- the actions the plugin handles ----
    default void registerKeys(KeyRegistry registry) {
    }

    default void registerActions(KeyRegistry registry) {
    }

    default void onInit(KeyRegistry registry) {
    }

    // ---- an event of one of its actions; true when handled ----
    default boolean handle(H5Call call) throws JSONException {
        return false;
    }

    default boolean handleEvent(H5Call call) throws JSONException {
        return false;
    }

    // ---- sees every event first; true to consume it ----
    default boolean intercept(H5Call call) throws JSONException {
        return false;
    }

    default boolean handlesEvent(H5Call call) throws JSONException {
        return false;
    }

    default boolean canHandle(H5Call call) throws JSONException {
        return false;
    }

    /** True when the plugin answers later than handle returns. */
    default boolean isAsync(H5Call call) throws JSONException {
        return false;
    }

    // ---- the page goes away ----
    default void release() {
    }

    default void onRelease() {
    }

    default void onDestroy() {
    }

    /** An event-center event (download, package info ...). */
    default void onEvent(Context context, String subject, int type, Bundle args) {
    }

    static void registerAll(EventListener listener, KeyRegistry registry) {
        listener.registerKeys(registry);
        listener.registerActions(registry);
        listener.onInit(registry);
    }

    static boolean handleAll(EventListener listener, H5Call call) throws JSONException {
        return listener.handle(call) || listener.handleEvent(call);
    }

    static boolean interceptAll(EventListener listener, H5Call call) throws JSONException {
        return listener.intercept(call) || listener.handlesEvent(call) || listener.canHandle(call);
    }

    static void releaseAll(EventListener listener) {
        listener.release();
        listener.onRelease();
        listener.onDestroy();
    }
}
