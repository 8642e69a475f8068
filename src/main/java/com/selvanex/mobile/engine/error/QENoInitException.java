package com.selvanex.mobile.engine.error;

/** The engine was used before EngineFacade.init. */
public class QENoInitException extends RuntimeException {
    public QENoInitException() {
        super("engine is not initialised");
    }
}
