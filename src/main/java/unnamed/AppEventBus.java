package unnamed;

public class AppEventBus {}
