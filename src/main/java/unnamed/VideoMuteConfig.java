package unnamed;

public class VideoMuteConfig {}
