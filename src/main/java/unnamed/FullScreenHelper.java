package unnamed;

public class FullScreenHelper {}
