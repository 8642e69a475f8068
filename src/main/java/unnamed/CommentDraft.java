package unnamed;

public class CommentDraft {}
