package unnamed;

public class FeedActionBarBindingBase {}
