package unnamed;

public class StatsParams {}
