package unnamed;

public class PageChangeCallback {}
