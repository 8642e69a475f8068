/*
 * Adapts the worker's shouldContinueQuery to RxJava's Predicate for the poll timer's filter. It
 * casts each tick count to Long and rethrows any error unchanged, so the error reaches the
 * subscriber's onError.
 */
package com.selvanex.mobile.component.cloudcomposite.core;

import io.reactivex.functions.Predicate;

class QueryPredicate implements Predicate<Object> {
    private final CompositeWorker task;

    public QueryPredicate(CompositeWorker task) {
        this.task = task;
    }


    @Override
    public boolean test(Object o) {
        try {
            return task.shouldContinueQuery((Long)o);
        } catch (Throwable undeclared) {
            // sneakyThrow always throws, so the return below is never reached.
            sneakyThrow(undeclared);
            return false;
        }
    }

    private static <T extends Throwable>void sneakyThrow(Throwable exception) throws T{
        throw (T) exception;
    }
}
