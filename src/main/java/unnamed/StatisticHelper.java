package unnamed;

public class StatisticHelper {}
