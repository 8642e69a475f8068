package unnamed;

public class SearchTagView {}
