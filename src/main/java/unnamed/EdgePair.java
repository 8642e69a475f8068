package unnamed;

/**
 * A pair of crop edges.
 */
public final class EdgePair {
    public CropEdge first;
    public CropEdge second;

    /**
     * Stores both edges as given; the order is kept and nothing checks that they differ.
     */
    public EdgePair(CropEdge first, CropEdge second) {
        this.first = first;
        this.second = second;
    }
}
