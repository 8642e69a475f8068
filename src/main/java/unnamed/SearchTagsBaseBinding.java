package unnamed;

public class SearchTagsBaseBinding {}
