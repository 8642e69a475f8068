package unnamed;

public class FollowRecommendHelper {}
