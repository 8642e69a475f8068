package unnamed;

public class PlayerStatsReporter {}
