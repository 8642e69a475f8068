package unnamed;

public class CustomSwipeRefreshLayout {}
