package unnamed;

public class FollowItemModels {
    public static class FollowUserItem {
    }
}
