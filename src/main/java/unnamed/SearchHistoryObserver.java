package unnamed;

public class SearchHistoryObserver {}
