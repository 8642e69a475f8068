package unnamed;

public class ItemChangedEvent {}
