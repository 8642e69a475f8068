package unnamed;

public class VideoDetailParser {}
