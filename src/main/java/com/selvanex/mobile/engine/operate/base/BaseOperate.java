/*
 * Bridges the worker's host-based operation methods to overloads that take an EngineContext: each
 * EngineHost override converts the host with EngineContext.of and forwards the call. Subclasses
 * override only the context overloads; when they don't, run and undo report false and no refresh
 * event is given.
 */
package com.selvanex.mobile.engine.operate.base;

import com.selvanex.mobile.engine.operate.EngineContext;
import com.selvanex.mobile.engine.operate.effect.BaseEffectOperation;
import com.selvanex.mobile.engine.operate.effect.EffectModifyResult;
import com.selvanex.mobile.engine.operate.effect.EffectOperation;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.effect.EffectResult;

/**
 * An effect operation written against the engine context: its run, undo and refresh steps take
 * the context the worker's host provides.
 */
public abstract class BaseOperate extends com.selvanex.mobile.engine.work.operate.BaseOperate
        implements EffectOperation, BaseEffectOperation, EffectModifyResult, EffectResult {

    public boolean operateRun(EngineContext context) {
        return false;
    }

    public boolean operateUndo(EngineContext context) {
        return false;
    }

    public PlayerAdapter.EventType getRefreshEvent(EngineContext context) {
        return null;
    }

    @Override
    public boolean operateRun(EngineHost host) {
        // EngineContext.of has the static return type EngineContext, so this call picks the
        // context overload instead of recursing into this method; a null host is passed on as
        // null.
        return operateRun(EngineContext.of(host));
    }

    @Override
    public boolean operateUndo(EngineHost host) {
        return operateUndo(EngineContext.of(host));
    }

    @Override
    public PlayerAdapter.EventType getRefreshEvent(EngineHost host) {
        return getRefreshEvent(EngineContext.of(host));
    }
}
