package unnamed;

public class LikeStates {}
