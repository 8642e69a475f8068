/*
 * A List subtype with a nested abstract class bounded by it.
 */
package unnamed;

import java.util.List;

/**
 * 泛型接口
 * Generic interface
 */
public interface TypedList<T> extends List<T> {
    public static abstract class Element2<T extends TypedList> {
    }
}
