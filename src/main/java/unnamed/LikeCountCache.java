package unnamed;

public class LikeCountCache {}
