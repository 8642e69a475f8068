package unnamed;

public class FollowStateCache {}
