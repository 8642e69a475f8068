package unnamed;

public class ImageLoadError {}
