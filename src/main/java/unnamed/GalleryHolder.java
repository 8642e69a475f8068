/*
 * Static holder for one GalleryApi client: init() replaces it with a new GalleryApiImpl, release()
 * drops it, and getGalleryClient() returns null before init or after release.
 */
package unnamed;

public final class GalleryHolder {
    private static GalleryApi galleryClient;

    public static final GalleryHolder INSTANCE = new GalleryHolder();

    private GalleryHolder() {
    }

    public static GalleryApi getGalleryClient() {
        return galleryClient;
    }

    public static void init() {
        galleryClient = new GalleryApiImpl();
    }

    public static void release() {
        galleryClient = null;
    }
}
