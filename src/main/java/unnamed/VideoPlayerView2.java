package unnamed;

public class VideoPlayerView2 {
    public static class FineSeekListener {
    }

    public static class PlayerViewListener {
    }

    public static class SeekEvent {
    }
}
