package unnamed;

public class SearchCategory {}
