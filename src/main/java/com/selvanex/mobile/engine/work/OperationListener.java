/*
 * Lets an implementation override only the callback name it knows: onOperationDone passes one
 * result to nineteen empty defaults in a fixed order, from onActionDone to onStateChanged.
 */
package com.selvanex.mobile.engine.work;

/**
 * Told on the main thread when an operation has run. Screens name the callback in several ways;
 * the worker calls onOperationDone, which passes the result on to each of them.
 */
public interface OperationListener {
    /**
     * The calls run in the listed order on the same result object. A listener overriding two names
     * is called twice, an exception in one stops the rest, and overriding onOperationDone itself
     * bypasses all nineteen.
     */
    default void onOperationDone(ClipModifyResult result) {
        onActionDone(result);
        onChanged(result);
        onClipModified(result);
        onEngineEvent(result);
        onEvent(result);
        onOperationResult(result);
        onProjectChanged(result);
        onProjectEvent(result);
        onModifyResult(result);
        onOperateResult(result);
        onOperationComplete(result);
        onResult(result);
        onTaskFinished(result);
        onWorkResult(result);
        onClipChanged(result);
        onChange(result);
        onClipModifyResult(result);
        onOperate(result);
        onStateChanged(result);
    }

    /**
     * Like every callback below, does nothing unless overridden, so a name no screen handles costs
     * only an empty call.
     */
    default void onChange(ClipModifyResult result) {
    }

    default void onClipModifyResult(ClipModifyResult result) {
    }

    default void onOperate(ClipModifyResult result) {
    }

    default void onStateChanged(ClipModifyResult result) {
    }

    default void onActionDone(ClipModifyResult result) {
    }

    default void onChanged(ClipModifyResult result) {
    }

    default void onClipModified(ClipModifyResult result) {
    }

    default void onEngineEvent(ClipModifyResult result) {
    }

    default void onEvent(ClipModifyResult result) {
    }

    default void onOperationResult(ClipModifyResult result) {
    }

    default void onProjectChanged(ClipModifyResult result) {
    }

    default void onProjectEvent(ClipModifyResult result) {
    }

    default void onModifyResult(ClipModifyResult result) {
    }

    default void onOperateResult(ClipModifyResult result) {
    }

    default void onOperationComplete(ClipModifyResult result) {
    }

    default void onResult(ClipModifyResult result) {
    }

    default void onTaskFinished(ClipModifyResult result) {
    }

    default void onWorkResult(ClipModifyResult result) {
    }

    default void onClipChanged(ClipModifyResult result) {
    }
}
