package unnamed;

public class PageStatistics {}
