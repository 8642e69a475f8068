package unnamed;

public class SearchHistoryMapper {}
