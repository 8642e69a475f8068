package unnamed;

public class CommentPanelView {}
