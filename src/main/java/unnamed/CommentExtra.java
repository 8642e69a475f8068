package unnamed;

public class CommentExtra {}
