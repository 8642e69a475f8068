package unnamed;

/**
 * 选择回调
 *
 * @param <T> 任意泛型
 */
public interface SelectionListener<T> {

    /**
     * 选择回调
     */
    void onSelected(T item);
}
