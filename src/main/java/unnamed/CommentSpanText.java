package unnamed;

public class CommentSpanText {}
