package unnamed;

public class CoverImageLoader {}
