package unnamed;

public class SearchHistoryBinding {}
