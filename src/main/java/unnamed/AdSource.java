package unnamed;

/**
 * Supplies the ad slot of a placement.
 */
public interface AdSource {
    /**
     * Implementations here never return null; unconfigured placements get a no-op slot.
     */
    AdSlot getAdSlot();
}
