package unnamed;

public class UserFollowStateUpdater {}
