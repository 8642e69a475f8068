/*
 * Write contract, insert and update, implemented by both entity repositories.
 */
package unnamed;

public interface DbWriter<T> {
    void insert(T info);
    void update(T info);
}
