/*
 * An RxJava mapping function, shared through one instance, that turns a start time in milliseconds
 * into the Boolean from CountdownWaiter.waitForInit.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class CountdownMapper implements Function {
        public static final CountdownMapper instance = new CountdownMapper();

        @Override
        public final Object apply(Object timestamp) throws Exception {
        return CountdownWaiter.waitForInit((Long) timestamp);
        }
        }
