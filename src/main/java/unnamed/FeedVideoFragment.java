package unnamed;

public class FeedVideoFragment {
    public static class Holder {
    }
}
