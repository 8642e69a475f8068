package unnamed;

public class RecommendUserDeleteCall {}
