package unnamed;

public class RecommendDoneEvent {}
