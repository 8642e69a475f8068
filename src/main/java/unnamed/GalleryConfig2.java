package unnamed;

public final class GalleryConfig2 {

    private static GalleryConfig2 instance;
    public String path;
    public GalleryConfig3 options = new GalleryConfig3.Builder().build();
    public MediaLoadListener2 settings = new MediaLoadListener2();

    private GalleryConfig2() {

    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static GalleryConfig2 getInstance(){
        if(instance==null){
            instance = new GalleryConfig2();
        }
        return instance;
    }


}
