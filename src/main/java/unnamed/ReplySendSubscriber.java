package unnamed;

public class ReplySendSubscriber {}
