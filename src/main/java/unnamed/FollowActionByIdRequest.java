package unnamed;

public class FollowActionByIdRequest {}
