package unnamed;

public class PageVisibility {}
