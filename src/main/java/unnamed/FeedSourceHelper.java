package unnamed;

public class FeedSourceHelper {}
