package unnamed;

public class NetworkUtilsFeed {}
