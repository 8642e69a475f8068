package unnamed;

public class FollowActionRequest {}
