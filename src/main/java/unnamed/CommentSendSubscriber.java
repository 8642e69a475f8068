package unnamed;

public class CommentSendSubscriber {}
