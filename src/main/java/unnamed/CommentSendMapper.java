package unnamed;

public class CommentSendMapper {}
