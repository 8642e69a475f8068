package unnamed;

public class RouteHelper {}
