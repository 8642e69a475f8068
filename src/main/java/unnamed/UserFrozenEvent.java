package unnamed;

public class UserFrozenEvent {}
