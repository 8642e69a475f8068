/*
 * Lets ItemDispatcher convert elements by forwarding each one to the toItem method of the
 * subscriber's provider.
 */
package unnamed;

final class ListItemMapper<T> implements ItemDispatcher.ItemMapper<T> {
    final ListSubscriber subscriber;

    ListItemMapper(ListSubscriber listSubscriber) {
        this.subscriber = listSubscriber;
    }

    @Override
    public final ItemModel map(T t) {
        return this.subscriber.provider.toItem(t);
    }
}
