package unnamed;

public class MissionViews {}
