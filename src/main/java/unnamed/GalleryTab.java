package unnamed;

/**
 * The sources a gallery list shows: the device's media, other apps' folders, and the Facebook
 * and Instagram albums.
 */
public enum GalleryTab {
    GALLERY_TAB_SYSTEM,
    GALLERY_TAB_OTHERS,
    GALLERY_TAB_FACEBOOK,
    GALLERY_TAB_INSTAGRAM
}
