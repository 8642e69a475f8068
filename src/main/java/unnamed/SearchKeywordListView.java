package unnamed;

public class SearchKeywordListView {}
