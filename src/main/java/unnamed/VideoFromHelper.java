package unnamed;

public class VideoFromHelper {}
