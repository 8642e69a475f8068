package unnamed;

public class ReplyListener {}
