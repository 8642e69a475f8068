package unnamed;

public class CommentStatusView {}
