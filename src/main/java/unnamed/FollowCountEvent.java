package unnamed;

public class FollowCountEvent {}
