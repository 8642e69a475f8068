package unnamed;

public class CommunityInitializer {
    public static class CacheResult {
    }

    public static class FollowRequestItem {
    }
}
