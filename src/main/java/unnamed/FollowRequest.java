package unnamed;

public class FollowRequest {}
