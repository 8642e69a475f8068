package unnamed;

public class SearchHistoryLoader {}
