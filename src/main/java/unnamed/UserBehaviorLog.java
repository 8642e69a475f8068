package unnamed;

public class UserBehaviorLog {}
