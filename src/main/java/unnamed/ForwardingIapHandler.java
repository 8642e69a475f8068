/*
 * Defers appraise unchanged to the inherited GoodsEntitlementChecker check.
 */
package unnamed;

public final class ForwardingIapHandler extends GoodsEntitlementChecker {

    @Override
    public final boolean appraise(ProductProvider<GoodsProduct> provider, String gameCode) {
        return super.appraise(provider, gameCode);
    }
}
