package unnamed;

public class MissionInfo {}
