package unnamed;

public class ThumbnailView {}
