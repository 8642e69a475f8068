package unnamed;

public class ReplyPageSubscriber {}
