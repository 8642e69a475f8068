package unnamed;

public class SearchMoreItem {}
