/*
 * Stateless RxJava mapping function shared through the single INSTANCE; it casts each value to
 * TemplateCategoryList and returns that same object.
 */
package unnamed;

import io.reactivex.functions.Function;

final class CategoryListMapper<T, R> implements Function {
    public final static CategoryListMapper INSTANCE;

    static {
        INSTANCE = new CategoryListMapper();
    }

    @Override
    public final Object apply(final Object o) {
        final TemplateCategoryList list = (TemplateCategoryList) o;
        return list;
    }
}
