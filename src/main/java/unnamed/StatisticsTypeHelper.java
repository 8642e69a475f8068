package unnamed;

public class StatisticsTypeHelper {}
