package unnamed;

public class VideoNavigator {}
