package unnamed;

/**
 * Extracts the thumbnail frames for the trim gallery.
 */
public final class TrimGalleryController$2 implements Function {

    final TrimGalleryController controller;
    /**
     * This value is passed to extractFrames as the frame count.
     */
    final int position;

    public TrimGalleryController$2(TrimGalleryController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final Object apply(Object input) throws Exception {
        return this.controller.extractFrames(position);
    }
}
