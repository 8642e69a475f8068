/*
 * Lazily created, process-wide holder for the gallery's path, options and load callbacks; options
 * start as the builder's defaults and the path starts null.
 */
package unnamed;

public final class GalleryConfigHolder {

    private static GalleryConfigHolder instance;
    public String path;
    public GalleryOptions options = new GalleryOptions.Builder().build();
    public GalleryLoadCallbacks settings = new GalleryLoadCallbacks();

    private GalleryConfigHolder() {

    }

    public static GalleryConfigHolder getInstance(){
        if(instance==null){
            instance = new GalleryConfigHolder();
        }
        return instance;
    }


}
