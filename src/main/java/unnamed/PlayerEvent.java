package unnamed;

public class PlayerEvent {}
