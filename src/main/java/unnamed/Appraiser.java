package unnamed;

/**
 * Decides whether the owned items grant a goods id.
 */
public interface Appraiser<T> {
    boolean appraise(ProductProvider<T> provider, String goodsId);
}
