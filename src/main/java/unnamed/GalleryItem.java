/*
 * Video gallery entry holding display data and an observable selected flag that starts false.
 */
package unnamed;

public final class GalleryItem {
    public String title;
    public String thumbnailUrl;
    public String videoUrl;
    public long duration;
    public int width;
    public int height;
    public final ObservableValue<Boolean> selected = new ObservableValue<>(false);

    public GalleryItem() {
    }
}
