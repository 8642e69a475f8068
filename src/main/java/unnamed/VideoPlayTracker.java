package unnamed;

public class VideoPlayTracker {}
