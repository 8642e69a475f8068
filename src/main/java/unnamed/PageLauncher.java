package unnamed;

public class PageLauncher {}
