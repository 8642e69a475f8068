package unnamed;

public class EventDispatcher {}
