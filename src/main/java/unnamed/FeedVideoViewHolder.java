package unnamed;

public class FeedVideoViewHolder {}
