package unnamed;

public class CommunityStatsReporter {}
