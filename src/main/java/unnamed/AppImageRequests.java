package unnamed;

public class AppImageRequests {}
