package unnamed;

public class LikeEventLogger {}
