package unnamed;

public class VideoPlayRecorder {}
