package unnamed;

public class PlayerGlobalState {}
