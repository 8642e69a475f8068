package unnamed;

public class RecommendUserDeleteObserver {}
