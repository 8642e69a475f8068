package unnamed;

public class ReplyPageMapper {}
