package unnamed;

public class FollowStateUpdateEvent {}
