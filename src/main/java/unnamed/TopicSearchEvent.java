package unnamed;

public class TopicSearchEvent {}
