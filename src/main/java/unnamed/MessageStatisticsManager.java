package unnamed;

public class MessageStatisticsManager {}
