package unnamed;

public class NavigationUtils {}
