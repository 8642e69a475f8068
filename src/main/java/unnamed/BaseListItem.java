package unnamed;

public abstract class BaseListItem<T> {
}
