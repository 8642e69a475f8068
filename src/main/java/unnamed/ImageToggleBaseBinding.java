package unnamed;

public class ImageToggleBaseBinding {}
