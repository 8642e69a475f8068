package unnamed;

public class PreloadQueue {}
