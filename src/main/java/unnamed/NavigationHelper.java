package unnamed;

public class NavigationHelper {}
