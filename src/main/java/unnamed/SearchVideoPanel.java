package unnamed;

public class SearchVideoPanel {}
