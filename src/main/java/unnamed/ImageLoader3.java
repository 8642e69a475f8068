package unnamed;

public class ImageLoader3 {
    public static class ImageLoadMode {
    }

    public static class LoadType {
    }
}
