package unnamed;

public class VideoPlayerListener {}
