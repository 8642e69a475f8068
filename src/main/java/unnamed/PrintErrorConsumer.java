/*
 * Error callback that prints the stack trace of each throwable it gets; a single shared instance
 * serves every subscriber.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class PrintErrorConsumer<T> implements Consumer<Throwable> {
    public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

    PrintErrorConsumer() {
    }

    @Override
    public void accept(Throwable th) {
        th.printStackTrace();
    }
}
