package unnamed;

public class SearchEmptyHelper {}
