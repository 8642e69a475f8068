package unnamed;

public class ReplySendMapper {}
